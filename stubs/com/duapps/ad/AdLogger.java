// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: its log, written to logcat.
package com.duapps.ad;

import android.util.Log;

public class AdLogger {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
