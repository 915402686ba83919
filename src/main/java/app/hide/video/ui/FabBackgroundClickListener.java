/*
 * Forwards any click on the view it is set on to HideFolderVideoActivity.closeFabMenu; the clicked
 * view is not read.
 */
package app.hide.video.ui;

import android.view.View;

/**
 * Closes the button menu when clicked.
 */
class FabBackgroundClickListener implements View.OnClickListener {
    final HideFolderVideoActivity activity;

    FabBackgroundClickListener(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.closeFabMenu();
    }
}
