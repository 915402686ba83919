/*
 * Cancel-button callback of a MaterialDialog that sets the owning fragment's adChoicePref check
 * mark to the result of a_2.a.b for the application context; it reads neither the dialog nor the
 * pressed action.
 */
package app.hide.video.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import b.e.a.a.a_2;

class OptOutCancelCallback implements MaterialDialog.SingleButtonCallback {

    final SettingsFragment fragment;

    OptOutCancelCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        //Show the stored state in the preference.
        fragment.adChoicePref.setChecked(a_2.a.b(fragment.getActivity().getApplicationContext()));
    }
}
