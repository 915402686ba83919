// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: results of an offer load.
package com.duapps.ad;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.List;

public interface OfferWallListener {
    void onLoaded(List<NativeAd> ads);

    void onError(int errorCode);
}
