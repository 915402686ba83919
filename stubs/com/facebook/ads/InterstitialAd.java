// STAND-IN for Facebook Audience Network (com.facebook.ads), which no registry serves here: an
// interstitial that never fills.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFillAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Nothing ever loads, so there is never an ad to show. */
    public boolean show() {
        return false;
    }
}
