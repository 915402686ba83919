/*
 * Runnable that leaves the splash screen. A first start goes to the lock screen in initial
 * password mode, a true shouldShowAd result goes to the lock screen in its default mode, and
 * anything else goes straight to HideFolderVideoActivity.
 */
package app.hide.video.ui;

import android.content.Intent;

class SplashNavigationTask implements Runnable {
    final SplashActivity activity;

    SplashNavigationTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.settings2.getFirstStart()) {
            Intent intent = new Intent(activity, LockScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK together with CLEAR_TASK starts the target as the only activity of a fresh
            // task, so back does not return to the splash.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("INTENT_LOCK_MODE", "INIT_PASSWORD");
            activity.startActivity(intent);
        } else if (activity.sessionManager.shouldShowAd(activity.settings2)) {
            Intent intent = new Intent(activity, LockScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, HideFolderVideoActivity.class);
            // setFlags replaces any earlier flags, then the same task-clearing flags used by the
            // other branches are added.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }

        // The splash is finished in every branch, and the fade animation override is applied right
        // after the next screen is started.
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
