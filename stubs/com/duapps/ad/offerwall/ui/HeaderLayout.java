// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: the header above an offer
// list, where the SDK features offers. It features none here: every offer goes to the list.
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.List;

public class HeaderLayout extends FrameLayout {
    public boolean expanded;
    private FragmentManager fragmentManager;

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragmentBackStack(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void release() {
        fragmentManager = null;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public boolean isHidden() {
        return getVisibility() != View.VISIBLE;
    }

    public void collapse() {
        expanded = false;
    }

    /** Returns the offers the header does not take. */
    public List<NativeAd> insertAds(int count, List<NativeAd> ads) {
        return ads;
    }

    public List<NativeAd> filterAds(List<NativeAd> ads) {
        return ads;
    }
}
