package app.hide.video.ui;

import android.view.View;

/**
 * Toggles selection mode on each click.
 */
class ModeClickListener implements View.OnClickListener {
    final HideFolderVideoActivity activity;

    ModeClickListener(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (!activity.selectionMode) {
            activity.enterSelectionMode();
        } else {
            activity.exitSelectionMode();
        }
    }
}
