// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: native ad callbacks.
package com.duapps.ad;

public interface DuAdListener {
    void onError(DuNativeAd ad, AdError error);

    void onAdLoaded(DuNativeAd ad);

    void onClick(DuNativeAd ad);
}
