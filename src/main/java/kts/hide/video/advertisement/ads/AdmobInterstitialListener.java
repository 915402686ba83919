/*
 * Receives Admob interstitial callbacks for an InterstitialAdManager. A load only records the ad
 * on the manager, through currentType and loaded, for later showing. A failure or a "banned" id
 * moves the manager to its next network, and closing the ad notifies the manager's listener.
 */
package kts.hide.video.advertisement.ads;

import com.google.android.gms.ads.AdListener;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

class AdmobInterstitialListener extends AdListener {
	final InterstitialAdManager controller;

	AdmobInterstitialListener(InterstitialAdManager adController) {
		this.controller = adController;
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		// Without a listener the close is neither logged nor reported.
		if (this.controller.listener != null) {
			Logger.logVerbose("InterstitialAds", this.controller.activity.getClass().getSimpleName() + ": close interstitial Admob ");
			this.controller.listener.onDismissed();
		}
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		if (this.controller.settings.getAdmobInterstitialId().equals("banned")) {
			this.controller.loadNextNetwork();
		} else if (!this.controller.loaded) {
			Logger.logVerbose("InterstitialAds", this.controller.activity.getClass().getSimpleName() + ": Display interstitial Admob ");
			this.controller.currentType = this.controller.admobTag;
			this.controller.loaded = true;
		}
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		Logger.logVerbose("InterstitialAds", this.controller.activity.getClass().getSimpleName() + ": Not  Display interstitial Admob " + errorCode);
		this.controller.loadNextNetwork();
	}

	@Override
	public void onAdClicked() {
		MainApplication.logAdsClick(this.controller.admobTag, this.controller.activity.getClass().getSimpleName());
		super.onAdClicked();
	}
}
