/*
 * A settings click listener that starts whichever app handles ACTION_VIEW for one fixed web page,
 * launched through the owning fragment.
 */
package app.hide.video.ui;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens the page where users can help translate the app.
 */
class HelpTranslateClickListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment fragment;

    HelpTranslateClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://translate.example/hide-video")));
        // True marks the click as handled.
        return true;
    }
}
