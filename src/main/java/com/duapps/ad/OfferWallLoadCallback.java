/*
 * Receives the outcome of an offer wall request for one OfferWallCache and writes it back into
 * that cache's fields. onStart marks a load as running. onResult keeps the response, drops
 * installed apps, preloads the rest, swaps them into cache.ads under that list's lock and reports
 * through the listener. onError only clears the running flag and reports a failure. Every listener
 * call is posted to mainHandler and checks for a null listener when it runs, so the listener may
 * change or be removed while the request is out.
 */
package com.duapps.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

final class OfferWallLoadCallback implements AdsCallback<AdsResponse> {
	final OfferWallCache cache;
	OfferWallLoadCallback(OfferWallCache cache) {
		this.cache = cache;
	}
	public final void onResult(int code, AdsResponse response) {
        // Both flags change before the code check; a non-200 result ends the load with the
        // listener's error callback.
        cache.loaded = true;
        cache.isLoading = false;
        if (code != 200) {
            // The received code is not passed on: onError always gives the listener AD_REQ_FAILED.
            onError(code, null);
            return;
        }
        // The response is kept even if filtering leaves no ads.
        cache.response = response;
        Context context = cache.context;
        // The ads are filtered into a new list, so cache.ads stays intact until the lock is held.
        List<AdData> list = new ArrayList<AdData>();
        // 跳过已安装且 status 不为 2 的广告
        for (AdData ad : response.ads) {
            // Keeps ads that are not installed, or whose status is 2.
            if (AdUtils.isInstalled(cache.context, ad.placementId) && ad.status != 2?false:
            true) {
                list.add(ad);
            }
        }
        // Preloading runs on the filtered list before the cache lock is taken.
        AdPreloader.preload(context, list);
        synchronized (cache.ads) {
            // With an empty result the previous ads stay cached, a no-fill is reported, and the
            // listener gets AD_NO_FILL.
            if (list.size() > 0) {
                // Example: 5 cached ads and 3 kept from this response leave exactly 3 new
                // OfferWallAd objects.
                cache.ads.clear();
                for (AdData adData : list) {
                    OfferWallAd ad = new OfferWallAd(cache.context, adData, null, "offerwall");
                    cache.ads.add(ad);
                }
            } else {
                AdStatsReporter.reportEmpty(cache.context, cache.adPosition);
                cache.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cache.listener != null) {
                            cache.listener.onError(AdError.AD_NO_FILL.errorCode());
                        }
                    }
                });
                // Returning here skips the onLoaded post below.
                return;
            }
        }
        cache.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cache.listener != null) {
                    // getAvailableAds runs when the runnable executes, so removals made after the
                    // load are reflected.
                    cache.listener.onLoaded(cache.getAvailableAds());
                }
            }
        });
    };

    @Override
    public final void onStart() {
    	cache.isLoading = true;
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
    	// loaded is left unchanged here, unlike in onResult.
    	cache.isLoading = false;
        // 如果加载失败，则回调调用者
        cache.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cache.listener != null) {
                    cache.listener.onError(AdError.AD_REQ_FAILED.errorCode());
                }
            }
        });
    }
}
