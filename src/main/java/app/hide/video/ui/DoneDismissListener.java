/*
 * Handles the Done button on the result dialog that ExecuteReceiver shows when work finishes. A
 * press only writes a verbose log line, and the stored receiver is never read here.
 */
package app.hide.video.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kts.hide.video.utilscommon.prompt.Logger;

class DoneDismissListener implements MaterialDialog.SingleButtonCallback {
    final HideVideoActivity.ExecuteReceiver receiver;

    DoneDismissListener(HideVideoActivity.ExecuteReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        Logger.logVerbose(toString(), "done");
    }
}
