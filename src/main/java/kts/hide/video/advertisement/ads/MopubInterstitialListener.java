/*
 * Receives MoPub interstitial callbacks for InterstitialAdManager. The first successful load sets
 * loaded and a type equal to MOPUB_TAG, so show() picks MoPub. A failure passes control to
 * loadNextNetwork, clicks are logged, and a dismissal reaches the DismissListener when one is set.
 */
package kts.hide.video.advertisement.ads;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

class MopubInterstitialListener implements MoPubInterstitial.InterstitialAdListener {
    final InterstitialAdManager manager;

    MopubInterstitialListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // If another network has already set loaded, this load leaves currentType unchanged and
        // show() keeps the earlier ad.
        if (!this.manager.loaded) {
            Logger.logVerbose(InterstitialAdManager.TAG, this.manager.activity.getClass().getSimpleName() + ": Display interstitial Mopub ");
            this.manager.currentType = "INTERSTITIAL_MOPUB";
            this.manager.loaded = true;
        }
    }

    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Logger.logVerbose(InterstitialAdManager.TAG, this.manager.activity.getClass().getSimpleName() + ": Not  Display interstitial Mopub " + errorCode);
        this.manager.loadNextNetwork();
    }

    public void onInterstitialShown(MoPubInterstitial interstitial) {
    }

    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        MainApplication.logAdsClick(InterstitialAdManager.MOPUB_TAG, this.manager.activity.getClass().getSimpleName());
    }

    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        if (this.manager.listener != null) {
            Logger.logVerbose(InterstitialAdManager.TAG, this.manager.activity.getClass().getSimpleName() + ": close interstitial mopub ");
            this.manager.listener.onDismissed();
        }
    }
}
