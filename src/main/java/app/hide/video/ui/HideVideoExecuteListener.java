package app.hide.video.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kts.hide.video.backend.service.ExecuteService;

/**
 * "Run in background": the service stops reporting its progress.
 */
class HideVideoExecuteListener implements MaterialDialog.SingleButtonCallback {
    final HideVideoActivity activity;

    HideVideoExecuteListener(HideVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        ExecuteService.isSilent = true;
    }
}
