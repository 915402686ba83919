/*
 * Runs on the UI thread after a MoPub banner loads and puts the controller's mopubView into the
 * cleared banner container with bannerLayoutParams, logging the display. Unlike the Admob and
 * Facebook display tasks, it does not check for a "banned" id.
 */
package kts.hide.video.advertisement.ads;

import android.view.View;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

class MopubBannerDisplayTask implements Runnable {
    final MopubBannerListener controller;

    MopubBannerDisplayTask(MopubBannerListener adController) {
        this.controller = adController;
    }

    @Override
    public void run() {
            // If another network's banner is already shown, the loaded MoPub view is left out of
            // the container.
            if (!this.controller.controller.bannerShown) {
                this.controller.controller.container.removeAllViews();
                this.controller.controller.container.setVisibility(View.VISIBLE);
                if (this.controller.controller.visibilityListener != null) {
                    this.controller.controller.visibilityListener.onVisibilityChanged(true);
                }
                this.controller.controller.container.addView(this.controller.controller.mopubView, this.controller.controller.bannerLayoutParams);
                MainApplication.logAds("banner mopubAd", this.controller.controller.activity.getClass().getSimpleName());
                Logger.logVerbose("BannerAds", this.controller.controller.activity.getClass().getSimpleName() + ": Display banner mopubAd");
                this.controller.controller.bannerShown = true;
            }
    }
}
