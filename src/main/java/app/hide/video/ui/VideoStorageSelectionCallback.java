/*
 * Storage-picker callback built with the folder list shown by the picker and the name the user
 * typed. A selected position resolves to that FileItem's full path, where VideoActivity's
 * createFolder makes folderName, and then the picker is dismissed.
 */
package app.hide.video.ui;

import java.util.List;

import kts.hide.video.ui.view.FileItem;
import kts.hide.video.ui.view.FileListAdapter;
import kts.hide.video.utilscommon.prompt.Logger;

/**
 * Creates the named folder on the chosen storage for VideoActivity.
 */
class VideoStorageSelectionCallback implements FileListAdapter.OnFileSelectedListener {
    final VideoFolderNameInputCallback owner;
    /**
     * A raw list whose entries must be FileItem; the casts in onPositionSelected throw on any
     * other type.
     */
    final List folders;
    final String folderName;

    VideoStorageSelectionCallback(VideoFolderNameInputCallback owner, List folders, String folderName) {
        this.owner = owner;
        this.folders = folders;
        this.folderName = folderName;
    }

    @Override
    public void onPositionSelected(int position) {
        // position indexes the same list that was given to the adapter.
        Logger.logVerbose(this.toString(), "selection" + ((FileItem)this.folders.get(position)).getFullPath());
        // The owner chain leads back to VideoActivity through the name and create-folder
        // callbacks.
        owner.owner.owner.activity.createFolder(((FileItem)this.folders.get(position)).getFullPath(), folderName);
        // The picker is closed only after the folder has been created.
        owner.owner.owner.activity.dismissStoragePicker();
    }
}
