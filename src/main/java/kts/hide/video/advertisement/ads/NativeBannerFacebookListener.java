package kts.hide.video.advertisement.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

class NativeBannerFacebookListener implements NativeAdListener {
    final NativeBannerAd nativeBannerAd;
    final NativeAdManager manager;

    NativeBannerFacebookListener(NativeAdManager manager, NativeBannerAd nativeBannerAd) {
        this.manager = manager;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.logVerbose("NativeAds", this.manager.context.getClass().getSimpleName() + ": Not display Native banner facebookAd" + adError.getErrorMessage());
        this.manager.requestFallback();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.logVerbose("NativeAds", this.manager.context.getClass().getSimpleName() + ": onAdLoaded facebookAd");
        // adDelivered marks that a native ad was already delivered; later loads are ignored.
        if (this.manager.adDelivered) {
            return;
        }
        // A callback for a different ad object counts as a failure and triggers the fallback.
        if (ad != this.nativeBannerAd) {
            this.manager.requestFallback();
            return;
        }
        // With no loadListener the ad is not stored. adDelivered is still set, so later loads in this
        // cycle are ignored.
        if (this.manager.loadListener != null) {
            this.manager.currentType = "NATIVE_FACEBOOK";
            this.manager.facebookBannerAd = this.nativeBannerAd;
            // The advertiser name is saved before onAdReady so the receiver can read it.
            this.manager.settings.setAdvertiserName(this.manager.facebookBannerAd.getAdvertiserName());
            this.manager.loadListener.onAdReady(this.manager, true);
        }
        this.manager.adDelivered = true;
    }

    @Override
    public void onAdClicked(Ad ad) {
        MainApplication.logAdsClick("NATIVE_FACEBOOK", this.manager.context.getClass().getSimpleName());
        // The click is logged even when no callback is registered.
        if (this.manager.adCallback != null) {
            this.manager.adCallback.onAdClicked();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
