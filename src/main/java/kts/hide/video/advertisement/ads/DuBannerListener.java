package kts.hide.video.advertisement.ads;

import com.duapps.ad.banner.BannerListener;

import kts.hide.video.utilscommon.prompt.Logger;

/**
 * A null handler means the timeout already fired, and the callback is ignored.
 */
class DuBannerListener implements BannerListener {
    final BannerAdController controller;

    DuBannerListener(BannerAdController controller) {
        this.controller = controller;
    }

    @Override public void onAdLoaded() {
        if (controller.handler != null) {
            // Cancels everything pending on handler, so the timeout cannot fire as well.
            controller.handler.removeCallbacksAndMessages(null);
            // SDK callbacks may arrive off the UI thread, so view work is posted to the activity.
            if(controller.activity != null) controller.activity.runOnUiThread(new BannerDuLoadedTask(this));
        }
    }

    @Override
    public void onError(String message) {
        if(controller.handler != null) {
            controller.handler.removeCallbacksAndMessages(null);
            if(controller.activity != null) {
                Logger.logVerbose("BannerAds", controller.activity.getClass().getSimpleName() + ": Not display banner Du " + message);
                controller.activity.runOnUiThread(new DuBannerErrorTask(this));
            }
        }
    }


}
