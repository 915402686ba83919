// STAND-IN for Facebook Audience Network (com.facebook.ads), which no registry serves here: native
// ad callbacks.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
