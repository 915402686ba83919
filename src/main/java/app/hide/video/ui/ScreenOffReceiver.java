/*
 * Broadcast receiver bound to HideVideoActivity that reacts only to ACTION_SCREEN_OFF and ignores
 * any other action delivered to it.
 */
package app.hide.video.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The screen went off: the video being played is hidden again at once.
 */
class ScreenOffReceiver extends BroadcastReceiver {
    final HideVideoActivity activity;

    ScreenOffReceiver(HideVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is on the left, so a null action just fails the test.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            activity.rehidePlayedVideos();
        }
    }
}
