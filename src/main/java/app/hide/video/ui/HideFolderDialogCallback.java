package app.hide.video.ui;

/**
 * Confirms the dialog and turns its setting off.
 */
class HideFolderDialogCallback implements b.a.a.m.j_2 {
    final HideFolderVideoActivity activity;

    HideFolderDialogCallback(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final b.a.a.m dialog, final b.a.a.c_2 which) {
        // The setting is cleared before the flow continues.
        activity.preferences.setDialogEnabled(false);
        activity.continueAfterDialog();
    }
}
