/*
 * Writes tagged messages at error, info or verbose level to Crashlytics as "tag: message" under
 * one fixed log tag. If that call throws, the same text goes to Android's Log at the matching
 * level.
 */
package kts.hide.video.utilscommon.prompt;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Logger {
    public static void logError(String tag, String message) {
        try {
            Crashlytics.log(Log.ERROR, "kts.hide.video", tag + ": " + message);
        } catch (Exception e) {
            Log.e("kts.hide.video", tag + ": " + message);
        }
    }

    public static void logInfo(String tag, String message) {
        try {
            Crashlytics.log(Log.INFO, "kts.hide.video", tag + ": " + message);
        } catch (Exception e) {
            Log.i("kts.hide.video", tag + ": " + message);
        }
    }

    public static void logVerbose(String tag, String message) {
        try {
            Crashlytics.log(Log.VERBOSE, "kts.hide.video", tag + ": " + message);
        } catch (Exception e) {
            Log.v("kts.hide.video", tag + ": " + message);
        }
    }
}
