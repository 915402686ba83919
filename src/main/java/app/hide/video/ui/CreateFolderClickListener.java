/*
 * On click, opens a dialog that asks for a new folder name and hands the text to
 * FolderNameInputCallback, which picks a storage and creates the folder.
 */
package app.hide.video.ui;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import kts.hide.video.R;

class CreateFolderClickListener implements View.OnClickListener {
    final HideFolderVideoActivity activity;

    CreateFolderClickListener(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.create_folder);
        // The input must be 1 to 50 characters long, and the error color marks any length outside
        // that range.
        builder.inputRangeRes(1, 50, R.color.error_color);
        builder.input(null, null, new FolderNameInputCallback(this));
        builder.show();
    }
}
