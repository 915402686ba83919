/*
 * A Runnable that holds a list, an index into it and a Context. run takes the element at that
 * index, fills in its metadata, and then passes it to the database update.
 */
package app.hide.video.storage;

import android.content.Context;

import java.util.List;

import app.hide.video.db.HideVideoFile;

/**
 * Reads the duration and size in pixels of one hidden video off the main thread and saves them.
 */
class VideoInfoTask implements Runnable {
    final List<HideVideoFile> videos;
    final int index;
    final Context context;

    VideoInfoTask(List<HideVideoFile> videos, int index, Context context) {
        this.videos = videos;
        this.index = index;
        this.context = context;
    }

    @Override
    public void run() {
        // The list is read when the task runs, not when it is built, so the index must still be in
        // range then or get throws IndexOutOfBoundsException.
        HideVideoFile video = videos.get(index);
        HideVideoHelper.readMetadata(video);
        HideVideoDbHelper.updateHideVideo(context, video);
    }
}
