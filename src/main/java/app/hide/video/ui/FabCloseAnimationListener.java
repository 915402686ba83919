/*
 * Reads the activity's fabMenuOpen flag only when an animation ends, so the flag must be changed
 * before the animation finishes. GONE also takes the rows out of the layout, not just out of
 * sight.
 */
package app.hide.video.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the two button rows once the closing animation ends. The listener stays on the row's
 * animator, so it also runs after an opening animation: the open state is checked first.
 */
class FabCloseAnimationListener extends AnimatorListenerAdapter {
    final HideFolderVideoActivity activity;

    FabCloseAnimationListener(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!activity.fabMenuOpen) {
            activity.firstFabLayout.setVisibility(View.GONE);
            activity.secondFabLayout.setVisibility(View.GONE);
        }
    }
}
