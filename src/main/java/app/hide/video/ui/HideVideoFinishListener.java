/*
 * Connects ProcessWatcher's finish callback to HideVideoActivity, so rehidePlayedVideos runs
 * whenever the watched process reports it has finished.
 */
package app.hide.video.ui;

import app.hide.video.storage.ProcessWatcher;

/**
 * The player's process has ended: the video that was played is hidden again.
 */
class HideVideoFinishListener implements ProcessWatcher.FinishListener {
    final HideVideoActivity activity;

    HideVideoFinishListener(HideVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finish() {
        activity.rehidePlayedVideos();
    }
}
