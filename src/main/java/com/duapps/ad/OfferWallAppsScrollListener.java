/*
 * Pages the apps offer wall. onScroll updates the fragment's lastVisiblePosition on every scroll
 * step, and onScrollStateChanged reads it when scrolling settles. The two callbacks share that
 * field, and the second relies on the first having run.
 */
package com.duapps.ad;

import android.widget.AbsListView;

final class OfferWallAppsScrollListener implements AbsListView.OnScrollListener {
    final OfferWallAppsFragment fragment;
    OfferWallAppsScrollListener(OfferWallAppsFragment fragment) {
    	this.fragment = fragment;
    }
	@Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动到最后一个广告位并停止时加载下一页
        if (fragment.lastVisiblePosition == fragment.adCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 已没有更多广告时不再请求
            if (fragment.footerView.getFooterViewOptions() == 3) {
                return;
            }
            // The next page is requested only when the last visible row equals adCount, scrolling
            // has stopped, and the footer is not in option 3.
            fragment.requester.setPage(fragment.requester.page + 1);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	// Header and footer counts are subtracted so only ad rows count. For example, first 5 and
    	// visible 8 with one header and one footer gives 11.
    	fragment.lastVisiblePosition = (firstVisibleItem + visibleItemCount)
            - (fragment.listView.getHeaderViewsCount() + fragment.listView.getFooterViewsCount());
    }
}
