// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: an offer-wall ad over its
// AdData.
package com.duapps.ad;

import android.content.Context;

import com.duapps.ad.entity.strategy.NativeAd;

public class OfferWallAd extends NativeAd {
    public final AdData adData;
    final String source;

    public OfferWallAd(Context context, AdData adData, Object callback, String source) {
        this.adData = adData;
        this.source = source;
    }

    @Override
    public Object getRealData() {
        return adData;
    }

    @Override
    public String getAdIconUrl() {
        return adData.iconUrl;
    }

    @Override
    public String getAdTitle() {
        return adData.title;
    }

    @Override
    public String getAdBody() {
        return adData.description;
    }

    @Override
    public String getAdCallToAction() {
        return adData.callToAction;
    }
}
