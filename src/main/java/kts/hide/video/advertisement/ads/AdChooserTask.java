package kts.hide.video.advertisement.ads;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

/**
 * One step of the banner waterfall. Each run advances chooseIndex by one, so reposting it tries
 * the next source.
 */
class AdChooserTask implements Runnable {
    final BannerAdController controller;

    AdChooserTask(BannerAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Incremented first, so steps are 1-based and step 1 reads the first digit below.
        controller.chooseIndex++;

        // Each digit of a six-digit code names the source for that step. For example, 312456 gives
        // step 1 Facebook ('3'), step 2 AdMob ('1'), then MoPub, local, default, none. Digits 0,
        // 7, 8 and 9 match no case, so that step loads nothing. A step past the sixth digit makes
        // charAt throw, and the catch loads no banner.
        if(controller.chooseCode > 100000 && controller.chooseCode < 999999){
            try {
                Logger.logVerbose(getClass().getSimpleName(), "chooseAd" + controller.chooseIndex + " vs " + String.valueOf(controller.chooseCode).charAt(controller.chooseIndex - 1));
                switch (Integer.parseInt(String.valueOf(String.valueOf(controller.chooseCode).charAt(controller.chooseIndex - 1)))) {
                    case 1:
                        controller.loadAdmobBanner();
                        break;
                    case 2:
                        controller.loadMopubBanner();
                        break;
                    case 3:
                        controller.loadFacebookBanner();
                        break;
                    case 4:
                        controller.loadLocalBanner();
                        break;
                    case 5:
                        controller.loadDefaultBanner();
                        break;
                    case 6:
                        controller.loadNoBanner();
                        break;
                }
            }catch (Exception e){
                MainApplication.logException(e);
                controller.loadNoBanner();
            }
        }
        else {
            Logger.logVerbose(AdChooserTask.class.getSimpleName(), "chooseAd" + controller.chooseIndex);
            // Preset orders: 100 and any other code share the AdMob-first order, 200 starts with
            // the local banner, and 300 with Facebook. Steps above 6 load nothing.
            switch (controller.chooseCode) {
                case 200:
                    switch (controller.chooseIndex) {
                        case 1:
                            controller.loadLocalBanner();
                            break;
                        case 2:
                            controller.loadAdmobBanner();
                            break;
                        case 3:
                            controller.loadFacebookBanner();
                            break;
                        case 4:
                            controller.loadMopubBanner();
                            break;
                        case 5:
                            controller.loadDefaultBanner();
                            break;
                        case 6:
                            controller.loadNoBanner();
                            break;
                    }
                    break;
                case 100:
                    switch (controller.chooseIndex) {
                        case 1:
                            controller.loadAdmobBanner();
                            break;
                        case 2:
                            controller.loadMopubBanner();
                            break;
                        case 3:
                            controller.loadFacebookBanner();
                            break;
                        case 4:
                            controller.loadLocalBanner();
                            break;
                        case 5:
                            controller.loadDefaultBanner();
                            break;
                        case 6:
                            controller.loadNoBanner();
                            break;
                    }
                    break;
                case 300:
                    switch (controller.chooseIndex) {
                        case 1:
                            controller.loadFacebookBanner();
                            break;
                        case 2:
                            controller.loadAdmobBanner();
                            break;
                        case 3:
                            controller.loadMopubBanner();
                            break;
                        case 4:
                            controller.loadLocalBanner();
                            break;
                        case 5:
                            controller.loadDefaultBanner();
                            break;
                        case 6:
                            controller.loadNoBanner();
                            break;
                    }
                    break;
                default:
                    switch (controller.chooseIndex) {
                        case 1:
                            controller.loadAdmobBanner();
                            break;
                        case 2:
                            controller.loadMopubBanner();
                            break;
                        case 3:
                            controller.loadFacebookBanner();
                            break;
                        case 4:
                            controller.loadLocalBanner();
                            break;
                        case 5:
                            controller.loadDefaultBanner();
                            break;
                        case 6:
                            controller.loadNoBanner();
                            break;
                    }
                    break;
            }
        }
    }
}
