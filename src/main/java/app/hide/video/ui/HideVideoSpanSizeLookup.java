/*
 * Gives the grid the column span of each position, using bannerAdapter's view type and the
 * activity's spanCount.
 */
package app.hide.video.ui;

import android.support.v7.widget.GridLayoutManager;

/**
 * Makes an ad row (view type 1) span a full row; every video takes one cell.
 */
class HideVideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HideVideoActivity activity;

    HideVideoSpanSizeLookup(HideVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // With spanCount 3, an ad fills all 3 cells.
        return activity.bannerAdapter.getItemViewType(position) == 1 ? activity.spanCount : 1;
    }
}
