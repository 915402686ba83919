/*
 * Passes each successfully loaded ad back to the preloader, which pools it and starts the next
 * fetch; failed loads are ignored.
 */
package kts.hide.video.advertisement.ads.feed;

import kts.hide.video.advertisement.ads.NativeAdManager;

class PreloadListener implements NativeAdManager.NativeLoadListener {
    final AdPreloader preloader;

    PreloadListener(AdPreloader preloader) {
        this.preloader = preloader;
    }

    @Override
    public void onAdReady(NativeAdManager ad, boolean isSuccess) {
        if (isSuccess) {
            preloader.onAdFetched(ad);
        }
    }
}
