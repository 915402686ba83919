// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: a clicked offer opens the
// offered app's store page (the store app, else the web page).
package com.duapps.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ClickHandler {
    private final Context context;

    public ClickHandler(Context context) {
        this.context = context;
    }

    public void onAdClick(AdClickEvent event) {
        AdReporter.report(context, "click", event, event.adData.position);
        try {
            open("market://details?id=" + event.adData.placementId);
        } catch (ActivityNotFoundException e) {
            open("https://play.google.com/store/apps/details?id=" + event.adData.placementId);
        }
    }

    private void open(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
