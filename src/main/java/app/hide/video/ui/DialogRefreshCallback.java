package app.hide.video.ui;

class DialogRefreshCallback implements b.a.a.m.j_2 {

    final SettingsFragment fragment;

    DialogRefreshCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b.a.a.m materialDialog, b.a.a.c_2 dialogAction) {
        // Any dialog action reloads the settings.
        fragment.refreshSettings();
    }
}
