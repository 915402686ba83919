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
        // nothing is shown and the next network is tried.
        if(!listener.controller.settings.getDuBannerId().equals("banned")) {
            // bannerShown stops a second Du callback from adding another banner.
            if(!listener.controller.bannerShown) {
                MainApplication.logAds("banner Du", listener.controller.activity.getClass().getSimpleName());
                Logger.logVerbose(BannerDuLoadedTask.class.getSimpleName(), "onAdLoaded duAd");
                listener.controller.container.removeAllViews();
                listener.controller.container.setVisibility(View.VISIBLE);
                // The callback is told before the view is added to the container.
                if(listener.controller.visibilityListener != null)
                    listener.controller.visibilityListener.onVisibilityChanged(true);
                listener.controller.container.addView(listener.controller.duBannerView);
                Logger.logVerbose("BannerAds", listener.controller.activity.getClass().getSimpleName() + ": Display banner Du");

                listener.controller.bannerShown = true;
            }
        }
        else {
            listener.controller.loadNextNetwork();
        }
    }
}
