// STAND-IN for the Crashlytics crash-reporting SDK (not served here): writes to logcat.
package com.crashlytics.android;

import android.util.Log;

/**
 * STAND-IN for the Crashlytics crash-reporting SDK, which is not served here: it writes to logcat.
 */
public class Crashlytics {

    /**
     * Both methods here only write to logcat, unlike Crashlytics, which also keeps logged messages
     * and records caught exceptions as non-fatal issues for its crash reports.
     */
    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "exception", throwable);
    }
}
