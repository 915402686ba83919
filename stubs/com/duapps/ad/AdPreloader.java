// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: preloads the offers' icons
// and keeps the offers in the AdCacheStore.
package com.duapps.ad;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.util.List;

public class AdPreloader {
    public static void preload(Context context, List<AdData> ads) {
        AdCacheStore store = AdCacheStore.getInstance(context);
        synchronized (store) {
            store.ads.removeAll(ads);
            store.ads.addAll(ads);
        }
        for (AdData ad : ads) {
            Glide.with(context).load(ad.iconUrl).preload();
        }
    }
}
