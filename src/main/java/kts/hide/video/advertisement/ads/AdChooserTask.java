/*
 * Picks and calls the controller's load method for the current step of the banner waterfall.
 * controller.interval selects the order. A value strictly between 100000 and 999999 is read digit
 * by digit, and 100, 200 and 300 are preset orders. Any other value uses the same order as 100.
 * The only progress state is retryCount, which this task shares with the controller, so the step
 * taken depends on how many runs came before.
 */
package kts.hide.video.advertisement.ads;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

/**
 * One step of the banner waterfall. Each run advances retryCount by one, so reposting it tries
 * the next source.
 */
class AdChooserTask implements Runnable {
    /**
     * Both retryCount and interval live on this controller, and every load call goes back to it,
     * so tasks posted for the same controller share one step counter.
     */
    final BannerAdController controller;

    AdChooserTask(BannerAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The counter is bumped before it is read, so the first run is step 1 and reads character
        // index 0 of the code.
        controller.retryCount++;

        // Each digit of a six-digit code names the source for that step. For example, 312456 gives
        // step 1 Facebook ('3'), step 2 AdMob ('1'), then MoPub, local, Du, none. Digits 0,
        // 7, 8 and 9 match no case, so that step loads nothing. A step past the sixth digit makes
        // charAt throw, and the catch loads no banner.
        if(controller.interval > 100000 && controller.interval < 999999){
            try {
                Logger.logVerbose(getClass().getSimpleName(), "chooseAd" + controller.retryCount + " vs " + String.valueOf(controller.interval).charAt(controller.retryCount - 1));
                // The digit is parsed through a one-character String. For example, with interval
                // 312456 and retryCount 2, charAt(1) is '1', which parses to 1 and calls
                // loadAdmob.
                switch (Integer.parseInt(String.valueOf(String.valueOf(controller.interval).charAt(controller.retryCount - 1)))) {
                    case 1:
                        controller.loadAdmob();
                        break;
                    case 2:
                        controller.loadMopub();
                        break;
                    case 3:
                        controller.loadFacebook();
                        break;
                    case 4:
                        controller.showHomeAd();
                        break;
                    case 5:
                        controller.loadDu();
                        break;
                    case 6:
                        controller.logNoAd();
                        break;
                }
            }catch (Exception e){
                // This catch also covers an exception thrown inside any of the load calls, which
                // ends the waterfall with logNoAd just like running past the last digit.
                MainApplication.logException(e);
                controller.logNoAd();
            }
        }
        else {
            Logger.logVerbose(AdChooserTask.class.getSimpleName(), "chooseAd" + controller.retryCount);
            // Only 100, 200 and 300 have their own orders. Every other value, including 100000 and
            // 999999 themselves since the bounds above are exclusive, takes the default order.
            switch (controller.interval) {
                // Order 200 is the only preset that starts with the local home ad before any
                // network.
                case 200:
                    switch (controller.retryCount) {
                        case 1:
                            controller.showHomeAd();
                            break;
                        case 2:
                            controller.loadAdmob();
                            break;
                        case 3:
                            controller.loadFacebook();
                            break;
                        case 4:
                            controller.loadMopub();
                            break;
                        case 5:
                            controller.loadDu();
                            break;
                        case 6:
                            controller.logNoAd();
                            break;
                    }
                    break;
                case 100:
                    switch (controller.retryCount) {
                        case 1:
                            controller.loadAdmob();
                            break;
                        case 2:
                            controller.loadMopub();
                            break;
                        case 3:
                            controller.loadFacebook();
                            break;
                        case 4:
                            controller.showHomeAd();
                            break;
                        case 5:
                            controller.loadDu();
                            break;
                        case 6:
                            controller.logNoAd();
                            break;
                    }
                    break;
                // Order 300 matches code 312456: Facebook, AdMob, MoPub, local, Du, then none.
                case 300:
                    switch (controller.retryCount) {
                        case 1:
                            controller.loadFacebook();
                            break;
                        case 2:
                            controller.loadAdmob();
                            break;
                        case 3:
                            controller.loadMopub();
                            break;
                        case 4:
                            controller.showHomeAd();
                            break;
                        case 5:
                            controller.loadDu();
                            break;
                        case 6:
                            controller.logNoAd();
                            break;
                    }
                    break;
                // The default order is the same as order 100.
                default:
                    switch (controller.retryCount) {
                        case 1:
                            controller.loadAdmob();
                            break;
                        case 2:
                            controller.loadMopub();
                            break;
                        case 3:
                            controller.loadFacebook();
                            break;
                        case 4:
                            controller.showHomeAd();
                            break;
                        case 5:
                            controller.loadDu();
                            break;
                        // Step 6 ends the chain with logNoAd. A seventh or later run matches no
                        // case in these switches and does nothing.
                        case 6:
                            controller.logNoAd();
                            break;
                    }
                    break;
            }
        }
    }
}
