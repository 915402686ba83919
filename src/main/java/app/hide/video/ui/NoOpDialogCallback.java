package app.hide.video.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Callback for dialogs where we do not care about the result.
 */
class NoOpDialogCallback implements MaterialDialog.SingleButtonCallback {
    final HideFolderVideoActivity activity;

    NoOpDialogCallback(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Both arguments are ignored, so any action ends here.
     */
    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        //Does nothing
    }
}
