// STAND-IN for the MoPub SDK (com.mopub), which no registry serves here: the SDK entry. Nothing in
// the app initialises the SDK, so every MoPub step is skipped.
package com.mopub.common;

import android.app.Activity;

public class MoPub {
    public static boolean isSdkInitialized() {
        return false;
    }

    /** Without an initialised SDK there are no ads to pause or resume. */
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
