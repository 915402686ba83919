package kts.hide.video.advertisement.ads;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

/**
 * Callbacks act only while handler is set; DuNativeTimeoutTask clears it when giving up on
 * this ad.
 */
class DuNativeAdListener implements DuAdListener {
    final NativeAdManager manager;

    DuNativeAdListener(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(DuNativeAd duNativeAd, AdError error) {
        Logger.logVerbose("NativeAds", this.manager.context.getClass().getSimpleName() + ": Not display Native Du" + error.getErrorMessage());
        if(this.manager.handler != null) {
            // Clears everything pending on the handler, so nothing queued there runs after this
            // result.
            this.manager.handler.removeCallbacksAndMessages(null);
            this.manager.requestFallback();
        }

    }

    @Override
    public void onAdLoaded(DuNativeAd duNativeAd) {
        Logger.logVerbose("NativeAds", this.manager.context.getClass().getSimpleName() + ": onAdLoaded Du");
        if(this.manager.handler != null) {
            this.manager.handler.removeCallbacksAndMessages(null);
            // adDelivered is shared with the other networks' listeners. Once a result has been
            // delivered, this ad is not shown and fallback is requested instead.
            if(!this.manager.adDelivered) {
                if(this.manager.loadListener != null) {
                    this.manager.currentType = "NATIVE_DU";
                    this.manager.settings.addAdId(this.manager.duNativeAd.getTitle());
                    this.manager.loadListener.onAdReady(this.manager, true);
                }

                // Set even when there is no listener, which blocks later deliveries.
                this.manager.adDelivered = true;
            } else {
                this.manager.requestFallback();
            }
        }

    }

    @Override
    public void onClick(DuNativeAd duNativeAd) {
        // The click is logged even when no callback is registered.
        MainApplication.logAdsClick("NATIVE_DU", this.manager.context.getClass().getSimpleName());
        if(this.manager.adCallback != null) {
            this.manager.adCallback.onAdClicked();
        }

    }
}
