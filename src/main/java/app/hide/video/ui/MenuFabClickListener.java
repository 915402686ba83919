/*
 * Toggles the activity's button menu, choosing openFabMenu or closeFabMenu from its fabMenuOpen
 * flag.
 */
package app.hide.video.ui;

import android.view.View;

/**
 * Opens or closes the button menu on each click.
 */
class MenuFabClickListener implements View.OnClickListener {
    final HideFolderVideoActivity activity;

    MenuFabClickListener(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // The flag is only read here, so the open and close methods must keep it current.
        if (!activity.fabMenuOpen) {
            activity.openFabMenu();
        } else {
            activity.closeFabMenu();
        }
    }
}
