// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: the store of offers
// received from the server (none ever arrive here).
package com.duapps.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdCacheStore {
    private static AdCacheStore instance;
    final List<AdData> ads = new ArrayList<>();

    public static synchronized AdCacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new AdCacheStore();
        }
        return instance;
    }

    public synchronized void removeAds(List<AdData> remove) {
        ads.removeAll(remove);
    }

    synchronized void clear() {
        ads.clear();
    }
}
