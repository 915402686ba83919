/*
 * Attached to a MoPub native ad owned by NativeAdManager. It reads the manager's context and
 * adCallback each time a click arrives, so the callback may be set after the listener is attached.
 */
package kts.hide.video.advertisement.ads;

import android.view.View;

import com.mopub.nativeads.NativeAd;

import kts.hide.video.utilscommon.MainApplication;

/**
 * Only clicks are handled: logged as "NATIVE_MOPUB", then forwarded if a callback is registered.
 * Impressions are ignored.
 */
class MopubNativeClickListener implements NativeAd.MoPubNativeEventListener {
    final NativeAdManager manager;

    MopubNativeClickListener(NativeAdManager mCt) {
        this.manager = mCt;
    }

    public void onImpression(View view) {
    }

    public void onClick(View view) {
        MainApplication.logAdsClick("NATIVE_MOPUB", this.manager.context.getClass().getSimpleName());
        if (this.manager.adCallback != null) {
            this.manager.adCallback.onAdClicked();
        }
    }
}
