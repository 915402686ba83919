package app.hide.video.ui;

import android.view.View;

import kts.hide.video.R;

/**
 * Opens the folder name dialog from the main folder screen.
 */
class CreateFolderClickListener implements View.OnClickListener {
    final HideFolderVideoActivity activity;

    CreateFolderClickListener(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        b.a.a.m.a_2 builder = new b.a.a.m.a_2(activity);
        builder.f(R.string.create_folder);
        builder.b(1, 50, R.color.error_color);
        // The entered name is handled by FolderNameInputCallback.
        builder.a(null, null, new FolderNameInputCallback(this));
        builder.e();
    }
}
