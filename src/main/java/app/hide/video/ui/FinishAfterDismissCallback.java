package app.hide.video.ui;

import android.os.Build;

import kts.hide.video.utilscommon.prompt.ExitHelper;

class FinishAfterDismissCallback implements ExitHelper.ExitHelperListener {
    final HideFolderVideoActivity activity;

    FinishAfterDismissCallback(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * The ad session and the logged-in state are cleared first, then the activity closes.
     */
    @Override
    public void onDismissed() {
        activity.sessionManager.clearSession();
        // finishAndRemoveTask exists from API 21; older versions can only finish.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAndRemoveTask();
        } else {
            activity.finish();
        }
    }
}
