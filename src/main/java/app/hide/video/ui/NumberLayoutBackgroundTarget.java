package app.hide.video.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

/**
 * Image target that sets the number layout background.
 */
class NumberLayoutBackgroundTarget extends b.c.a.f.a.f_2<Bitmap> {
    final   LockScreenActivity activity;

    NumberLayoutBackgroundTarget(LockScreenActivity a)
    {
        activity=a;
    }

    /**
     * Used only in landscape. onCreate has already made the layout visible, so this target skips
     * the backgroundLoaded handshake.
     */
    @Override
    public void a(Bitmap resource,  b.c.a.f.b.b_2<? super Bitmap> glideAnimation) {

        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(),resource);
        if (Build.VERSION.SDK_INT >= 16) {
            activity.numberLayout.setBackground(drawable);
        }
        else if (Build.VERSION.SDK_INT < 16)
            activity.numberLayout.setBackgroundDrawable(drawable);

    }
}
