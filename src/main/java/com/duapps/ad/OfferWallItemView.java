/*
 * Base frame view for offer-wall item widgets. Subclasses supply processing, filtering and
 * refreshing of their ad list, while the base holds the context, a position offset and a click
 * handler. handleClick turns an offer-wall ad into a click event tagged "offerwall".
 */
package com.duapps.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.ArrayList;
import java.util.List;

public abstract class OfferWallItemView extends FrameLayout {
    protected List<NativeAd> ads = new ArrayList<NativeAd>();
    protected boolean enabled = true;
    protected Context context;
    protected int posOffset = 0;
    protected ClickHandler clickHandler;

    public OfferWallItemView(Context context) {
        super(context);
        this.context = context;
    }

    public abstract OfferWallItemView getRealView();

    public abstract void refresh();

    public abstract List<NativeAd> processAds(List<NativeAd> ads);
    
    public abstract List<NativeAd> filterAds(List<NativeAd> ads);

    public abstract boolean hasAds();

    public void reset() {
    }
    
    public void onShown() {
    }
    
    protected final void handleClick(NativeAd ad) {
        // Creates a handler from this view's context when none has been set; setClickHandler can
        // supply one instead.
        if (clickHandler == null) {
            clickHandler = new ClickHandler(context);
        }
        // Ads that are not offer-wall ads produce no click event.
        if (ad instanceof OfferWallAd) {
            OfferWallAd offerWallAd = (OfferWallAd)ad;
            clickHandler.onAdClick(new AdClickEvent(offerWallAd.adData, "offerwall"));
        }
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setPosOffset(int posOffset){
        this.posOffset = posOffset;
    }
}
