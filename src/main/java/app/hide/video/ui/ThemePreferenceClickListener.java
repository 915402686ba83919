/*
 * Opens a color chooser for the theme when the theme preference is clicked. It preselects the
 * current primary color and offers only ThemeHelper's primary colors.
 */
package app.hide.video.ui;

import android.app.Activity;
import android.preference.Preference;

import com.afollestad.materialdialogs.color.ColorChooserDialog;

import kts.hide.video.R;
import kts.hide.video.utilscommon.ThemeHelper;

class ThemePreferenceClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    ThemePreferenceClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final Activity activity = fragment.getActivity();
        // show() takes a SettingActivity, so under any other activity no dialog appears.
        if (activity instanceof SettingActivity) {

            final ColorChooserDialog.Builder colorChooserDialog = new ColorChooserDialog.Builder(activity, R.string.theme);

            colorChooserDialog.preselect(fragment.themeHelper.getPrimaryColor());

            colorChooserDialog.customColors(ThemeHelper.getPrimaryColors(), null);

            // Custom color and alpha entry are turned off, so only the listed colors can be
            // picked.
            colorChooserDialog.allowUserColorInput(false);
            colorChooserDialog.allowUserColorInputAlpha(false);
            colorChooserDialog.dynamicButtonColor(true);

            colorChooserDialog.show((SettingActivity) activity);
        }
        // Returns false whether or not the dialog was shown.
        return false;
    }
}
