/*
 * Runs on the UI thread after a Facebook banner loads and places the controller's facebookView in
 * the banner container, sized with bannerLayoutParams. A "banned" Facebook id, read at display
 * time, sends the controller to its next network instead. The bannerShown flag leaves an already
 * shown banner in place.
 */
package kts.hide.video.advertisement.ads;

import android.view.View;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

class FacebookBannerDisplayTask implements Runnable {
    final FacebookBannerListener controller;

    FacebookBannerDisplayTask(FacebookBannerListener adController) {
        this.controller = adController;
    }

    @Override
    public void run() {
        if (this.controller.controller.settings.getFacebookBannerId().equals("banned")) {
            this.controller.controller.loadNextNetwork();
        } else if (!this.controller.controller.bannerShown) {
            MainApplication.logAds("banner Facebook", this.controller.controller.activity.getClass().getSimpleName());
            // The container is cleared before adding, so the Facebook view becomes its only child.
            this.controller.controller.container.removeAllViews();
            this.controller.controller.container.setVisibility(View.VISIBLE);

            if (this.controller.controller.visibilityListener != null) {
                this.controller.controller.visibilityListener.onVisibilityChanged(true);
            }
            this.controller.controller.container.addView(this.controller.controller.facebookView, this.controller.controller.bannerLayoutParams);
            Logger.logVerbose("BannerAds", this.controller.controller.activity.getClass().getSimpleName() + ": Display banner Facebook");
            this.controller.controller.bannerShown = true;
        }
    }
}
