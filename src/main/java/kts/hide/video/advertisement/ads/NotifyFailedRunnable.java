/*
 * Reports failure to the NativeAdManager's loadListener with a null manager and false;
 * loadListener must be set when run() executes.
 */
package kts.hide.video.advertisement.ads;

class NotifyFailedRunnable implements Runnable {
    final NativeAdManager manager;

    NotifyFailedRunnable(NativeAdManager nativeAdManager) {
        this.manager = nativeAdManager;
    }

    public void run() {
        this.manager.loadListener.onAdReady(null, false);
    }
}
