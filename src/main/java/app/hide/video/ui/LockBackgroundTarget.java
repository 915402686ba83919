package app.hide.video.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import kts.hide.video.R;

/**
 * Image target that sets the lock screen background.
 */
class LockBackgroundTarget extends b.c.a.f.a.f_2<Bitmap> {
    final   LockScreenActivity activity;

    LockBackgroundTarget(LockScreenActivity a)
    {
        activity=a;
    }

    /**
     * Wraps the bitmap with the activity's resources. setBackground exists only from API 16, so
     * older versions use setBackgroundDrawable.
     */
    @Override
    public void a(Bitmap resource,  b.c.a.f.b.b_2<? super Bitmap> glideAnimation) {

        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(),resource);
        if (Build.VERSION.SDK_INT >= 16) {
            activity.findViewById(R.id.lockscreen_background).setBackground(drawable);
        }
        else if (Build.VERSION.SDK_INT < 16)
            activity.findViewById(R.id.lockscreen_background).setBackgroundDrawable(drawable);

    }
}
