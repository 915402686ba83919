package kts.hide.video.advertisement.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

class NativeFacebookListener implements NativeAdListener {
    final NativeAd nativeAd;
    final NativeAdManager manager;

    NativeFacebookListener(NativeAdManager mContext, NativeAd nativeAd) {
        this.manager = mContext;
        this.nativeAd = nativeAd;
    }

    public void onMediaDownloaded(Ad ad) {
        Logger.logVerbose("NativeAds", this.manager.context.getClass().getSimpleName() + ": onMediaDownloaded");
    }

    public void onError(Ad ad, AdError error) {
        Logger.logVerbose("NativeAds", this.manager.context.getClass().getSimpleName() + ": Not display Native facebookAd" + error.getErrorMessage());
        this.manager.requestFallback();
    }

    public void onAdLoaded(Ad ad) {
        Logger.logVerbose("NativeAds", this.manager.context.getClass().getSimpleName() + ": onAdLoaded facebookAd");

        // Once adDelivered is set, further loads are ignored so the delivered ad stays in place.
        if (this.manager.adDelivered) {
            return;
        }

        // A load reported for another ad object is handled like an error.
        if (ad != this.nativeAd) {
            this.manager.requestFallback();
            return;
        }
        // The ad is stored and reported only when a listener exists. adDelivered is set either way,
        // ending this cycle.
        if (this.manager.loadListener != null) {
            this.manager.currentType = "NATIVE_FACEBOOK";
            this.manager.facebookNativeAd = this.nativeAd;
            // Set before onAdReady so the receiver sees this ad's advertiser.
            this.manager.settings.setAdvertiserName(this.manager.facebookNativeAd.getAdvertiserName());
            this.manager.loadListener.onAdReady(this.manager, true);
        }
        this.manager.adDelivered = true;
    }

    public void onAdClicked(Ad ad) {
        MainApplication.logAdsClick("NATIVE_FACEBOOK", this.manager.context.getClass().getSimpleName());
        // Logging happens first; the callback is optional.
        if (this.manager.adCallback != null) {
            this.manager.adCallback.onAdClicked();
        }
    }

    public void onLoggingImpression(Ad ad) {
    }
}
