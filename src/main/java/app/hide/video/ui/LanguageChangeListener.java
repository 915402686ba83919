/*
 * Saves the chosen language code and restarts SettingActivity as the only activity of a new task.
 */
package app.hide.video.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.preference.Preference;

class LanguageChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    LanguageChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Configuration config = fragment.getResources().getConfiguration();
        // The list values are position indexes stored as strings, so "2" selects the third code
        // from getLanguageCodes(); a non-numeric value makes parseInt throw.
        int index = Integer.parseInt((String) newValue);

        fragment.sharedPreferences.edit()
                .putString("language", (String) fragment.themeHelper.getLanguageCodes()[index])
                .commit();
        fragment.getActivity().getBaseContext().getResources()
                .updateConfiguration(config, null);

        // recreate activity
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), SettingActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the restarted settings
        // screen is its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("INTENT_CLEAR_ACTIVITY", true);
        fragment.getActivity().startActivity(intent);

        // Returning true lets the ListPreference store the new index as well.
        return true;
    }
}
