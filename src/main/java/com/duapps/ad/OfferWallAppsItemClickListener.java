/*
 * Turns a tap on a row of the apps offer wall list into an ad click. The tapped position is
 * shifted past the list's header views, checked against the fragment's adapter, and the ad at that
 * index is sent to the fragment's ClickHandler with the "offerwall" tag. The handler is stored on
 * the fragment, so all rows share one instance.
 */
package com.duapps.ad;

import android.view.View;
import android.widget.AdapterView;

import com.duapps.ad.entity.strategy.NativeAd;

final class OfferWallAppsItemClickListener implements AdapterView.OnItemClickListener {
    final OfferWallAppsFragment fragment;
    OfferWallAppsItemClickListener(OfferWallAppsFragment fragment) {
    	this.fragment = fragment;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        NativeAd ad;
        // header上的事件不要拦截
        int headerCount = fragment.listView.getHeaderViewsCount();
        // ListView positions include header views, so header taps are left to the header itself.
        if (position < headerCount) {
            return;
        }
        position -= headerCount;
        // Footer taps fall past the adapter range and are ignored.
        if (position >= fragment.adapter.getCount()) {
            return;
        }
        // Example: with one header, a tap at position 3 gives adapter index 2; an ad that is not
        // an OfferWallAd does nothing.
        ad = fragment.adapter.getAdAt(position);
        if (ad instanceof OfferWallAd) {
            // Created on the first ad click and reused afterwards.
            if (fragment.clickHandler == null) {
            	fragment.clickHandler = new ClickHandler(fragment.context);
            }
            OfferWallAd offerWallAd = (OfferWallAd)ad;
            fragment.clickHandler.onAdClick(new AdClickEvent(offerWallAd.adData, "offerwall"));
        }
    }
}
