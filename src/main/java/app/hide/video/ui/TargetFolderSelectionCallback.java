/*
 * Radio-list callback where position indexes the activity's items list, whose entries must be
 * FileItem; that entry's full path becomes hideFolderTarget before refreshFolders runs.
 */
package app.hide.video.ui;

import kts.hide.video.ui.view.FileItem;
import kts.hide.video.ui.view.RadioFileAdapter;

/**
 * Records the chosen hidden folder as the target and tells the activity.
 */
class TargetFolderSelectionCallback implements RadioFileAdapter.RadioFileListener {
    /**
     * Gives access to the activity through owner.activity.
     */
    final FolderPickerClickListener owner;

    TargetFolderSelectionCallback(FolderPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position) {
        // The path is stored first, so it is set by the time refreshFolders runs.
        owner.activity.hideFolderTarget = ((FileItem)owner.activity.items.get(position)).getFullPath();
        owner.activity.refreshFolders();
    }
}
