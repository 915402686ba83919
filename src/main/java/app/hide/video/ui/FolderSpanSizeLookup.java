/*
 * Sets how many grid columns each position fills. Positions the ad manager reports as view type 1
 * take the whole row (spanCount columns), and all other positions take one.
 */
package app.hide.video.ui;

import android.support.v7.widget.GridLayoutManager;

class FolderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final FolderVideoActivity activity;

    FolderSpanSizeLookup(FolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int i) {
        return activity.adManager.getItemViewType(i) == 1 ? activity.spanCount
                : 1;  // Full width for view type 1, one span otherwise.
    }
}
