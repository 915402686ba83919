/*
 * Sets the number keypad background in portrait and takes part in a two-way handshake with
 * SpaceLayoutTarget through the activity's backgroundLoaded flag, so the keypad appears only once
 * both bitmaps are in place.
 */
package app.hide.video.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image target that sets the number layout background.
 */
class NumberLayoutTarget extends SimpleTarget<Bitmap> {
    final   LockScreenActivity activity;

    NumberLayoutTarget(LockScreenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {

        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(),resource);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.numberLayout.setBackground(drawable);
        }
        else
            activity.numberLayout.setBackgroundDrawable(drawable);
        // The first of the two targets to finish only sets the flag; the second makes both layouts
        // visible, so the order in which they finish does not matter.
        if (!activity.     backgroundLoaded) {
            activity.backgroundLoaded = true;
        } else {
            if(activity.spaceLayout!=null)
                activity.spaceLayout.setVisibility(View.VISIBLE);
            if(activity.numberLayout!=null)
            activity.numberLayout.setVisibility(View.VISIBLE);
        }

    }
}
