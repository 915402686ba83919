// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: what an AdRequestLoader
// tells the offer-wall page it loads for.
package com.duapps.ad;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.List;

public interface OfferWallCallback {
    void showLoading(boolean isStart);

    void onLoadFailed(boolean isFirstPage, int errorCode, long costTime);

    void onAdsLoaded(boolean isFirstPage, long costTime);

    void onNoMoreAds();

    void onAdReported(int position, long adId);

    void onAdsRefreshed(List<NativeAd> ads);

    void addAds(List<NativeAd> ads);
}
