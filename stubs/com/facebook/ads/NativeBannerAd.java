// STAND-IN for Facebook Audience Network (com.facebook.ads), which no registry serves here: a
// native banner ad that never fills.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
    }
}
