/*
 * Relays selection events from VideoChoiceHelper to the adapter. Check changes and long clicks
 * refresh the selection title, and a position change redraws a single row.
 */
package kts.hide.video.ui.view;

import android.view.View;

import app.media.common.choice.VideoChoiceHelper;

/**
 * Forwards VideoChoiceHelper selection events to RecyclerChoiceViewVideoAdapter's title and row
 * refreshes.
 */
class ChoiceVideoListener implements VideoChoiceHelper.OnItemListener {


    final RecyclerChoiceViewVideoAdapter adapter;

    ChoiceVideoListener(RecyclerChoiceViewVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckChanged(View v, boolean checked) {
        if (checked) {
            adapter.updateSelectionTitle();
        } else if (adapter.selector.getActionMode() != null) {
            adapter.updateSelectionTitle();
        }
    }

    @Override
    public void onPositionChanged(int index) {
        // positions maps a selector index to an adapter row; an index with no mapping has no row
        // to redraw, so it is skipped.
        if (adapter.positions.get(index) != null) {
            adapter.adapterCallback.notifyItemChanged(adapter.positions.get(index));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.updateSelectionTitle();
        return true;
    }

}
