package app.hide.video.ui;

import android.os.Parcelable;

import app.hide.video.storage.VideoDbHelper;

import kts.hide.video.R;

// Reloads the folder list; posted to the UI thread after a scan
class FolderRefreshTask implements Runnable {

    final ScanCallback callback;

    FolderRefreshTask(ScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Keep the scroll position across the update
        Parcelable positionState =  callback.activity.recyclerView.getLayoutManager().onSaveInstanceState();
        callback.activity.folders =
                VideoDbHelper.getFolders(callback.activity.getApplicationContext());
        callback.activity.sortFolders(callback.activity.folders);
        callback.activity.adapter.setFolders(callback.activity.folders);
        callback.activity.updateView();
        // Restore the instance state after the update
        callback.activity.recyclerView.getLayoutManager().onRestoreInstanceState(positionState);
        // Cleared only after the refresh finishes. If optionsMenu is still null, the refresh
        // animation is not stopped here.
        callback.activity.scanning = false;
        if (callback.activity.optionsMenu != null) {
            callback.activity.stopRefreshAnimation(callback.activity.optionsMenu.findItem(R.id.refresh));
        }
    }
}
