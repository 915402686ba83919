/*
 * Keeps the positive button in step with the rating bar: it is disabled at 0 stars and labelled
 * for a five-star review at 4 or more. Any rating between, for example 2.5, gets the feedback
 * label.
 */
package kts.hide.video.utilscommon.prompt;

import android.widget.RatingBar;

import com.afollestad.materialdialogs.DialogAction;

import kts.hide.video.R;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final RatePrompt prompt;

    RatingChangeListener(RatePrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating == 0f) {
            // dialog is assigned in show() before this listener is attached, so it is never null
            // here.
            prompt.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        } else if (rating >= 4f) {
            prompt.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
            prompt.dialog.getActionButton(DialogAction.POSITIVE).setText(R.string.five_stars);
        } else {
            prompt.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
            prompt.dialog.getActionButton(DialogAction.POSITIVE).setText(R.string.feedback);
        }
    }
}
