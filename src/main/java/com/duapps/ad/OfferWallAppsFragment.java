/*
 * Hosts the apps tab of the offer wall: a list with a header layout and a load-more footer, fed by
 * an AdRequestLoader whose callbacks land in this fragment. The first time the fragment becomes
 * visible it asks the loader for ads. addAds routes each batch through the header before appending
 * the rest to the adapter. showLoading, onAdsLoaded, onLoadFailed and onNoMoreAds switch the
 * loading view and the footer, while item clicks and scrolling go to separate listener classes
 * that receive this fragment.
 */
package com.duapps.ad;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.offerwall.ui.HeaderLayout;
import com.duapps.ad.offerwall.ui.LoadingView;
import com.duapps.ad.offerwall.ui.PullUpForMore;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用广告墙。
 */
public final class OfferWallAppsFragment extends BaseFragment implements View.OnClickListener, OfferWallCallback {
    // 上次listview最后一个可以看见的广告位位置
    int lastVisiblePosition = 0;
    // 总的广告位个数
    int adCount = 0;
    // 是否是第一次加载，切换时可能会有多次，只用于第一次加载
    private boolean firstLoad = true;
    /**
     * Lets the first-page load result go to stats at most once per fragment instance, whether it
     * succeeded or failed.
     */
    private boolean reportPending = true;

    private LoadingView loadingView;
    ListView listView;
    OfferWallAdapter adapter;
    private HeaderLayout headerLayout;
    PullUpForMore footerView;
    AdRequestLoader requester;
    /**
     * The same list object is handed to the adapter, which appends into it.
     */
    private ArrayList<NativeAd> ads = new ArrayList<NativeAd>();
    ClickHandler clickHandler;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.duapps_ad_offer_wall_apps_layout, container, false);
        this.listView = (ListView)view.findViewById(R.id.duapps_ad_offer_wall_lv);
        this.loadingView = (LoadingView)view.findViewById(R.id.duapps_ad_offer_wall_loading);
        this.headerLayout = (HeaderLayout)inflater.inflate(
                R.layout.duapps_ad_offer_wall_fragment_header_container, listView, false);
        this.footerView = (PullUpForMore)inflater.inflate(
                R.layout.duapps_ad_offer_wall_load_more_footer, listView, false);
        this.adapter = new OfferWallAdapter(context, ads,placementId);
        // Shifts reported positions by 10, so the first row is reported as 10.
        adapter.offset = 10;
        listView.addHeaderView(headerLayout);
        listView.addFooterView(footerView);
        this.listView.setAdapter(adapter);
        
        // Posted to the current thread's looper, so the back stack is set only after onCreateView
        // has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                headerLayout.setFragmentBackStack(getFragmentManager());
            }
        });
        listView.setOnItemClickListener(new OfferWallAppsItemClickListener(this));
        listView.setOnScrollListener(new OfferWallAppsScrollListener(this));
        loadingView.setOnClickListener(this);

        // The slot id is placementId times 1000 plus 3; placement 7 gives 7003. The stats reports
        // below use the same value.
        this.requester = new AdRequestLoader(placementId*1000 + 3, this, this.context);
        return view;
    }
    
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 先销毁自身，再清除其它类
        requester.cancel();
        // Empties the shared ads list and the adapter's record of reported positions.
        adapter.clearAds();
        headerLayout.release();
        AdUtils.release(getActivity());
    }

    /**
     * 可见性变化时回调，首次可见时请求广告
     * 
     * @param visibility
     */
    @Override
    public final void onVisibilityChanged(boolean visibility) {
        // 如果是第一次加载，则立刻请求广告
        if (this.visible == visibility) {
            // A repeated notification with the same visibility is ignored.
            return;
        }
        this.visible = visibility;
        if (visibility) {
            // Only the first transition to visible triggers a load; later ones just show the
            // header again.
            if (firstLoad) {
                firstLoad = false;
                requester.loadAds();
            } else {
                this.headerLayout.show();
            }
        } else {
            this.headerLayout.hide();
        }
    }

    /**
     * 显示加载中的状态
     */
    @Override
    public final void showLoading(boolean isStart) {
        // State 2 is the failure state set by onLoadFailed. A non-initial load that does not
        // follow a failure shows the footer spinner; an initial load, or a retry after failure,
        // uses the full loading view.
        if (!isStart && loadingView.getState() != 2) {
            footerView.setFooterViewOptions(2);
            return;
        }
        loadingView.setLoadingState(1);
    }

    @Override
    public final void onLoadFailed(boolean isFirstPage, int errorCode, long costTime) {
        if (isFirstPage) {
            // Clears the loader's busy flag so that a retry through onClick can request again.
            requester.loading = false;
            loadingView.setLoadingState(2);
            if (reportPending) {
                reportPending = false;
                AdStatsReporter.reportFailed(context, placementId*1000 + 3, costTime, errorCode);
            }
        } else {
            // A failed later page uses the same footer option as onNoMoreAds.
            footerView.setFooterViewOptions(3);
        }
    }

    @Override
    public final void onAdsLoaded(boolean isFirstPage, long costTime) {
        if (isFirstPage) {
            requester.loading = false;
            listView.setVisibility(View.VISIBLE);
            loadingView.setLoadingState(0);
            if (reportPending) {
                reportPending = false;
                AdStatsReporter.reportLoaded(context, placementId*1000 + 3, costTime);
            }
        }
        // Runs for every page, so the footer is reset after each load-more as well.
        footerView.setFooterViewOptions(0);
    }

    @Override
    public final void onNoMoreAds() {
        footerView.setFooterViewOptions(3);
    }

    @Override
    public final void onAdReported(int position, long adid) {
    }

    @Override
    public final void onAdsRefreshed(List<NativeAd> ads) {
    }

    @Override
    public final void addAds(List<NativeAd> ads) {
        // The header gets first pick of each batch. When expanded it inserts ads at index 1; when
        // shown but not expanded it filters them; when hidden it collapses and the batch passes
        // unchanged. Whatever list comes back is what the adapter appends.
        if (headerLayout.expanded) {
            ads = headerLayout.insertAds(1, ads);
        } else {
            if (!headerLayout.isHidden()) {
                ads = headerLayout.filterAds(ads);
            } else {
                headerLayout.collapse();
            }
        }
        adapter.appendAds(ads);
        // Refreshed from the adapter after every append.
        adCount = adapter.getCount();// 总的广告位个数
    }

    @Override
    public void onClick(View v) {
        if (v == loadingView) {
            // 点击加载失败时，
            int state = loadingView.getState();
            // Only the failure state retries; a tap while loading or after a successful load does
            // nothing.
            switch (state) {
                case 2:
                    requester.loadAds();// 重新请求数据
                    break;
                default:
                    break;
            }
        }
    }

}
