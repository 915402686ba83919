/*
 * Puts an interstitial in front of opening the device videos; both branches end in
 * OpenFolderCallback.onDismissed, either after the ad closes or at once.
 */
package app.hide.video.ui;

import android.view.View;

/**
 * Opens the device videos to hide more of them into this folder.
 */
class HideVideoFolderClickListener implements View.OnClickListener {
    final HideVideoActivity activity;

    HideVideoFolderClickListener(HideVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Like the other gated actions, a loaded interstitial is shown first and the videos open
        // once it is dismissed.
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.setListener(new OpenFolderCallback(this));
            activity.interstitialAd.show();
            activity.sessionManager.startSession();
        } else {
            // No ad is ready, so the callback runs now instead of waiting for a dismissal.
            new OpenFolderCallback(this).onDismissed();
        }
    }
}
