// STAND-IN for Facebook Audience Network (com.facebook.ads), which no registry serves here: the
// frame a native ad view is put in.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}
