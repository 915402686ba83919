// STAND-IN for Facebook Audience Network (com.facebook.ads), which no registry serves here:
// interstitial callbacks.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
