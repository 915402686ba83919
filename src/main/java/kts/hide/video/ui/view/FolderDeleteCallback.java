package kts.hide.video.ui.view;

import java.io.File;

import app.hide.video.ui.HideFolderVideoActivity;
import app.hide.video.storage.HideFileOps;

class FolderDeleteCallback implements b.a.a.m.j_2 {

    final FolderMenuItemListener owner;

    FolderDeleteCallback(FolderMenuItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(b.a.a.m materialDialog, b.a.a.c_2 dialogAction) {
        // Deletion needs an access result of 1 on the parent folder. The list is reloaded whether
        // or not the delete ran.
        if (((HideFolderVideoActivity) owner.adapter.context).getStoragePermissionHelper().checkAccess(new File(owner.folder.getPath())
                .getParentFile(), owner.adapter.context) == 1) {
            HideFileOps.deleteHideFolder(owner.folder.getPath(), owner.adapter.context);
        }
        if (owner.adapter.context instanceof HideFolderVideoActivity) {
            ((HideFolderVideoActivity) owner.adapter.context).reloadFolders();
        }
    }

}
