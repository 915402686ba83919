/*
 * Opens the recovery email screen when its preference is clicked; returning false leaves the
 * preference's default click handling in place.
 */
package app.hide.video.ui;

import android.preference.Preference;

class RecoveryEmailPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    RecoveryEmailPreferenceClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.openRecoveryEmail();
        return false;
    }
}
