/*
 * Receives Admob banner callbacks for one BannerAdController: a load hands display to an
 * AdmobBannerDisplayTask on the UI thread, a failure moves the controller to the next network, and
 * a click is logged.
 */
package kts.hide.video.advertisement.ads;

import com.google.android.gms.ads.AdListener;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

class AdmobBannerListener extends AdListener {
    final BannerAdController controller;

    AdmobBannerListener(BannerAdController adController) {
        this.controller = adController;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // With no activity there is no UI thread to post to, so the loaded banner is not shown.
        if (this.controller.activity != null) {
            this.controller.activity.runOnUiThread(new AdmobBannerDisplayTask(this));
        }
    }

    @Override
    public void onAdClicked() {
        MainApplication.logAdsClick("banner admob", this.controller.activity.getClass().getSimpleName());
        super.onAdClicked();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Logger.logVerbose("BannerAds", this.controller.activity.getClass().getSimpleName() + ": Not display banner Admob " + errorCode);
        this.controller.loadNextNetwork();
    }
}
