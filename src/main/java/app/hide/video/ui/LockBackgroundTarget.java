/*
 * Receives the decoded lock screen background bitmap from Glide and installs it as the background
 * of the lockscreen_background view in the given activity.
 */
package app.hide.video.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import kts.hide.video.R;

/**
 * Image target that sets the lock screen background.
 */
class LockBackgroundTarget extends SimpleTarget<Bitmap> {
    final   LockScreenActivity activity;

    LockBackgroundTarget(LockScreenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {

        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(),resource);
        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable, which applies the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.findViewById(R.id.lockscreen_background).setBackground(drawable);
        }
        else
            activity.findViewById(R.id.lockscreen_background).setBackgroundDrawable(drawable);

    }
}
