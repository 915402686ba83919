package app.hide.video.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

/**
 * Sets the loaded bitmap as the splash background.
 */
class BitmapBackgroundTarget extends b.c.a.f.a.f_2<Bitmap> {
    final SplashActivity activity;

    BitmapBackgroundTarget(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap result, b.c.a.f.b.b_2<? super Bitmap> glideAnimation) {
        BitmapDrawable background = new BitmapDrawable(activity.getResources(), result);
        // setBackground exists from API 16; older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.backgroundView.setBackground(background);
        } else {
            activity.backgroundView.setBackgroundDrawable(background);
        }
    }
}
