/*
 * Dialog button callback that starts hiding through the activity held by its owning
 * FolderPickerClickListener, whatever dialog or button triggered it.
 */
package app.hide.video.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ConfirmActionCallback implements MaterialDialog.SingleButtonCallback {
    final FolderPickerClickListener owner;

    ConfirmActionCallback(FolderPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final MaterialDialog dialog, final DialogAction which) {
        owner.activity.startHiding();
    }
}
