/*
 * MaterialDialog button callback that only forwards to the fragment's optOutOfAdConsent, whichever
 * dialog or action reaches it.
 */
package app.hide.video.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class OptOutConfirmCallback implements MaterialDialog.SingleButtonCallback {

    final SettingsFragment fragment;

    OptOutConfirmCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // Confirming withdraws the consent to personalised ads.
        fragment.optOutOfAdConsent();
    }
}
