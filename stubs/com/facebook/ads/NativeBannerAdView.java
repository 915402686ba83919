// STAND-IN for Facebook Audience Network (com.facebook.ads), which no registry serves here: renders
// a loaded native banner ad; no ad ever loads here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type { HEIGHT_100 }

    public static View render(Context context, NativeBannerAd ad, Type type, NativeAdViewAttributes attributes) {
        throw new IllegalStateException("Native banner ad is not loaded");
    }
}
