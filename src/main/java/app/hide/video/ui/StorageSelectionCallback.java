/*
 * Handles a tap in the storage picker: it logs the chosen path, creates the named folder under
 * that storage's path, and then closes the picker through the activity.
 */
package app.hide.video.ui;

import java.util.List;

import kts.hide.video.ui.view.FileItem;
import kts.hide.video.ui.view.FileListAdapter;
import kts.hide.video.utilscommon.prompt.Logger;

class StorageSelectionCallback implements FileListAdapter.OnFileSelectedListener {
    final FolderNameInputCallback owner;
    final List folders;
    final String folderName;

    StorageSelectionCallback(FolderNameInputCallback owner, List folders, String folderName) {
        this.owner = owner;
        this.folders = folders;
        this.folderName = folderName;
    }

    @Override
    public void onPositionSelected(int position) {
        Logger.logVerbose(this.toString(), "selection" + ((FileItem)this.folders.get(position)).getFullPath());
        // position indexes the same list that was given to the picker's adapter, so the tapped row
        // and the path match.
        owner.owner.activity.createFolder(((FileItem)this.folders.get(position)).getFullPath(), folderName);
        owner.owner.activity.dismissStoragePicker();
    }
}
