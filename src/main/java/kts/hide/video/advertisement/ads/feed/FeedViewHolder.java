/*
 * Holder that keeps its root view typed as V, so adapters can read it back without a cast.
 */
package kts.hide.video.advertisement.ads.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FeedViewHolder<V extends View> extends RecyclerView.ViewHolder {
    private V view;

    public FeedViewHolder(V view) {
        super(view);
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
