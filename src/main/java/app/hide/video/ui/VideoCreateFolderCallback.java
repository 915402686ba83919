package app.hide.video.ui;

import kts.hide.video.R;

/**
 * Replaces the current dialog with a folder name prompt.
 */
class VideoCreateFolderCallback implements b.a.a.m.j_2 {
    final VideoActivityCallbackOwner owner;

    VideoCreateFolderCallback(VideoActivityCallbackOwner owner) {
        this.owner = owner;
    }

    @Override
    public void a(final b.a.a.m dialog, final b.a.a.c_2 which) {
        // The current dialog closes before the prompt opens, so they never stack.
        dialog.dismiss();
        b.a.a.m.a_2 builder = new b.a.a.m.a_2(owner.activity);
        builder.f(R.string.create_folder);
        builder.b(1, 50, R.color.error_color);
        builder.a(null, null, new VideoFolderNameInputCallback(this));
        builder.e();
    }
}
