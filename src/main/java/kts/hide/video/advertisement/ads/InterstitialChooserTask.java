/*
 * Picks and starts the next interstitial network for an InterstitialAdManager each time it runs.
 * It steps retryCount on the manager first, so the first run sees 1. A six-digit interval is read
 * as a list of network digits, one per run, and 100, 200 and 300 select fixed orders. Any other
 * interval does nothing.
 */
package kts.hide.video.advertisement.ads;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

class InterstitialChooserTask implements Runnable {
	final InterstitialAdManager controller;

	// this task used to switch between ad network
	InterstitialChooserTask(InterstitialAdManager adController) {
		this.controller = adController;
	}

	@Override
	public void run() {
		// The counter lives on the manager, so repeated runs walk through the chosen order.
		this.controller.retryCount++;
		//Interval >100000<999999
		if (this.controller.interval > 100000 && this.controller.interval < 999999) {
			try {
				Logger.logVerbose(getClass().getSimpleName(), "chooseAd" + this.controller.retryCount + " vs " + String.valueOf(this.controller.interval).charAt(this.controller.retryCount - 1));
				// The digit at position retryCount - 1 picks the network: 1 Admob, 2 Facebook, 3
				// MoPub, 4 Du, 5 no ad, and any other digit nothing. Example: 214300 gives
				// Facebook, Admob, Du and MoPub, then nothing on runs five and six.
				int interval = Integer.parseInt(String.valueOf(String.valueOf(this.controller.interval).charAt(this.controller.retryCount - 1)));
				switch (interval) {
					case 1:
						this.controller.loadAdmob();

						return;
					case 2:
						this.controller.loadFacebook();

						return;
					case 3:
						this.controller.initAndLoadMopub();
						return;
					case 4:
						this.controller.loadDu();
						return;
					case 5:
						this.controller.logNoAd();
						return;
					default:
						return;
				}
			} catch (Exception e) {
				MainApplication.logException(e);
				this.controller.logNoAd();
				return;
			}
		}
		// 100: admob > facebook > mopub > du > NoAds
		// 200: facebook > admob > mopub > du > NoAds
		// 300: mopub > admob > facebook > du > NoAds
		Logger.logVerbose("InterstitialAds", this.controller.activity.getClass().getSimpleName() + ": choose" + this.controller.interval);
		int retryCount = this.controller.retryCount;
		// Past run 5, every order falls to its default case and loads nothing.
		switch (this.controller.interval) {
			case 100:
				switch (retryCount) {
					case 1:
						this.controller.loadAdmob();
						return;
					case 2:
						this.controller.loadFacebook();
						return;
					case 3:
						this.controller.initAndLoadMopub();
						return;
					case 4:
						this.controller.loadDu();
						return;
					case 5:
						this.controller.logNoAd();
						return;
					default:
						return;
				}
			case 200:
				switch (retryCount) {
					case 1:
						this.controller.loadFacebook();
						return;
					case 2:
						this.controller.loadAdmob();
						return;
					case 3:
						this.controller.initAndLoadMopub();
						return;
					case 4:
						this.controller.loadDu();
						return;
					case 5:
						this.controller.logNoAd();
						return;
					default:
						return;
				}
			case 300:
				switch (retryCount) {
					case 1:
						this.controller.initAndLoadMopub();
						return;
					case 2:
						this.controller.loadAdmob();
						return;
					case 3:
						this.controller.loadFacebook();
						return;
					case 4:
						this.controller.loadDu();
						return;
					case 5:
						this.controller.logNoAd();
						return;
					default:
						return;
				}
			default:
				return;
		}
	}
}
