/*
 * Negative-button handler: it reports onDismissed only when a listener was set, which in the exit
 * flow completes the exit.
 */
package kts.hide.video.utilscommon.prompt;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class RatePromptDismissCallback implements MaterialDialog.SingleButtonCallback {
    final RatePrompt prompt;

    RatePromptDismissCallback(RatePrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        if (prompt.hasListener && prompt.listener != null) {
            prompt.listener.onDismissed();
        }
    }
}
