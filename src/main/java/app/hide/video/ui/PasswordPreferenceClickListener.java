/*
 * Opens the set-password screen when the password preference is clicked; returning false leaves
 * the preference's default click handling in place.
 */
package app.hide.video.ui;

import android.preference.Preference;

class PasswordPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    PasswordPreferenceClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.openSetPasswordScreen();
        return false;
    }
}
