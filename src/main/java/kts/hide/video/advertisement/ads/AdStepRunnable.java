/*
 * Runs one step of a native-ad fallback chain on a NativeAdManager. Each run bumps the manager's
 * retryCount and, from that count and the manager's adWeight, calls one loader or reportNoAd. An
 * adWeight strictly between 100000 and 999999 spells the order digit by digit, and 100, 200 or 300
 * pick fixed five-step orders. With any other weight the run does nothing. All state lives in the
 * manager, so repeated runs advance the chain.
 */
package kts.hide.video.advertisement.ads;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

class AdStepRunnable implements Runnable {
    final NativeAdManager manager;

    AdStepRunnable(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The count is incremented before use, so the first run sees 1 and reads the weight's
        // first digit at index retryCount - 1.
        this.manager.retryCount++;
        if(this.manager.adWeight > 100000 && this.manager.adWeight < 999999) {
            // Each digit of adWeight picks the ad network for the matching attempt
            try {
                Logger.logVerbose("NativeAds", "chooseAdNative" + this.manager.retryCount + " vs " + String.valueOf(this.manager.adWeight).charAt(this.manager.retryCount - 1));
                // E.g. with adWeight 213455, run 1 reads '2' and calls loadMopubAd, run 2 reads
                // '1' for loadFacebookAd, and run 3 reads '3' for loadDuAd. A digit of 0 or 6 to 9
                // matches no case, so that run loads nothing.
                int digit = Integer.parseInt(String.valueOf(String.valueOf(this.manager.adWeight).charAt(this.manager.retryCount - 1)));
                switch (digit) {
                    case 1:
                        this.manager.loadFacebookAd();
                        break;
                    case 2:
                        this.manager.loadMopubAd();
                        break;
                    case 3:
                        this.manager.loadDuAd();
                        break;
                    case 4:
                        this.manager.loadLocalAd();
                        break;
                    case 5:
                        this.manager.reportNoAd();
                }
            } catch (Exception ex) {
                // A seventh run indexes past the six digits, so charAt throws; that failure, like
                // any other here, is logged and answered with reportNoAd.
                MainApplication.logException(ex);
                this.manager.reportNoAd();
            }

        } else {
            // Fixed network orders for the preset weights
            switch (this.manager.adWeight) {
                // Weight 100 tries loadFacebookAd, loadMopubAd, loadDuAd and loadLocalAd in turn,
                // then reportNoAd; weights 200 and 300 only reorder the first three.
                case 100:
                    switch (this.manager.retryCount) {
                        case 1:
                            this.manager.loadFacebookAd();
                            return;
                        case 2:
                            this.manager.loadMopubAd();
                            return;
                        case 3:
                            this.manager.loadDuAd();
                            return;
                        case 4:
                            this.manager.loadLocalAd();
                            return;
                        case 5:
                            this.manager.reportNoAd();
                            return;
                        // Runs after the fifth, where reportNoAd has already been called, return
                        // without any action.
                        default:
                            return;
                    }
                case 200:
                    switch (this.manager.retryCount) {
                        case 1:
                            this.manager.loadMopubAd();
                            return;
                        case 2:
                            this.manager.loadFacebookAd();
                            return;
                        case 3:
                            this.manager.loadDuAd();
                            return;
                        case 4:
                            this.manager.loadLocalAd();
                            return;
                        case 5:
                            this.manager.reportNoAd();
                            return;
                        default:
                            return;
                    }
                case 300:
                    switch (this.manager.retryCount) {
                        case 1:
                            this.manager.loadDuAd();
                            return;
                        case 2:
                            this.manager.loadFacebookAd();
                            return;
                        case 3:
                            this.manager.loadMopubAd();
                            return;
                        case 4:
                            this.manager.loadLocalAd();
                            return;
                        case 5:
                            this.manager.reportNoAd();
                            return;
                        default:
                            return;
                    }
            }

        }
    }
}
