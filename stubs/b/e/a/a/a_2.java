// STAND-IN for the GDPR consent helper the app calls under b.e.a.a.* (the library is not
// identified). The location service can't be had, so the location is always unknown (consent is
// needed); consent to personalised ads is asked in a plain dialog and kept in preferences.
package b.e.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class a_2 {
    private final Activity activity;
    private final String privacyUrl;

    public a_2(Activity activity, String publisherId, String privacyUrl, String testDeviceId, boolean debug, boolean showNonPersonalised) {
        this.activity = activity;
        this.privacyUrl = privacyUrl;
    }

    /** Tells whether the user is in the EEA or the location is unknown. */
    public void a(b.e.a.a.a.a_2 callback) {
        callback.a(a.c(activity));
    }

    /** Asks for consent to personalised ads and keeps the answer. */
    public void a(final b.e.a.a.a.c_2 callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Show personalised ads? Privacy policy: " + privacyUrl)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> a.answer(activity, callback, true))
                .setNegativeButton(android.R.string.no, (dialog, which) -> a.answer(activity, callback, false))
                .setCancelable(false)
                .show();
    }

    public static class a {
        private static SharedPreferences preferences(Context context) {
            return context.getApplicationContext().getSharedPreferences("ad_consent", Context.MODE_PRIVATE);
        }

        static void answer(Context context, b.e.a.a.a.c_2 callback, boolean personalised) {
            preferences(context).edit().putBoolean("personalised", personalised).apply();
            callback.a(c(context), personalised);
        }

        /** Whether consent to personalised ads is stored. */
        public static boolean b(Context context) {
            return preferences(context).getBoolean("personalised", false);
        }

        /** In the EEA or unknown: without the location service the location is never known. */
        public static boolean c(Context context) {
            return true;
        }

        /** Forgets the stored consent. */
        public static void a(Context context) {
            preferences(context).edit().remove("personalised").apply();
        }
    }
}
