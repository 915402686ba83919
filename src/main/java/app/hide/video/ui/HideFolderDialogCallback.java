/*
 * Dialog button callback that turns off the premium reminder in the activity's settings and then
 * lets the activity go on through continueAfterDialog.
 */
package app.hide.video.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class HideFolderDialogCallback implements MaterialDialog.SingleButtonCallback {
    final HideFolderVideoActivity activity;

    HideFolderDialogCallback(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final MaterialDialog dialog, final DialogAction which) {
        // The setting is switched off before continueAfterDialog runs.
        activity.settings.setPremiumReminderEnabled(false);
        activity.continueAfterDialog();
    }
}
