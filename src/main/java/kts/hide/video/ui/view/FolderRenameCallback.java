/*
 * Renames a folder using the text from the rename dialog. It replaces the last path segment with
 * the typed name and renames only when the parent passes the access check that returns 1. A failed
 * rename shows a toast, and a successful one reloads the folder list.
 */
package kts.hide.video.ui.view;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

import kts.hide.video.R;
import app.hide.video.ui.HideFolderVideoActivity;
import app.hide.video.storage.HideFileOps;

class FolderRenameCallback implements MaterialDialog.InputCallback {

    final FolderMenuItemListener owner;

    FolderRenameCallback(FolderMenuItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(MaterialDialog materialDialog, CharSequence input) {
        String folderRenameName = input.toString();
        // Example: path /sd/Hidden/Old with input New gives /sd/Hidden/New, keeping everything up
        // to the last separator.
        int startIndex = owner.folder.getPath().lastIndexOf(File.separator);
        String destinationPath = owner.folder.getPath().substring(0, startIndex) + File.separator + folderRenameName;
        if (((HideFolderVideoActivity) owner.adapter.context).getFileHandler().checkAccess(new File(owner.folder.getPath())
                .getParentFile(), owner.adapter.context) == 1) {
            // The rename result decides the outcome; a failed access check shows no message and
            // reloads nothing.
            if (!HideFileOps.renameHideFolder(owner.folder.getPath(), destinationPath, owner.adapter.context)) {
                Toast.makeText(owner.adapter.context, owner.adapter.context.getString(R.string.message_rename_folder_error), Toast.LENGTH_LONG).show();
            } else {
                if (owner.adapter.context instanceof HideFolderVideoActivity) {
                    ((HideFolderVideoActivity) owner.adapter.context).reloadFolders();
                }
            }
        }
    }
}
