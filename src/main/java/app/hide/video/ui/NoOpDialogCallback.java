package app.hide.video.ui;

/**
 * Callback for dialogs where we do not care about the result.
 */
class NoOpDialogCallback implements b.a.a.m.j_2 {
    final HideFolderVideoActivity activity;

    NoOpDialogCallback(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Both arguments are ignored, so any action ends here.
     */
    @Override
    public void a(b.a.a.m materialDialog, b.a.a.c_2 dialogAction) {
        //Does nothing
    }
}
