/*
 * Takes the videos found by a storage scan, has the activity sync them, and then queues a
 * FolderRefreshTask to reload and redraw the folder list.
 */
package app.hide.video.ui;

import android.util.Log;

import java.util.List;

import app.hide.video.storage.VideoExtensions;

import app.hide.video.db.LocalFile;

class ScanCallback implements VideoExtensions.ScanResultListener {

    final FolderVideoActivity activity;

    ScanCallback(FolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideosFound(List<LocalFile> localVideos) {
        Log.v(this.toString(), "size videos" + localVideos.size());
        // runOnUiThread runs the refresh at once when the caller is already on the main thread,
        // and otherwise queues it there.
        activity.syncVideos(localVideos);

        // Refresh the GUI
        activity.runOnUiThread(new FolderRefreshTask(this));
    }
}
