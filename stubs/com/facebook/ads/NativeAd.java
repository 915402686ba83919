// STAND-IN for Facebook Audience Network (com.facebook.ads), which no registry serves here: a
// native ad that never fills.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
    }
}
