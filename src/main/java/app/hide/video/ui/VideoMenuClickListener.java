/*
 * Forwards a click on a view to the activity's options menu and runs the action of the menu item
 * given at construction, as if that item had been chosen.
 */
package app.hide.video.ui;

import android.view.MenuItem;
import android.view.View;

class VideoMenuClickListener implements View.OnClickListener {
    final HideFolderVideoActivity activity;
    final MenuItem item;

    VideoMenuClickListener(HideFolderVideoActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        activity.optionsMenu.performIdentifierAction(item.getItemId(), 0);
    }
}
