// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: the SDK's server for ad
// events can't be had, so shown and clicked offers are written to the log.
package com.duapps.ad;

import android.content.Context;

public class AdReporter {
    public static void reportAdShown(Context context, AdClickEvent event, int position) {
        report(context, "shown", event, position);
    }

    static void report(Context context, String what, AdClickEvent event, int position) {
        AdLogger.warn("AdReporter", what + " ad " + event.adData.adId + " (" + event.source + ") at " + position);
    }
}
