package kts.hide.video.advertisement.ads.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * This adapter is responsible for the rendering content.. note that this doesn't contain ads
 */
public abstract class ContentAdapter<T, V extends View> extends RecyclerView.Adapter<FeedViewHolder<V>> {
    /**
     * Final so subclasses only supply views. AdFeedAdapter delegates content holder creation here.
     */
    @Override
    public final FeedViewHolder<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedViewHolder<>(createView(parent, viewType));
    }

    protected abstract V createView(ViewGroup parent, int viewType);

    /**
     * Takes content positions, with ads not counted.
     */
    public abstract T getItem(int position);

}
