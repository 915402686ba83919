/*
 * Button callback that closes the current dialog and asks for a new folder name, passing the
 * entered text to VideoFolderNameInputCallback.
 */
package app.hide.video.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kts.hide.video.R;

class VideoCreateFolderCallback implements MaterialDialog.SingleButtonCallback {
    final FolderPickerClickListener owner;

    VideoCreateFolderCallback(FolderPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final MaterialDialog dialog, final DialogAction which) {
        dialog.dismiss();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(owner.activity);
        builder.title(R.string.create_folder);
        // Names must be 1 to 50 characters long, and the error color marks input outside that
        // range.
        builder.inputRangeRes(1, 50, R.color.error_color);
        builder.input(null, null, new VideoFolderNameInputCallback(this));
        builder.show();
    }
}
