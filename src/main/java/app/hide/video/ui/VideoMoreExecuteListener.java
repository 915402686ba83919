/*
 * Button callback for the same result dialog as VideoExecuteListener, but it only logs "hide
 * more"; unlike that listener it does not finish the activity, so the screen behind the dialog
 * keeps running.
 */
package app.hide.video.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kts.hide.video.utilscommon.prompt.Logger;

/**
 * "Hide more video" on the hide result dialog: the dialog closes and the reloaded list stays open
 * for another selection.
 */
class VideoMoreExecuteListener implements MaterialDialog.SingleButtonCallback {
    final VideoActivity.ExecuteReceiver receiver;

    VideoMoreExecuteListener(VideoActivity.ExecuteReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        Logger.logVerbose(toString(), "hide more");
    }
}
