package app.hide.video.ui;

class CheckedChangeListener implements b.e.a.a.a.c_2 {

    final SettingsFragment fragment;

    CheckedChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(boolean b, boolean b2) {
        // Only the second flag is copied into adChoicePref; the first is ignored.
        fragment.adChoicePref.setChecked(b2);
    }
}
