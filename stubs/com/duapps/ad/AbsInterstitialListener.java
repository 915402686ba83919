// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: interstitial callbacks.
package com.duapps.ad;

public abstract class AbsInterstitialListener {
    public abstract void onAdReceive();

    public abstract void onAdFail(int errorCode);

    /** Clicks and closes need no handling unless a subclass wants them. */
    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }
}
