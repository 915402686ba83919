/*
 * Saves the typed recovery email, trimmed, once validateEmail accepts it, and then continues
 * through skipRecovery. The confirmation toast appears only in the SETTING_RECOVERY_EMAIL mode.
 */
package app.hide.video.ui;

import android.view.View;
import android.widget.Toast;

import kts.hide.video.R;

class SaveEmailClickListener implements View.OnClickListener {

    final RecoveryEmail email;

    SaveEmailClickListener(RecoveryEmail email) {
        this.email = email;
    }

    @Override
    public void onClick(View view) {
        // When validation fails, nothing is saved and the screen stays as it is.
        if (email.validateEmail()) {
            email.settings.setEmailRecoveryPassword(email.emailInput.getText().toString().trim());
            if ("SETTING_RECOVERY_EMAIL".equals(email.lockMode)) {
                Toast.makeText(email, R.string.email_updated, Toast.LENGTH_LONG).show();
            }
            email.skipRecovery();
        }
    }
}
