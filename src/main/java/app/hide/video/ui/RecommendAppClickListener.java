/*
 * Opens RecommendAppActivity when the matching settings preference is tapped.
 */
package app.hide.video.ui;

import android.content.Intent;
import android.preference.Preference;

import kts.hide.video.utilscommon.kts.ui.RecommendAppActivity;

class RecommendAppClickListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment fragment;

    RecommendAppClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(fragment.getActivity(),
                RecommendAppActivity.class));
        // Returning false reports the click as not handled, so the preference's default click
        // handling still runs.
        return false;
    }
}
