// STAND-IN for Facebook Audience Network (com.facebook.ads), which no registry serves here: the ads
// never fill: loadAd() reports NO_FILL on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class NoFillAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    AdListener listener;

    @Override
    public void loadAd() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    @Override
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
