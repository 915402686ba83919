/*
 * Confirms the bulk delete started from the hidden-video action mode. For each selected position
 * it deletes the file and then its database row, skipping files whose parent fails the access
 * check that returns 1. It then ends the action mode and refreshes the activity's list.
 */
package kts.hide.video.ui.view;

import android.support.v7.view.ActionMode;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

import app.hide.video.ui.HideVideoActivity;
import kts.hide.video.utilscommon.prompt.Logger;
import app.hide.video.storage.HideFileOps;
import app.hide.video.storage.HideVideoDbHelper;

class HideVideoDeleteCallback implements MaterialDialog.SingleButtonCallback {

    /**
     * The action-mode callback; its adapter field gives the video list, the selector and the
     * context.
     */
    final HideVideoActionCallback adapter;
    /**
     * Action mode that is finished once the loop ends.
     */
    final ActionMode actionMode;

    HideVideoDeleteCallback(HideVideoActionCallback adapter, ActionMode actionMode) {
        this.adapter = adapter;
        this.actionMode = actionMode;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        for (int key : adapter.adapter.selector.getSelectedPositions()) {
            if (((HideVideoActivity) adapter.adapter.context).getVideoManager()
                    .checkAccess(new File(adapter.adapter.videos.get(key)
                            .getFilePath()).getParentFile(), adapter.adapter.context) == 1) {
                // The database row is removed only after the file delete succeeds, so a file that
                // fails to delete keeps its record.
                if (HideFileOps.deleteVideoFile(adapter.adapter.videos.get(key).getFilePath(), adapter.adapter.context)) {
                    Logger.logVerbose(toString(), "delete video: " + adapter.adapter.videos.get(key).getFilePath());
                    HideVideoDbHelper.deleteHideVideo(adapter.adapter.context, adapter.adapter.videos.get(key).getId());
                }
            }
        }
        // Ends selection even when some deletions were skipped or failed.
        actionMode.finish();
        if (adapter.adapter.context instanceof HideVideoActivity) {
            ((HideVideoActivity) adapter.adapter.context).refreshList();
        }
    }
}
