// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: loads offer pages for one
// offer-wall page. The ad server can't be had, so every load ends in no fill (request failed for a
// placement no offer wall registered), reported on the main thread.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class AdRequestLoader {
    public boolean loading;
    public int page = 1;
    /** 0 before a result, 1 after offers came, 2 after a failure. */
    private int state;
    private final int sid;
    private final OfferWallCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdRequestLoader(int sid, OfferWallCallback callback, Context context) {
        this.sid = sid;
        this.callback = callback;
    }

    public void loadAds() {
        if (loading) {
            return;
        }
        loading = true;
        final boolean firstPage = page == 1;
        final long start = SystemClock.elapsedRealtime();
        callback.showLoading(firstPage);
        mainHandler.post(() -> {
            loading = false;
            state = 2;
            AdError error = AdUtils.registeredPids.contains(sid / 1000) ? AdError.AD_NO_FILL : AdError.AD_REQ_FAILED;
            callback.onLoadFailed(firstPage, error.errorCode(), SystemClock.elapsedRealtime() - start);
        });
    }

    public void setPage(int page) {
        this.page = page;
        loadAds();
    }

    public int getState() {
        return state;
    }

    public void cancel() {
        mainHandler.removeCallbacksAndMessages(null);
        loading = false;
    }
}
