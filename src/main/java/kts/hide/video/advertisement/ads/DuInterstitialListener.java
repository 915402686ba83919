/*
 * Receives Du interstitial callbacks for an InterstitialAdManager. Load and failure callbacks are
 * ignored while the manager's handler is null; otherwise they first clear every pending callback
 * on it. A load records "INTERSTITIAL_DU" as currentType, a failure or a "banned" id moves to the
 * next network, and a dismissal notifies the manager's listener.
 */
package kts.hide.video.advertisement.ads;

import com.duapps.ad.AbsInterstitialListener;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

class DuInterstitialListener extends AbsInterstitialListener {
	final InterstitialAdManager controller;

	DuInterstitialListener(InterstitialAdManager adController) {
		this.controller = adController;
	}

	@Override
	public void onAdClicked() {
		super.onAdClicked();
		Logger.logVerbose("InterstitialAds", this.controller.activity.getClass().getSimpleName() + ": click interstitial Du ");
		MainApplication.logAdsClick("INTERSTITIAL_DU", this.controller.activity.getClass().getSimpleName());
	}

	@Override
	public void onAdReceive() {
		// Clearing the handler here stops any task posted on it from also running once Du has
		// answered.
		if (this.controller.handler != null) {
			this.controller.handler.removeCallbacksAndMessages(null);
			if (this.controller.settings.getDuInterstitialId().equals("banned")) {
				this.controller.loadNextNetwork();
			} else if (!this.controller.loaded) {
				Logger.logVerbose("InterstitialAds", this.controller.activity.getClass().getSimpleName() + ": Display interstitial Du ");
				this.controller.currentType = "INTERSTITIAL_DU";
				this.controller.loaded = true;

			}
		}
	}

	@Override
	public void onAdFail(int errorCode) {
		if (this.controller.handler != null) {
			this.controller.handler.removeCallbacksAndMessages(null);

			Logger.logVerbose("InterstitialAds", this.controller.activity.getClass().getSimpleName() + ": Not  Display interstitial Du " + errorCode);

			this.controller.loadNextNetwork();
		}
	}

	@Override
	public void onAdDismissed() {
		super.onAdDismissed();
		if (this.controller.listener != null) {
			Logger.logVerbose("InterstitialAds", this.controller.activity.getClass().getSimpleName() + ": close interstitial Du ");
			this.controller.listener.onDismissed();
		}
	}
}
