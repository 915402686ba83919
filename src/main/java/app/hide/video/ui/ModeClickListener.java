package app.hide.video.ui;

import android.view.View;

/**
 * Opens or closes the button menu on each click.
 */
class ModeClickListener implements View.OnClickListener {
    final HideFolderVideoActivity activity;

    ModeClickListener(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (!activity.fabMenuOpen) {
            activity.openFabMenu();
        } else {
            activity.closeFabMenu();
        }
    }
}
