// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: a banner view that never
// fills. load() reports the no-fill error on the main thread.
package com.duapps.ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.duapps.ad.AdError;

public class BannerAdView extends LinearLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BannerListener listener;
    private BannerCloseStyle closeStyle;

    public BannerAdView(Activity activity, int placementId, int count, BannerListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setBgStyle(BannerStyle style) {
        setBackgroundColor(style.color);
    }

    public void setCloseStyle(BannerCloseStyle style) {
        closeStyle = style;
    }

    public void load() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onError(AdError.AD_NO_FILL.getErrorMessage());
            }
        });
    }

    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
