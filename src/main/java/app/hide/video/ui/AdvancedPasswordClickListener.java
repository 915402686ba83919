/*
 * Reapplies password protection whenever the advanced protection checkbox is clicked, and returns
 * true to report the click as handled.
 */
package app.hide.video.ui;

import android.preference.Preference;

class AdvancedPasswordClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    AdvancedPasswordClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.applyPasswordProtection();
        return true;
    }
}
