// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: an ad as the offer wall
// lists it.
package com.duapps.ad.entity.strategy;

public abstract class NativeAd {
    public abstract Object getRealData();

    public abstract String getAdIconUrl();

    public abstract String getAdTitle();

    public abstract String getAdBody();

    public abstract String getAdCallToAction();
}
