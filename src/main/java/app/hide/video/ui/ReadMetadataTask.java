/*
 * Updates the stored record of one VideoFile. doInBackground runs VideoExtensions.readMetadata on
 * the item and returns that same item. onPostExecute then writes it back through
 * VideoDbHelper.updateVideo with the application context and logs the item's id and file path.
 */
package app.hide.video.ui;

import async.BackgroundTask;

import app.hide.video.storage.VideoDbHelper;
import app.hide.video.storage.VideoExtensions;

import app.hide.video.db.VideoFile;
import kts.hide.video.utilscommon.prompt.Logger;

class ReadMetadataTask extends BackgroundTask<VideoFile> {

    final FolderVideoActivity activity;
    final VideoFile item;

    ReadMetadataTask(FolderVideoActivity activity, VideoFile item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    protected void onPostExecute(VideoFile videoFile) {
        // Saves the same item that was passed to readMetadata in doInBackground.
        VideoDbHelper.updateVideo(activity.getApplicationContext(), videoFile);
        Logger.logVerbose(this.toString(), "idUpdated" + item.getId() + ": " + item.getFilePath());
    }

    @Override
    protected VideoFile doInBackground() {
        VideoExtensions.readMetadata(item);
        return item;
    }
}
