// STAND-IN for Facebook Audience Network (com.facebook.ads), which no registry serves here: a
// native ad that never fills, so it has no advertiser and no registered view.
package com.facebook.ads;

public abstract class NativeAdBase extends NoFillAd {
    private String advertiserName;

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    /** No view is ever registered for an ad that never loads. */
    public void unregisterView() {
    }
}
