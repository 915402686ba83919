/*
 * Drives the contextual action bar for the selectable video list. It inflates the select-all and
 * deselect-all items, applies them to the adapter's shared selector and shows only one of the two
 * at a time. Ending the action mode tells the selector to leave selection mode.
 */
package kts.hide.video.ui.view;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import kts.hide.video.R;

/**
 * A cab lifecycle listener that intercept into RecyclerView adapter for menu operations
 */
class ChoiceVideoActionCallback implements ActionMode.Callback {

    /**
     * Adapter whose selector, video list and title update this callback drives.
     */
    final RecyclerChoiceViewVideoAdapter adapter;

    ChoiceVideoActionCallback(RecyclerChoiceViewVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.list_select_video_menu, menu);
        // Both items are kept in fields so that later clicks can swap their visibility; select all
        // starts out visible.
        selectAllItem = menu.findItem(R.id.select_all);
        selectAllItem.setVisible(true);
        deselectAllItem = menu.findItem(R.id.deselect_all);
        deselectAllItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.select_all:
                // The clear is needed because toggle flips state: with 5 videos and 2 already
                // selected, toggling every index without it would leave 3 selected instead of 5.
                adapter.selector.clearSelection();

                for (int i = 0; i < adapter.videos.size(); i++) {
                    adapter.selector.toggle(i);
                }
                adapter.updateSelectionTitle();
                selectAllItem.setVisible(false);
                deselectAllItem.setVisible(true);

                break;

            case R.id.deselect_all:
                // Toggling each selected position unselects it; for example, selected positions 1
                // and 4 are each flipped off.
                for (int key : adapter.selector.getSelectedPositions()) {
                    adapter.selector.toggle(key);
                }
                adapter.updateSelectionTitle();
                selectAllItem.setVisible(true);
                deselectAllItem.setVisible(false);

                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs whenever the action mode ends, so the selector leaves selection mode along with the
        // bar.
        adapter.selector.exitSelectionMode();
    }

    /**
     * Assigned in onCreateActionMode and null until then, so item clicks rely on that method
     * having run first.
     */
    public MenuItem selectAllItem, deselectAllItem;


}
