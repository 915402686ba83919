// STAND-IN for Google AdMob (com.google.android.gms.ads), which no registry serves here: ad
// callbacks; a listener overrides the ones it needs.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
