// STAND-IN for Facebook Audience Network (com.facebook.ads), which no registry serves here: renders
// a loaded native ad; no ad ever loads here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd ad, NativeAdViewAttributes attributes) {
        throw new IllegalStateException("Native ad is not loaded");
    }
}
