/*
 * Timeout check for the Du native request of a NativeAdManager. If the ad has loaded by now,
 * nothing happens. Otherwise the manager is detached from Du callbacks, switches to its fallback
 * network and releases the Du ad.
 */
package kts.hide.video.advertisement.ads;

import kts.hide.video.utilscommon.MainApplication;

class DuNativeTimeoutTask implements Runnable {
    final NativeAdManager manager;

    DuNativeTimeoutTask(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Drops the Du ad if it has not loaded yet and moves on to the next network
        if(!this.manager.duNativeAd.isAdLoaded()) {
            MainApplication.logError("Handle suspend DuNative");
            // Clearing the handler makes DuNativeAdListener ignore late callbacks, so fallback is
            // not requested twice.
            this.manager.handler = null;
            this.manager.requestFallback();

            // Failures while releasing the ad are ignored, because fallback has already been
            // requested.
            try {
                this.manager.duNativeAd.clearCache();
                this.manager.duNativeAd.destroy();
                // Reached only if clearCache and destroy both return; otherwise the reference
                // stays set.
                this.manager.duNativeAd = null;
            } catch (Exception ignored) {
            }
        }

    }
}
