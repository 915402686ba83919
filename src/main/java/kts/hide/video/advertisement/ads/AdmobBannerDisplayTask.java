/*
 * Runs on the UI thread after an Admob banner loads and puts that banner into the shared banner
 * container, reaching all state through the listener's BannerAdController. The bannerShown flag
 * keeps it from replacing a banner that is already shown.
 */
package kts.hide.video.advertisement.ads;

import android.view.View;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

class AdmobBannerDisplayTask implements Runnable {
    final AdmobBannerListener controller;

    AdmobBannerDisplayTask(AdmobBannerListener adController) {
        this.controller = adController;
    }

    @Override
    public void run() {
        // The id is read again at display time, so a ban set after the request went out still
        // skips to the next network.
        if (this.controller.controller.settings.getAdmobBannerId().equals("banned")) {
            this.controller.controller.loadNextNetwork();
        } else if (!this.controller.controller.bannerShown) {
            MainApplication.logAds("banner admob", this.controller.controller.activity.getClass().getSimpleName());
            // Clearing first leaves the Admob view as the container's only child.
            this.controller.controller.container.removeAllViews();
            this.controller.controller.container.setVisibility(View.VISIBLE);
            if (this.controller.controller.visibilityListener != null) {
                this.controller.controller.visibilityListener.onVisibilityChanged(true);
            }
            this.controller.controller.container.addView(this.controller.controller.admobView, this.controller.controller.bannerLayoutParams);
            Logger.logVerbose("BannerAds", this.controller.controller.activity.getClass().getSimpleName() + ": Display banner Admob");
            this.controller.controller.bannerShown = true;
        }
    }
}
