/*
 * Button callback that logs "done" and then finishes the activity returned by the ExecuteReceiver
 * it was built with; it reads neither the dialog nor the pressed action.
 */
package app.hide.video.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kts.hide.video.utilscommon.prompt.Logger;

/**
 * "Done" on the hide result dialog: the hiding is over, so the folder's video screen closes.
 */
class VideoExecuteListener implements MaterialDialog.SingleButtonCallback {
    final VideoActivity.ExecuteReceiver receiver;

    VideoExecuteListener(VideoActivity.ExecuteReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        Logger.logVerbose(toString(), "done");
        receiver.getActivity().finish();
    }
}
