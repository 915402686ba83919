/*
 * Runs the exit flow. show() sometimes offers the rate prompt and otherwise asks for confirmation.
 * Both routes end in the listener's onDismissed: the confirmation's OK button through
 * ExitConfirmCallback, and the rate prompt's negative button through ExitRatePromptListener.
 * Cancel on the confirmation reports nothing. Call setListener before show, because the callbacks
 * read the listener field when a button is pressed.
 */
package kts.hide.video.utilscommon.prompt;

import android.content.Context;

import app.hide.video.storage.DeviceState;

import app.media.MediaUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Random;

import kts.hide.video.R;
import kts.hide.video.utilscommon.AppSettings;

public class ExitHelper {
    private final Context context;
    /**
     * Package-private so the callback classes can read it; null means button presses report
     * nothing.
     */
    ExitHelperListener listener;

    public ExitHelper(Context context) {
        this.context = context;
    }

    private void showExitConfirm() {
        MaterialDialog.Builder exitConfirm = new MaterialDialog.Builder(context);
        exitConfirm.iconRes(R.mipmap.ic_launcher);
        exitConfirm.title(context.getResources().getString(R.string.exit));
        exitConfirm.content(context.getResources().getString(R.string.are_you_sure));
        exitConfirm.positiveText(android.R.string.ok);
        exitConfirm.negativeText(R.string.cancel);
        exitConfirm.onPositive(new ExitConfirmCallback(this));
        exitConfirm.show();
    }

    /**
     * The rate prompt replaces the confirmation only when a network is connected, the rating
     * rules pass, the flag is on, and the draw hits: nextInt(5) gives 0 to 4, so 1 in 5.
     */
    public void show() {
        if (DeviceState.getInstance().isNetworkConnected(context)) {
            final AppSettings appSettings = new AppSettings(context);
            // The conditions short-circuit left to right, so the random draw and the flag are
            // checked only when the rating rules pass.
            if (MediaUtils.isEligibleForRating(appSettings) && new Random().nextInt(5) == 1 && appSettings.isRateReview()) {
                RatePrompt ratePrompt = new RatePrompt(context);
                ratePrompt.setListener(new ExitRatePromptListener(this, appSettings));
                ratePrompt.show();
                return;
            }
        }
        showExitConfirm();
    }

    public ExitHelper setListener(ExitHelperListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ExitHelperListener {
        void onDismissed();
    }
}
