// STAND-IN for Facebook Audience Network (com.facebook.ads), which no registry serves here: an ad.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
