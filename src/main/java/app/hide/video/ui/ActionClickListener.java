package app.hide.video.ui;

import android.view.View;

/**
 * Closes the button menu when clicked.
 */
class ActionClickListener implements View.OnClickListener {
    final HideFolderVideoActivity activity;

    ActionClickListener(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.closeFabMenu();
    }
}
