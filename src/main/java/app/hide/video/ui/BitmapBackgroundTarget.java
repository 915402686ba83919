/*
 * Glide target that wraps a loaded bitmap in a drawable using the splash activity's resources and
 * sets it as the background of that activity's root layout.
 */
package app.hide.video.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class BitmapBackgroundTarget extends SimpleTarget<Bitmap> {
    final SplashActivity activity;

    BitmapBackgroundTarget(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap result, Transition<? super Bitmap> glideAnimation) {
        BitmapDrawable background = new BitmapDrawable(activity.getResources(), result);
        // setBackground exists only from API 16 (Jelly Bean), so older devices use the deprecated
        // setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.rootLayout.setBackground(background);
        } else {
            activity.rootLayout.setBackgroundDrawable(background);
        }
    }
}
