/*
 * Starts password recovery from the lock screen. When a recovery email is stored, it opens a
 * dialog with an email field, a code field and a send-code button; otherwise it only shows a
 * toast. The send button goes to SendCodeClickListener and the reset button to
 * RecoveryResetCallback, and both are built with this listener so they can reach the activity
 * through it.
 */
package app.hide.video.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import kts.hide.video.R;

class ForgotPasswordClickListener implements View.OnClickListener {

    final LockScreenActivity activity;

    ForgotPasswordClickListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Show the password recovery dialog when a recovery email is set.
     */
    @Override
    public void onClick(View view) {
        String email = activity.settings.getEmailRecoveryPassword();
        // A null or empty stored address means none was set, so the recovery dialog is not offered
        // at all.
        if (email != null && !email.isEmpty()) {
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title(R.string.forgot_password);
            builder.customView(R.layout.help_recovery_email_dialog, true);
            builder.positiveText(R.string.reset_password);
            builder.onPositive(new RecoveryResetCallback(this));
            // show() builds the dialog first, so getCustomView below returns the inflated recovery
            // layout.
            final MaterialDialog dialog = builder.show();
            // These views are stored on the activity for the dialog listeners;
            // SendCodeClickListener reads recoveryEmailInput from there. Each opening replaces them.
            activity.sendCodeButton = (Button) dialog.getCustomView().findViewById(R.id.send_code);
            activity.recoveryEmailInput = (EditText) dialog.getCustomView().findViewById(R.id.email_registered);
            activity.recoveryCodeInput = (EditText) dialog.getCustomView().findViewById(R.id.code);
            activity.sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        } else {
            Toast.makeText(activity, R.string.no_recovery_password, Toast.LENGTH_LONG).show();
        }
    }
}
