// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: a native ad that never
// fills. load() reports AD_NO_FILL on the main thread; nothing is cached, so every field stays
// empty.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class DuNativeAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DuAdListener listener;
    private DuNativeAd cachedAd;
    private String title;
    private String shortDesc;
    private String iconUrl;
    private String imageUrl;
    private float ratings;

    public DuNativeAd(Context context, int placementId, int cacheSize) {
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.AD_NO_FILL);
            }
        });
    }

    public boolean isHasCached() {
        return cachedAd != null;
    }

    public boolean isAdLoaded() {
        return title != null;
    }

    public DuNativeAd getCacheAd() {
        return cachedAd;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public float getRatings() {
        return ratings;
    }

    /** Clicks on the given views report onClick. */
    public void registerViewForInteraction(View adView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(this);
                }
            });
        }
    }

    public void clearCache() {
        cachedAd = null;
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
