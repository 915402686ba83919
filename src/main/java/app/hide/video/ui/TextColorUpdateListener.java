/*
 * On each animation frame, sets the lock screen's password text color to the animator's current
 * value. That value must be an Integer color, or the cast fails.
 */
package app.hide.video.ui;

import android.animation.ValueAnimator;

class TextColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LockScreenActivity activity;

    TextColorUpdateListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        activity.passwordView.setTextColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
