/*
 * Shows a dialog with a rating bar. The positive button stays disabled until a star is chosen;
 * RatingChangeListener enables it and changes its label. The buttons hand off to
 * RatePromptPositiveCallback and RatePromptDismissCallback, which read this object's
 * package-private fields. dialog and ratingBar are null until show() builds them. With a listener
 * set, the negative button reads exit instead of cancel.
 */
package kts.hide.video.utilscommon.prompt;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kts.hide.video.R;

public class RatePrompt {

    boolean hasListener = false;
    MaterialDialog dialog;
    RatePromptListener listener;

    AppCompatRatingBar ratingBar;
    final Context context;

    public RatePrompt(Context context) {
        this.context = context;
    }

    public RatePrompt setListener(RatePromptListener listener) {
        hasListener = true;
        this.listener = listener;
        return this;
    }

    public void show() {
        MaterialDialog.Builder ratingDialog = new MaterialDialog.Builder(context);
        ratingDialog.customView(R.layout.rate_layout, false);
        ratingDialog.positiveText(R.string.five_stars);
        ratingDialog.onPositive(new RatePromptPositiveCallback(this));
        ratingDialog.negativeText(hasListener ? R.string.exit : R.string.cancel);
        ratingDialog.onNegative(new RatePromptDismissCallback(this));
        // Either button closes the dialog after its callback runs.
        ratingDialog.autoDismiss(true);
        dialog = ratingDialog.build();
        dialog.getCustomView().setPadding(0, 0, 0, 0);
        ratingBar = (AppCompatRatingBar) dialog.getCustomView().findViewById(R.id.ratingBar);
        // Disabled so the dialog cannot be confirmed with zero stars.
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        dialog.show();
    }

    public interface RatePromptListener {
        void onRated();

        void onDismissed();
    }
}
