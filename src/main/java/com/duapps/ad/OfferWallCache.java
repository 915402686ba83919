/*
 * Holds offer-wall ads fetched from the server for one ad position and prunes them as preparse
 * results arrive. The constructor registers a local broadcast receiver that removes ads whose
 * preparse failed. Every read and removal locks on the ads list, so the receiver, getValidAdCount
 * and getAvailableAds never see it while it is being changed. Load results come back through
 * loadCallback, which holds this cache.
 */
package com.duapps.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 存放从服务端请求到的offer wall广告
 */
public class OfferWallCache {
    static final String TAG = "eg";
    public List<NativeAd> ads = new ArrayList<NativeAd>();
    public OfferWallListener listener;
    public AdsResponse response;
    public Context context;
    public boolean loaded; // 是否已收到过请求结果
    public boolean isLoading; // 是否正在请求服务端
    public int adPosition;
    Handler mainHandler;
    /**
     * Created at construction with a reference to this cache.
     */
    public AdsCallback<AdsResponse> loadCallback = new OfferWallLoadCallback(this);

    public OfferWallCache(int adPosition,Context context, OfferWallListener listener) {
        this.adPosition = adPosition;
        this.context = context;
        this.listener = listener;
        mainHandler = new Handler(Looper.getMainLooper());
        try {
            // preparseReceiver is set by a field initializer, so it already exists when the
            // constructor body registers it. A failed registration is swallowed and leaves pruning
            // off.
            LocalBroadcastManager.getInstance(this.context).registerReceiver(preparseReceiver,
                    new IntentFilter("action_notify_preparse_cache_result"));
        } catch(Exception e) {
        }
    }

    public BroadcastReceiver preparseReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (!("action_notify_preparse_cache_result").equals(intent.getAction())) {
                return;
            }
            // Missing extras default to ad id -1 and result type 0, and type 0 counts as a
            // failure.
            long adid = intent.getLongExtra("ad_id", -1);
            int type = intent.getIntExtra("parse_result_type", 0);
            synchronized (ads) {
                if (ads == null || ads.size() <= 0) {
                    return;
                }
                for (Iterator<NativeAd> adIterator = ads.iterator(); adIterator.hasNext();) {
                    AdData adData = (AdData)adIterator.next().getRealData();
                    // Only result type 1 keeps a matching ad; any other type removes every ad with
                    // that id.
                    if (adid == adData.adId && type != 1) {
                        // 移除没有解析成功的广告
                        adIterator.remove();
                    }
                }
            }
        }
    };

    /**
     * 获取未安装或者 status 为 2 的广告个数
     */
    public final int getValidAdCount() {
        // Starts from the list size and subtracts each ad that does not count: ads that are not
        // offer-wall ads, ones with null data, and installed ones whose status is not 2. Example:
        // three ads, one with null data, one not installed and one installed with status 1, gives
        // 3 - 2 = 1.
        synchronized (ads) {
            int size = ads.size();
            int count = 0;
            for (NativeAd ad : ads) {
                if (ad instanceof OfferWallAd) {
                    AdData adData = ((OfferWallAd)ad).adData;
                    if (adData == null) {
                        size --;
                        continue;
                    }
                    String placementId = adData.placementId;
                    if (!AdUtils.isInstalled(context, placementId) || (adData.status == 2)) {
                        continue;
                    }
                }
                size --;
            }
            return size;
        }
    }

    public final List<NativeAd> getAvailableAds() {
        List<NativeAd> list = new ArrayList<NativeAd>();
        synchronized (ads) {
            AdData adData;
            List<AdData> unavailAds = new ArrayList<AdData>();
            for (NativeAd ad : ads) {
                adData = (AdData)ad.getRealData();
                // Type 2 ads are removed from the persistent cache store but still returned here;
                // only ads with null real data are left out.
                if (adData != null && adData.type == 2) {
                    unavailAds.add(adData);
                }
                if (adData != null) {
                    list.add(ad);
                }
            }
            if (unavailAds.size() > 0) {
                AdCacheStore.getInstance(context).removeAds(unavailAds);
            }
        }
        return list;
    }
}
