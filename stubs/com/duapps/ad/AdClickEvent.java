// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: a shown or clicked offer.
package com.duapps.ad;

public class AdClickEvent {
    final AdData adData;
    final String source;

    public AdClickEvent(AdData adData) {
        this(adData, null);
    }

    public AdClickEvent(AdData adData, String source) {
        this.adData = adData;
        this.source = source;
    }
}
