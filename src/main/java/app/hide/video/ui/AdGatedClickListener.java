/*
 * On click, shows the activity's interstitial ad when one is loaded and opens the folder videos
 * after it closes; otherwise opens the folder videos at once.
 */
package app.hide.video.ui;

import android.view.View;

class AdGatedClickListener implements View.OnClickListener {
    final HideFolderVideoActivity activity;

    AdGatedClickListener(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            // The dismiss listener is attached before show(), so closing the ad leads to
            // openFolderVideos through AdCloseCallback.
            activity.interstitialAd.setListener(new AdCloseCallback(this));
            activity.interstitialAd.show();
            activity.sessionManager.startSession();
        } else {
            activity.openFolderVideos();
        }
    }
}
