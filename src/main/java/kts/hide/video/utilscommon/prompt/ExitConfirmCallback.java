/*
 * Positive-button handler of the exit confirmation: it tells the helper's listener, if one is set,
 * that exiting was accepted.
 */
package kts.hide.video.utilscommon.prompt;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ExitConfirmCallback implements MaterialDialog.SingleButtonCallback {
    final ExitHelper helper;

    ExitConfirmCallback(ExitHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        if (helper.listener != null) {
            helper.listener.onDismissed();
        }
    }
}
