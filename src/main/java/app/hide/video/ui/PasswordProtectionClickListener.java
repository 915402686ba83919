/*
 * Preference click listener that passes every click to the owning fragment's
 * applyPasswordProtection, leaving what the setting does entirely to that method.
 */
package app.hide.video.ui;

import android.preference.Preference;

class PasswordProtectionClickListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment fragment;

    PasswordProtectionClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.applyPasswordProtection();
        // Returning true marks the click as handled, so no default preference action runs.
        return true;
    }
}
