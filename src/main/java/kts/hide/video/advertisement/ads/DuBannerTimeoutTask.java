/*
 * Logs the stalled Du banner request, detaches the controller's handler, and advances the
 * controller's waterfall, in that order.
 */
package kts.hide.video.advertisement.ads;

import kts.hide.video.utilscommon.MainApplication;

/**
 * Runs when the Du timeout fires. Clearing handler makes DuBannerListener drop any late Du
 * callback.
 */
class DuBannerTimeoutTask implements Runnable {
    final BannerAdController controller;

    DuBannerTimeoutTask(BannerAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        MainApplication.logError("Handle suspend Du Banner");
        // The handler is cleared before loadNextNetwork, so a late Du callback is already dropped
        // while the next network starts.
        controller.handler = null;
        controller.loadNextNetwork();
    }
}
