package app.hide.video.ui;

import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kts.hide.video.R;

/**
 * Dialog button callback that checks the entered recovery code and starts a password reset.
 */
class RecoveryResetCallback implements  MaterialDialog.SingleButtonCallback {
    final ForgotPasswordClickListener helpListener;

    RecoveryResetCallback(ForgotPasswordClickListener l)
    {
        helpListener=l;
    }

    /**
     * Compares the trimmed code with settings.getRecoveryCode(). On a match the activity
     * switches to "INIT_PASSWORD" at step 1, so a new password can be set without the old one. On
     * a mismatch only a toast is shown and the mode stays unchanged.
     */
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        if (helpListener.activity.settings.getRecoveryCode().equals(helpListener.activity.recoveryCodeInput.getText().toString().trim())) {
            Toast.makeText(helpListener.activity, R.string.initiated_password_reset, Toast.LENGTH_LONG).show();
            helpListener.activity.lockMode = "INIT_PASSWORD";
            helpListener.activity.messageView.setText(helpListener.activity.getResources().getString(R.string.message_create_password));
            helpListener.activity.recoveryHelpView.setVisibility(View.GONE);
            helpListener.activity.step = 1;
        } else {
            Toast.makeText(helpListener.activity, R.string.incorrect_recovery_code, Toast.LENGTH_LONG).show();
        }
    }
}
