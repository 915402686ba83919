/*
 * Keeps one ad manager per ad index, so each feed slot shows the same ad on every rebind instead
 * of taking a new one from the shared preloader. The first request for an index pulls a matching
 * manager from the preloader singleton. destroy tears down every stored manager and drops the
 * context.
 */
package kts.hide.video.advertisement.ads.feed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import kts.hide.video.advertisement.ads.NativeAdManager;
import kts.hide.video.utilscommon.MainApplication;

/**
 * This class is responsible for caching ads for every position
 */
public class AdCache {
    private final String TAG = AdCache.class.getCanonicalName();
    protected WeakReference<Context> contextRef = new WeakReference<>(null);
    private Map<Integer, NativeAdManager> adsByPosition = new HashMap<>();

    public AdCache(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    public synchronized NativeAdManager getAd(int adIndex, NativeAdManager.AdType adType) {
        NativeAdManager adManager = adsByPosition.get(adIndex);
        // A null result is not stored, so the next request for this index asks the preloader
        // again.
        if (adManager == null) {
            adManager = AdPreloader.getInstance(contextRef.get()).getAd(adType);
            if (adManager != null) {
                adsByPosition.put(adIndex, adManager);
            }
        }
        return adManager;
    }


    public synchronized void destroy() {
        try {
            for (int key : adsByPosition.keySet()) {
                NativeAdManager am = adsByPosition.get(key);
                am.destroy();
            }
        } catch (Exception e) {
            MainApplication.logException(e);
        }

        // The map is cleared even when a destroy call throws partway through the loop.
        adsByPosition.clear();
        contextRef.clear();
    }

}
