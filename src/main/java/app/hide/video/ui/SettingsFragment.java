/*
 * Builds the main settings screen from an XML preference resource and wires each preference to a
 * small listener class that calls back into this fragment. Ad options are removed for premium
 * users, kept with a click handler when a_2.a.c returns true, and otherwise partly removed. The
 * password, recovery email and advanced protection items are enabled only while password
 * protection is checked, and they are refreshed on each shared preference change while the
 * fragment is resumed. The password and recovery screens are started for a result, and their
 * result codes lead to applyPasswordProtection, which saves or deletes stored credentials.
 */
package app.hide.video.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import b.e.a.a.a_2;

import kts.hide.video.R;
import kts.hide.video.utilscommon.AppSettings;
import kts.hide.video.utilscommon.ThemeHelper;
import kts.hide.video.utilscommon.prompt.Logger;
import app.hide.video.storage.CredentialStore;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private CheckBoxPreference passwordProtectionPref;
    private CheckBoxPreference advancedPasswordPref;
    private Preference passwordPref;
    private Preference recoveryEmailPref;
    private ListPreference languagePref;
    /**
     * Package-visible, unlike the other preference fields; onCreate only assigns it and wires it,
     * and optOutOfAdConsent resets its checked state.
     */
    CheckBoxPreference adChoicePref;
    private Preference helpTranslatePref;
    private Preference themePref;
    private Preference ourAdPref;

    /**
     * Both fields are set in onCreate and read from other classes in this package: themeHelper by
     * LanguageChangeListener and ThemePreferenceClickListener, sharedPreferences by
     * LanguageChangeListener.
     */
    ThemeHelper themeHelper;
    SharedPreferences sharedPreferences;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logVerbose(toString(), "onActivityResult in Fragment");
        // A PIN (123) or recovery address (124) changed on its screen goes into the backup too.
        if (resultCode == 123 || resultCode == 124) {
            // The protection state is applied again so that stored credentials match what the
            // settings screen changed.
            applyPasswordProtection();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // themeHelper and sharedPreferences are set up before anything that reads them.
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        themeHelper = ThemeHelper.init(getActivity());

        // This must run before every findPreference lookup below, because those preferences come
        // from this resource.
        addPreferencesFromResource(R.xml.main_setting_preference);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        ourAdPref = getPreferenceScreen().findPreference("our_ad");
        // our_ad opens RecommendAppClickListener, and for premium users it is removed further
        // down.
        ourAdPref.setOnPreferenceClickListener(new RecommendAppClickListener(this));

        adChoicePref = (CheckBoxPreference) getPreferenceScreen().findPreference("preference_ad_choice");

        // There are three cases. Premium removes both ad items; otherwise, when a_2.a.c returns
        // true, the ad choice checkbox is kept and wired; otherwise only the ad choice checkbox is
        // removed and our_ad stays.
        if (new AppSettings(getActivity()).isPremium()) {
            // remove ad choice
            PreferenceCategory generalCategory = (PreferenceCategory) findPreference("general_settings");
            generalCategory.removePreference(adChoicePref);
            generalCategory.removePreference(ourAdPref);
        }
        else if (a_2.a.c(getActivity())) {
            // show ad choice
            adChoicePref.setChecked(a_2.a.b(getActivity().getApplicationContext()));
            adChoicePref.setOnPreferenceClickListener(
                preference -> {
                    // When a_2.a.b is true, a confirmation dialog is shown whose OK and Cancel go
                    // to OptOutConfirmCallback and OptOutCancelCallback; when it is false,
                    // showAdPolicy runs instead.
                    if (a_2.a.b(getActivity())) {
                        // confirm before removing consent
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                        builder.title(R.string.preference_opt_out_confirmation_dialog_title);
                        builder.content(R.string.preference_opt_out_confirmation_dialog_message);
                        builder.contentGravity(GravityEnum.CENTER);
                        builder.positiveText(android.R.string.ok);
                        builder.negativeText(R.string.cancel);
                        builder.onPositive(new OptOutConfirmCallback(this));
                        builder.onNegative(new OptOutCancelCallback(this));
                        // Back presses and outside taps cannot dismiss this dialog, so one of the
                        // two buttons decides.
                        builder.cancelable(false);
                        builder.show();
                    }
                    else {
                        showAdPolicy();
                    }

                    // Returning false lets the checkbox run its own click handling too, so it
                    // toggles its checked state.
                    return false;
                }
            );
        }
        else {
            // remove ad choice
            PreferenceCategory generalCategory = (PreferenceCategory) findPreference("general_settings");
            generalCategory.removePreference(adChoicePref);
        }

        // These lookups must come before refreshPasswordPreferences at the end, which dereferences
        // passwordPref, recoveryEmailPref, advancedPasswordPref and passwordProtectionPref.
        passwordProtectionPref = (CheckBoxPreference) getPreferenceScreen().findPreference("password_protection");
        passwordProtectionPref.setOnPreferenceClickListener(new PasswordProtectionClickListener(this));

        advancedPasswordPref = (CheckBoxPreference) getPreferenceScreen().findPreference("advanced_password_protection");
        advancedPasswordPref.setOnPreferenceClickListener(new AdvancedPasswordClickListener(this));

        passwordPref = getPreferenceScreen().findPreference("password");

        themePref = getPreferenceScreen().findPreference("theme");
        themePref.setOnPreferenceClickListener(new ThemePreferenceClickListener(this));

        passwordPref.setOnPreferenceClickListener(new PasswordPreferenceClickListener(this));

        recoveryEmailPref = getPreferenceScreen().findPreference("recovery_email");
        recoveryEmailPref.setOnPreferenceClickListener(new RecoveryEmailPreferenceClickListener(this));

        languagePref = (ListPreference) getPreferenceScreen().findPreference("language_setting");
        // Entries and values are filled, and any stored index is corrected, before the change
        // listener is attached.
        populateLanguageOptions();
        languagePref.setOnPreferenceChangeListener(new LanguageChangeListener(this));

        helpTranslatePref = getPreferenceManager().findPreference("help_translate");
        helpTranslatePref.setOnPreferenceClickListener(new HelpTranslateClickListener(this));

        // Sets the first enabled states and the masked password title.
        refreshPasswordPreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registered in onResume and unregistered here, so the password items refresh only while
        // the fragment is resumed.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any changed key triggers a refresh, not only password_protection or password.
        refreshPasswordPreferences();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    final void openRecoveryEmail() {
        Intent intent = new Intent(getActivity(), RecoveryEmail.class);
        intent.putExtra("INTENT_LOCK_MODE", "SETTING_RECOVERY_EMAIL");
        // Request code 124 matches the result code that onActivityResult checks.
        this.startActivityForResult(intent, 124);
    }

    /**
     * Builds an a_2 from the activity, two string arguments, an empty string and two true flags,
     * then calls its a method with a ConsentResultCallback bound to this fragment.
     */
    final void showAdPolicy() {
        (new a_2(
            this.getActivity()
            , "YOUR_ADMOB_PUBLISHER_ID"
            , "https://policy.example/policy"
            , ""
            , true
            , true)
        ).a(new ConsentResultCallback(this));
    }

    /**
     * Opting out: forgets the stored consent and shows the state that is left.
     */
    final void optOutOfAdConsent() {
        a_2.a.a(getActivity().getApplicationContext());
        // The checkbox is read back from a_2.a.b after a_2.a.a runs, not set to false directly.
        adChoicePref.setChecked(a_2.a.b(getActivity().getApplicationContext()));
    }

    private void populateLanguageOptions() {
        // Each language's position becomes its value, so five names get the values "0" to "4".
        CharSequence[] entries = themeHelper.getLanguageNames(this.getActivity());
        CharSequence entryValues[] = new CharSequence[entries.length];
        for (int i = 0; i < entries.length; i++) {
            entryValues[i] = String.valueOf(i);
        }
        languagePref.setEntries(entries);
        languagePref.setEntryValues(entryValues);
        // A missing value defaults to the first language.
        if (languagePref.getValue() == null) {
            languagePref.setValue("0");
        }
        // A stored index past the last entry is clamped to the last one; for example, a stored "7"
        // with five names becomes "4". With no names at all it becomes "-1", and a non-numeric
        // stored value makes parseInt throw.
        if(Integer.parseInt(languagePref.getValue()) >= entries.length){
            languagePref.setValue(String.valueOf(entries.length - 1));
        }
    }

    private void refreshPasswordPreferences(){
        // The three dependent items follow the checked state of password_protection.
        passwordPref.setEnabled(this.passwordProtectionPref.isChecked());
        recoveryEmailPref.setEnabled(this.passwordProtectionPref.isChecked());
        advancedPasswordPref.setEnabled(this.passwordProtectionPref.isChecked());

        String encodedPassword = "";
        // One asterisk per character of the stored password string, so a six-character value gives
        // six asterisks; when nothing is stored, the length of the fallback string is used.
        for (int i=0; i < sharedPreferences.getString("password", "1234").length(); i++) {
            encodedPassword += "*";
        }
        passwordPref.setTitle(getResources().getString(R.string.password, encodedPassword));
    }

    final void applyPasswordProtection() {
        // Credentials are saved only when both password protection and advanced protection are
        // checked; in every other combination they are deleted.
        if (this.passwordProtectionPref.isChecked()) {
            if (this.advancedPasswordPref.isChecked()) {
                CredentialStore.saveCredentials(new AppSettings(getActivity()));
            }
            else {
                CredentialStore.deleteCredentials();
            }
        }
        else {
            CredentialStore.deleteCredentials();  // wipe out
        }
    }

    public void openSetPasswordScreen (){
        Intent intent = new Intent(getActivity(), LockScreenActivity.class);
        intent.putExtra("INTENT_LOCK_MODE", "SETTING_SET_PASSWORD");
        // Request code 123 pairs with the result-code check in onActivityResult, and the lock
        // screen opens in its set-password mode.
        startActivityForResult(intent, 123);
    }
}
