/*
 * Handles the select button by asking the builder's StorageAccess whether the open folder may be
 * used, and reports the folder to the callback only on success.
 */
package folder.chooser;

import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kts.hide.video.R;

class SelectButtonHandler implements MaterialDialog.SingleButtonCallback {
    final FolderChooserDialog dialog;

    SelectButtonHandler(FolderChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // Result 1 closes the dialog and delivers the folder. Result 2 leaves the dialog open with
        // no message. Any other value shows an error toast and keeps the dialog open.
        switch (dialog.getBuilder().storageAccess
                .checkAccess(dialog.currentFolder, dialog.getActivity().getApplicationContext())) {
        case 1:
            materialDialog.dismiss();
            dialog.callback.onFolderSelected(dialog.currentFolder);
            break;
        case 2:
            break;
        default:
            Toast.makeText(dialog.getActivity(), dialog.getString(R.string.fs_cant_write_parent_dir,
                    dialog.currentFolder.getName()), Toast.LENGTH_LONG).show();
            break;
        }
    }
}
