package kts.hide.video.ui.view;

import java.io.File;

import app.hide.video.ui.HideVideoActivity;
import kts.hide.video.utilscommon.prompt.Logger;
import app.hide.video.storage.HideFileOps;
import app.hide.video.storage.HideVideoDbHelper;

/**
 * Deletes every selected video whose parent folder passes the access check, then ends the action
 * mode and reloads the list.
 */
class HideVideoDeleteCallback implements b.a.a.m.j_2 {

    final HideVideoActionCallback adapter;
    final a.b.f.g.b_2 actionMode;

    HideVideoDeleteCallback(HideVideoActionCallback adapter, a.b.f.g.b_2 actionMode) {
        this.adapter = adapter;
        this.actionMode = actionMode;
    }

    @Override
    public void a(b.a.a.m materialDialog, b.a.a.c_2 dialogAction) {
        // The positions index the current videos list, so that list must not change until this
        // loop ends.
        for (int key : adapter.adapter.selector.getSelectedPositions()) {
            if (((HideVideoActivity) adapter.adapter.context).getStoragePermissionHelper()
                    .checkAccess(new File(adapter.adapter.videos.get(key)
                            .getFilePath()).getParentFile(), adapter.adapter.context) == 1) {
                // The database row is removed only after the file delete succeeds, so a failed
                // delete keeps its record.
                if (HideFileOps.deleteVideoFile(adapter.adapter.videos.get(key).getFilePath(), adapter.adapter.context)) {
                    Logger.logVerbose(toString(), "delete video: " + adapter.adapter.videos.get(key).getFilePath());
                    HideVideoDbHelper.deleteHideVideo(adapter.adapter.context, adapter.adapter.videos.get(key).getId());
                }
            }
        }
        actionMode.a();
        // The list is reloaded even when some deletions were skipped or failed.
        if (adapter.adapter.context instanceof HideVideoActivity) {
            ((HideVideoActivity) adapter.adapter.context).reloadVideos();
        }
    }
}
