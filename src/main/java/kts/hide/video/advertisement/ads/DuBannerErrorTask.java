/*
 * Has no state of its own: it reaches the controller through the DuBannerListener given at
 * construction and calls loadNextNetwork once.
 */
package kts.hide.video.advertisement.ads;

/**
 * Posted on the UI thread after a Du banner error, to move on to the next network.
 */
class DuBannerErrorTask implements Runnable {
    final DuBannerListener listener;

    DuBannerErrorTask(DuBannerListener duBannerListener) {
        this.listener = duBannerListener;
    }

    @Override
    public void run() {
        listener.controller.loadNextNetwork();
    }
}
