/*
 * Reports success to the NativeAdManager's loadListener, passing the manager itself and true;
 * loadListener must be set when run() executes.
 */
package kts.hide.video.advertisement.ads;

class NotifyLoadedRunnable implements Runnable {
    final NativeAdManager manager;

    NotifyLoadedRunnable(NativeAdManager nativeAdManager) {
        this.manager = nativeAdManager;
    }

    public void run() {
        this.manager.loadListener.onAdReady(this.manager, true);
    }
}
