/*
 * Landscape keypad background loader: the delivered bitmap becomes the number layout's background,
 * with no visibility handling since that layout is already shown.
 */
package app.hide.video.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image target that sets the number layout background.
 */
class NumberLayoutBackgroundTarget extends SimpleTarget<Bitmap> {
    final   LockScreenActivity activity;

    NumberLayoutBackgroundTarget(LockScreenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {

        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(),resource);
        // setBackground needs API 16; older versions use setBackgroundDrawable for the same
        // drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.numberLayout.setBackground(drawable);
        }
        else
            activity.numberLayout.setBackgroundDrawable(drawable);

    }
}
