/*
 * Keeps the SettingsFragment given at construction so that a later call of method a can change
 * that fragment's adChoicePref checkbox.
 */
package app.hide.video.ui;

class ConsentResultCallback implements b.e.a.a.a.c_2 {

    final SettingsFragment fragment;

    ConsentResultCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(boolean inEeaOrUnknown, boolean personalised) {
        // Only the personalised flag is copied into adChoicePref.
        fragment.adChoicePref.setChecked(personalised);
    }
}
