/*
 * Dialog button callback that turns on ExecuteService's silent mode by setting its static isSilent
 * flag; nothing here resets it, so the flag stays true until other code clears it.
 */
package app.hide.video.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kts.hide.video.backend.service.ExecuteService;

/**
 * Sets the ExecuteService silent flag when confirmed.
 */
class RunInBackgroundCallback implements MaterialDialog.SingleButtonCallback {
    final HideFolderVideoActivity activity;

    RunInBackgroundCallback(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final MaterialDialog dialog, final DialogAction which) {
        // A static field is shared across the process, so every later reader sees true.
        ExecuteService.isSilent = true;
    }
}
