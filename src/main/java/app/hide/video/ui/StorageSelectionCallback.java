package app.hide.video.ui;

import kts.hide.video.ui.view.FileItem;
import kts.hide.video.ui.view.RadioFileAdapter;

/**
 * Records the chosen storage path and tells the activity.
 */
class StorageSelectionCallback implements RadioFileAdapter.RadioFileListener {
    final VideoActivityCallbackOwner owner;

    StorageSelectionCallback(VideoActivityCallbackOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position) {
        // The path is stored first, so it is set by the time onStorageSelected runs.
        owner.activity.selectedStoragePath = ((FileItem)owner.activity.storageItems.get(position)).getFullPath();
        owner.activity.onStorageSelected();
    }
}
