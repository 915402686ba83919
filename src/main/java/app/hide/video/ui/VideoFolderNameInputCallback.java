/*
 * Takes a typed folder name for the video screen and builds one FileItem for each storage that
 * StorageUtils reports. With two or more storages it shows a non-cancelable picker whose choice
 * goes to VideoStorageSelectionCallback. With exactly one it creates the folder there directly,
 * and with none it throws an Error.
 */
package app.hide.video.ui;

import android.support.v7.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import kts.hide.video.R;
import kts.hide.video.ui.view.FileItem;
import kts.hide.video.ui.view.FileListAdapter;
import app.media.StorageUtils;
import app.hide.video.storage.VideoExtensions;

class VideoFolderNameInputCallback implements MaterialDialog.InputCallback {
    final VideoCreateFolderCallback owner;

    VideoFolderNameInputCallback(VideoCreateFolderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        String folderName = input.toString();

        List storages = new ArrayList<FileItem>();
        for (StorageUtils.StorageInfo item : StorageUtils.getStorages(owner.owner.activity.getApplicationContext())) {
            FileItem fileItem = new FileItem();
            fileItem.setFileName(item.getDisplayName(owner.owner.activity.getApplicationContext()));
            // Internal storage is marked with the phone type and every other storage with the SD
            // card type.
            fileItem.setFileType(item.internal? VideoExtensions.getType("I_TYPE_PHONE"): VideoExtensions.getType("I_TYPE_SDCARD"));

            fileItem.setFullPath(item.path);
            storages.add(fileItem);
        }

        if (storages.size() >= 2) {
            // The name dialog is closed before the picker opens, so only one dialog is on screen.
            dialog.dismiss();

            VideoActivity activity = owner.owner.activity;

            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            // Back presses and outside taps do not close the picker, so it ends through a row
            // selection.
            builder.cancelable(false);
            builder.title(owner.owner.activity.getString(R.string.create_folder_in, folderName));
            builder.adapter(
                    new FileListAdapter(storages, new VideoStorageSelectionCallback(this, storages, folderName)),
                    new LinearLayoutManager(owner.owner.activity)
            );
            // The picker is stored on the activity so that it can be closed after a storage is
            // chosen.
            activity.storagePickerDialog = builder.show();
        }
        else {
            if (storages.size() == 1) {
                // A single storage needs no choice, so the folder is created under its path at
                // once.
                owner.owner.activity.createFolder(((FileItem)storages.get(0)).getFullPath(), folderName);
            }
            else {
                // Reached only when StorageUtils reports no storage at all.
                throw new Error("Storage not exist");
            }
        }
    }
}
