package app.hide.video.ui;

/**
 * Forwards dialog confirmation to the activity.
 */
class ConfirmActionCallback implements b.a.a.m.j_2 {
    final VideoActivityCallbackOwner owner;

    ConfirmActionCallback(VideoActivityCallbackOwner owner) {
        this.owner = owner;
    }

    @Override
    public void a(final b.a.a.m dialog, final b.a.a.c_2 which) {
        owner.activity.onConfirmed();
    }
}
