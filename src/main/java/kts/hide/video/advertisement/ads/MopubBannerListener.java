/*
 * Receives MoPub banner callbacks for one BannerAdController: a load posts a
 * MopubBannerDisplayTask to the UI thread, a failure logs the error code and moves to the next
 * network, and a click is logged. Expand and collapse callbacks do nothing.
 */
package kts.hide.video.advertisement.ads;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

class MopubBannerListener implements MoPubView.BannerAdListener {
    final BannerAdController controller;

    MopubBannerListener(BannerAdController adController) {
        this.controller = adController;
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        // Without an activity there is no UI thread to post to, so the banner stays hidden.
        if (this.controller.activity != null) {
            this.controller.activity.runOnUiThread(new MopubBannerDisplayTask(this));
        }
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        Logger.logVerbose("BannerAds", this.controller.activity.getClass().getSimpleName() + ": Not Display banner mopubAd" + moPubErrorCode);
        this.controller.loadNextNetwork();
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
        MainApplication.logAdsClick("banner mopubAd", this.controller.activity.getClass().getSimpleName());
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
    }
}
