/*
 * When the interstitial ad is dismissed, moves on to the folder videos screen of the activity held
 * by the owning click listener.
 */
package app.hide.video.ui;

import kts.hide.video.advertisement.ads.InterstitialAdManager;

class AdCloseCallback implements InterstitialAdManager.DismissListener {
    final AdGatedClickListener owner;

    AdCloseCallback(AdGatedClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed() {
        owner.activity.openFolderVideos();
    }
}
