package app.hide.video.ui;

import android.content.Intent;

import kts.hide.video.advertisement.ads.InterstitialAdManager;

/**
 * Opens FolderVideoActivity only once the interstitial ad has been dismissed.
 */
class OpenFolderCallback implements InterstitialAdManager.DismissListener {
	final HideVideoFolderClickListener host;

	OpenFolderCallback(HideVideoFolderClickListener host) {
		this.host = host;
	}

	@Override
	public void onDismissed() {
		Intent intent = new Intent(host.activity, FolderVideoActivity.class);
		// folderPath is read when the ad is dismissed, not when this callback is created.
		// The extra key must match the literal the receiving activity reads.
		intent.putExtra("INTENT_KEY_HIDE_FOLDER_TARGET", host.activity.folderPath);
		host.activity.startActivity(intent);
	}
}
