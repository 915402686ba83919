/*
 * Negative-button callback for the folder chooser; it closes the dialog without notifying the
 * folder callback, which is needed because automatic dismissal is turned off.
 */
package folder.chooser;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class CancelButtonHandler implements MaterialDialog.SingleButtonCallback {
    final FolderChooserDialog dialog;

    CancelButtonHandler(FolderChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        materialDialog.dismiss();
    }
}
