package app.hide.video.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the device videos to hide more of them into this folder.
 */
class HideVideoFolderClickListener implements View.OnClickListener {
    final HideVideoActivity activity;

    HideVideoFolderClickListener(HideVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, FolderVideoActivity.class);
        intent.putExtra("INTENT_KEY_HIDE_FOLDER_TARGET", activity.folderPath);
        activity.startActivity(intent);
    }
}
