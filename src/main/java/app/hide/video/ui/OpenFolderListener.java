/*
 * Once the interstitial ad is dismissed, opens HideFolderVideoActivity as the root of a new,
 * cleared task and finishes the lock screen, so Back cannot return to it.
 */
package app.hide.video.ui;

import android.content.Intent;

import kts.hide.video.advertisement.ads.InterstitialAdManager;

class OpenFolderListener implements InterstitialAdManager.DismissListener {

    final LockScreenActivity activity;

    OpenFolderListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        Intent mainIntent = new Intent(activity, HideFolderVideoActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
