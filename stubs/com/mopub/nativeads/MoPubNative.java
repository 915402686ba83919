// STAND-IN for the MoPub SDK (com.mopub), which no registry serves here: a native ad request that
// never fills: makeRequest() reports NETWORK_NO_FILL on the main thread.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MoPubNative {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MoPubNativeNetworkListener listener;
    private final List<MoPubStaticNativeAdRenderer> renderers = new ArrayList<>();

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void makeRequest() {
        mainHandler.post(() -> listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL));
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
