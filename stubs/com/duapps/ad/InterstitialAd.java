// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: an interstitial that never
// fills. load() reports AD_NO_FILL on the main thread, so show() has nothing to show.
package com.duapps.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public enum Type { SCREEN }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AbsInterstitialListener listener;

    public InterstitialAd(Activity activity, int placementId, Type type) {
    }

    public void setInterstitialListener(AbsInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdFail(AdError.AD_NO_FILL.errorCode());
            }
        });
    }

    /** Nothing ever loads, so there is never an ad to show. */
    public void show() {
        throw new IllegalStateException("No interstitial loaded");
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
