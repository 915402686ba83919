/*
 * Receives Facebook interstitial callbacks and records the results on the shared
 * InterstitialAdManager. A successful load marks the manager as loaded with the Facebook tag, so
 * show() picks the Facebook ad. An error hands control to loadNextNetwork, a dismissal goes to the
 * DismissListener and clicks are logged.
 */
package kts.hide.video.advertisement.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

class FacebookInterstitialListener implements InterstitialAdListener {
    final InterstitialAdManager manager;

    FacebookInterstitialListener(InterstitialAdManager manager) {
        // Reads and records the manager's shared state and triggers the next network; this
        // listener keeps no state of its own.
        this.manager = manager;
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    /**
     * Nothing is forwarded when no DismissListener was set through setListener.
     */
    public void onInterstitialDismissed(Ad ad) {
        if (this.manager.listener != null) {
            Logger.logVerbose(InterstitialAdManager.TAG, this.manager.activity.getClass().getSimpleName() + ": close interstitial facebook ");
            this.manager.listener.onDismissed();
        }
    }

    public void onError(Ad ad, AdError error) {
        Logger.logVerbose(InterstitialAdManager.TAG, this.manager.activity.getClass().getSimpleName() + ": Not  Display interstitial facebook " + error.getErrorMessage());
        this.manager.loadNextNetwork();
    }

    public void onAdLoaded(Ad ad) {
        // The id is checked again after the load; if it now reads "banned", the loaded ad is
        // dropped and the next network is tried.
        if (this.manager.settings.getFacebookInterstitialId().equals("banned")) {
            this.manager.loadNextNetwork();
            return;
        }
        // Only the first network to load claims the slot. While loaded is true, later loads leave
        // currentType unchanged until show() clears the flag.
        if (!this.manager.loaded) {
            Logger.logVerbose(InterstitialAdManager.TAG, this.manager.activity.getClass().getSimpleName() + ": Display interstitial Facebook ");
            this.manager.currentType = this.manager.facebookTag;
            this.manager.loaded = true;
        }
    }

    public void onAdClicked(Ad ad) {
        MainApplication.logAdsClick(this.manager.facebookTag, this.manager.activity.getClass().getSimpleName());
    }

    public void onLoggingImpression(Ad ad) {
    }
}
