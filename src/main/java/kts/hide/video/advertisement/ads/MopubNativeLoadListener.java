/*
 * Delivers the outcome of a MoPub native request to NativeAdManager. A failure logs the error code
 * under the context's class name and calls requestFallback. A load is accepted only while
 * adDelivered is clear; it is stored with currentType "NATIVE_MOPUB" and announced to
 * loadListener.
 */
package kts.hide.video.advertisement.ads;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

import kts.hide.video.utilscommon.prompt.Logger;

class MopubNativeLoadListener implements MoPubNative.MoPubNativeNetworkListener {
    final NativeAdManager manager;

    MopubNativeLoadListener(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        Logger.logVerbose("NativeAds", this.manager.context.getClass().getSimpleName() + ": Not display Native mopubAd " + errorCode);
        // Failure moves straight on to the next network.
        this.manager.requestFallback();
    }

    /**
     * adDelivered marks that a result was already delivered; once it is set, later loads are dropped.
     */
    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        if(!this.manager.adDelivered) {
            this.manager.adDelivered = true;
            // Without a listener the flag is still set and the ad is not kept.
            if(this.manager.loadListener != null) {
                // Both fields are set before onAdReady, so the listener finds the MoPub ad current
                // when it is called.
                this.manager.currentType = "NATIVE_MOPUB";
                this.manager.mopubNativeAd = nativeAd;
                this.manager.loadListener.onAdReady(this.manager, true);
            }
        }

    }
}
