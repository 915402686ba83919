// STAND-IN for the MoPub SDK (com.mopub), which no registry serves here: a loaded native ad. No
// request ever fills, so no instance is ever made.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class NativeAd {
    public abstract View createAdView(Context context, ViewGroup parent);

    public abstract void renderAdView(View view);

    public abstract void prepare(View view);

    public abstract void setMoPubNativeEventListener(MoPubNativeEventListener listener);

    public abstract void destroy();

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
