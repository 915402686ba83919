/*
 * Forwards a full content change to the feed adapter, which then recounts its items and ad slots.
 */
package kts.hide.video.advertisement.ads.feed;

import android.support.v7.widget.RecyclerView;

class ContentDataObserver extends RecyclerView.AdapterDataObserver {
    final AdFeedAdapter adapter;

    ContentDataObserver(AdFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
    }
}
