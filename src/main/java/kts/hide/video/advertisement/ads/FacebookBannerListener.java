/*
 * Receives Facebook banner callbacks for one BannerAdController: an error moves to the next
 * network, a load posts a FacebookBannerDisplayTask to the UI thread, and a click is logged;
 * impressions are ignored.
 */
package kts.hide.video.advertisement.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

class FacebookBannerListener implements AdListener {
    final BannerAdController controller;

    FacebookBannerListener(BannerAdController adController) {
        this.controller = adController;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The error message goes only to the verbose log before the fallback.
        Logger.logVerbose("BannerAds", this.controller.activity.getClass().getSimpleName() + ": Not display banner Facebook " + adError.getErrorMessage());
        this.controller.loadNextNetwork();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A null activity leaves the loaded banner undisplayed.
        if (this.controller.activity != null) {
            this.controller.activity.runOnUiThread(new FacebookBannerDisplayTask(this));
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        MainApplication.logAdsClick("banner facebook", this.controller.activity.getClass().getSimpleName());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
