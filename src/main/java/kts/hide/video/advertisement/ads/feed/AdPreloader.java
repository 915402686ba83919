/*
 * Process-wide pool of preloaded ad managers. getAd removes the first pooled ad that supports the
 * requested type, triggers a refill, and falls back to a default ad manager when none matches.
 * Fetches run one at a time: fetchAd raises the fetching flag, and a successful load arrives
 * through onAdFetched, which pools the ad, lowers the flag and fetches again until the pool
 * reaches its limit. Each getInstance call replaces the context used for fetching and for the
 * premium check.
 */
package kts.hide.video.advertisement.ads.feed;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kts.hide.video.advertisement.ads.NativeAdManager;
import kts.hide.video.utilscommon.AppSettings;
import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

public class AdPreloader {

    private final String TAG = AdPreloader.class.getCanonicalName();
    private List<NativeAdManager> adList = new ArrayList<>();
    /**
     * After four fetch attempts in a row without a context, maybeFetch stops trying; a fetched ad
     * resets the count. bannerCount reserves that many pool slots for non-FULL ads.
     */
    private int nullContextCount, limit = 3, bannerCount = 1;
    AtomicBoolean fetching = new AtomicBoolean();
    protected WeakReference<Context> contextRef;
    private static AdPreloader instance;
    private static long lastFetchTime;


    public AdPreloader setLimit(int limitNumberAds) {
        this.limit = limitNumberAds;
        return this;
    }

    private void destroyAllAds() {
        try {
            for (NativeAdManager adManager : adList) {
                adManager.destroy();
            }
            adList.clear();
            Logger.logInfo(TAG, "destroyAllAds adList prefetched " + adList.size());
        } catch (Exception e) {
            MainApplication.logException(e);
        }
    }

    private synchronized void maybeFetch() {
        if (adList.size() < limit && nullContextCount < 4) { //in case of context is always null then stop fetching ads
            Long currentTime = System.currentTimeMillis();
            // Ads are discarded when more than 30 * 60 * 1000 = 1,800,000 ms have passed since the
            // previous fetch started.
            if ((currentTime - lastFetchTime) > 30 * 60 * 1000) {
                destroyAllAds();
            }
            lastFetchTime = currentTime;
            fetchAd();
        }
    }

    private void fetchAd() {
        synchronized (this) {
            Context context = contextRef.get();
            if (context != null) {
                // getAndSet returns the old value, so a load already in flight makes this call
                // return without starting another.
                if (fetching.getAndSet(true)) {
                    return;
                }
                Logger.logInfo(TAG, "Fetching Ad now");
                NativeAdManager.AdType adType = NativeAdManager.AdType.MINI;
                int fullAdCount = 0;
                if (adList.size() > 0) {
                    for (NativeAdManager ad : adList) {
                        if (ad.supportsAdType(NativeAdManager.AdType.FULL))
                            fullAdCount++;
                    }
                }

                // With limit 3 and bannerCount 1, FULL ads are requested until two FULL-capable
                // ads are pooled; after that, MINI ads are requested.
                if (limit - bannerCount > fullAdCount) {
                    adType = NativeAdManager.AdType.FULL;
                }
                NativeAdManager nativeAdManager = new NativeAdManager(context);
                nativeAdManager.setAdType(adType);
                nativeAdManager.setLoadListener(new PreloadListener(this));
                nativeAdManager.loadNative();
            } else {
                nullContextCount++;
                Logger.logInfo(TAG, "Context is null, not fetching Ad");
            }
        }
    }

    public static AdPreloader getInstance(Context context) {
        if (instance == null) {
            instance = new AdPreloader();
        }
        // Overwritten on every call, so the most recent caller's context is used afterward.
        instance.contextRef = new WeakReference<Context>(context);
        return instance;
    }

    public NativeAdManager getAd(NativeAdManager.AdType adType) {

        synchronized (this) {
            //is premium then don't get ad
            if (contextRef.get() != null && new AppSettings(contextRef.get()).isPremium()) {
                // AdCache stores nothing for a null result, so premium users get no ad slots
                // filled.
                return null;
            }
            NativeAdManager nativeAdManager;
            nativeAdManager = null;
            if (adList.size() > 0) {
                for (int i = 0; i < adList.size(); i++) {
                    if (adList.get(i).supportsAdType(adType)) {
                        // Removing the ad from the pool keeps it from being given to two slots; it
                        // is relabeled to the requested type.
                        nativeAdManager = adList.remove(i);
                        nativeAdManager.setAdType(adType);
                        break;
                    }
                }
            }
            // Refill after taking an ad out of the pool.
            maybeFetch();
            if (nativeAdManager == null && contextRef.get() != null) {
                nativeAdManager = new NativeAdManager(contextRef.get());
                nativeAdManager.setAdType(adType);
                nativeAdManager = nativeAdManager.loadDefaultAd();
            }
            return nativeAdManager;
        }
    }

    public AdPreloader setBannerCount(int numberAdsBanner) {
        if (numberAdsBanner > limit) {
            // Only warns; the value is still applied.
            Toast.makeText(contextRef.get(), "numberAdsBanner need smaller than limitOfAds",Toast.LENGTH_SHORT).show();
        }
        this.bannerCount = numberAdsBanner;
        return this;
    }

    public synchronized void preload() {
        maybeFetch();
    }


    synchronized void onAdFetched(NativeAdManager ad) {
        Logger.logInfo(TAG, "onAdFetched" + adList.size() + " type Ads" + ad.getAdType());
        adList.add(ad);
        // Lowering the flag before maybeFetch lets the chained fetch proceed.
        fetching.set(false);
        nullContextCount = 0;
        maybeFetch();
    }

}
