/*
 * Handles the OK button of the delete-folder dialog. It deletes the chosen folder only when the
 * file handler's access check on its parent returns 1. It then reloads the folder list whether or
 * not anything was deleted.
 */
package kts.hide.video.ui.view;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

import app.hide.video.ui.HideFolderVideoActivity;
import app.hide.video.storage.HideFileOps;

class FolderDeleteCallback implements MaterialDialog.SingleButtonCallback {

    /**
     * Menu listener that holds the folder and adapter this deletion targets.
     */
    final FolderMenuItemListener owner;

    FolderDeleteCallback(FolderMenuItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        if (((HideFolderVideoActivity) owner.adapter.context).getFileHandler().checkAccess(new File(owner.folder.getPath())
                .getParentFile(), owner.adapter.context) == 1) {
            HideFileOps.deleteHideFolder(owner.folder.getPath(), owner.adapter.context);
        }
        if (owner.adapter.context instanceof HideFolderVideoActivity) {
            ((HideFolderVideoActivity) owner.adapter.context).reloadFolders();
        }
    }

}
