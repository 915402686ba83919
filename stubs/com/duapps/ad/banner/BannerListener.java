// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: banner callbacks.
package com.duapps.ad.banner;

public interface BannerListener {
    void onAdLoaded();

    void onError(String message);
}
