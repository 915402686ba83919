/*
 * Timeout step of the interstitial waterfall: logs the stalled Du request, clears the handler of
 * InterstitialAdManager, then asks the manager for its next network.
 */
package kts.hide.video.advertisement.ads;

import kts.hide.video.utilscommon.MainApplication;

class DuInterstitialTimeoutTask implements Runnable {

	final InterstitialAdManager controller;

	// this task used to handle the case when ad network isn't return any data
	DuInterstitialTimeoutTask(InterstitialAdManager adController) {
		this.controller = adController;
	}

	@Override
	public void run() {
		MainApplication.logError("Handle suspend Du Interstitial");
		// Clearing handler makes DuInterstitialListener ignore a late Du callback after the
		// timeout.
		this.controller.handler = null;
		// This runs only after the handler has been cleared.
		this.controller.loadNextNetwork();
	}
}
