package kts.hide.video.advertisement.ads;

import android.view.View;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

class BannerDuLoadedTask implements Runnable {
    final DuBannerListener listener;

    BannerDuLoadedTask(DuBannerListener duBannerListener) {

        this.listener = duBannerListener;
    }

    @Override
    public void run() {
        // The id is re-read because it may have become "banned" while loading. In that case
        // nothing is shown and loadDuBanner runs again.
        if(!listener.controller.settings.getDuBannerId().equals("banned")) {
            // displayed stops a second Du callback from adding another banner.
            if(!listener.controller.displayed) {
                MainApplication.logAds("banner Du", listener.controller.activity.getClass().getSimpleName());
                Logger.logVerbose(BannerDuLoadedTask.class.getSimpleName(), "onAdLoaded duAd");
                listener.controller.bannerContainer.removeAllViews();
                listener.controller.bannerContainer.setVisibility(View.VISIBLE);
                // The callback is told before the view is added to the container.
                if(listener.controller.loadCallback != null)
                    listener.controller.loadCallback.onLoaded(true);
                listener.controller.bannerContainer.addView(listener.controller.duBannerView);
                Logger.logVerbose("BannerAds", listener.controller.activity.getClass().getSimpleName() + ": Display banner Du");

                listener.controller.displayed = true;
            }
        }
        else {
            listener.controller.loadDuBanner();
        }
    }
}
