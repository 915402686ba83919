package app.hide.video.ui;

import android.support.v7.widget.GridLayoutManager;

/**
 * Makes view type 1 span a full row; every other item takes one cell.
 */
class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final VideoActivity activity;

    VideoSpanSizeLookup(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        switch (activity.adFeedAdapter.getItemViewType(position)) {
            case 1:
                // A type 1 item fills a row while others sit spanCount per row.
                return activity.spanCount;
            default:
                return 1;
        }
    }
}
