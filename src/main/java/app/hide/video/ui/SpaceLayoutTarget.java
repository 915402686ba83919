package app.hide.video.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image target that sets the space layout background.
 */
class SpaceLayoutTarget extends SimpleTarget<Bitmap> {
    final   LockScreenActivity activity;

    SpaceLayoutTarget(LockScreenActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Runs in portrait together with NumberLayoutTarget. Whichever finishes first only sets
     * backgroundLoaded. The second one makes both layouts visible, so neither shows without its
     * background.
     */
    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {

        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(),resource);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.spaceLayout.setBackground(drawable);
        }
        else
            activity.spaceLayout.setBackgroundDrawable(drawable);
        if (!activity.backgroundLoaded) {
            activity.backgroundLoaded = true;
        } else {
            if(activity.spaceLayout!=null)
                activity.spaceLayout.setVisibility(View.VISIBLE);
            if(activity.numberLayout!=null)
            activity.numberLayout.setVisibility(View.VISIBLE);
        }

    }
}
