/*
 * Click handler that opens a folder-picker dialog. It reloads the activity's hide folders,
 * rebuilds its item list, wraps that list in a new RadioFileAdapter stored back on the activity,
 * and shows a dialog whose negative button creates a folder and positive button confirms. Each
 * dialog callback is built with this listener and reaches the activity through it.
 */
package app.hide.video.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.hide.video.storage.HideVideoHelper;
import com.afollestad.materialdialogs.MaterialDialog;
import kts.hide.video.R;
import kts.hide.video.ui.view.RadioFileAdapter;
import kts.hide.video.utilscommon.MainApplication;

class FolderPickerClickListener implements View.OnClickListener {

	final VideoActivity activity;

	FolderPickerClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainApplication.logAction("lock video FloatingActionButton");
		// Refresh hideFolders before buildFolderItems, and build the items before creating the
		// adapter, because the adapter takes activity.items as it is now.
		activity.hideFolders = HideVideoHelper.getHideFolders(activity.getApplicationContext());
		activity.buildFolderItems();

		// A new adapter replaces the activity's previous one on every click.
		activity.folderAdapter = new RadioFileAdapter(activity.items, new TargetFolderSelectionCallback(this));

		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
				.title(R.string.select_folder)
				.adapter(activity.folderAdapter, new LinearLayoutManager(activity))
				.positiveText(R.string.done)
				.negativeText(R.string.create_folder)
				.onNegative(new VideoCreateFolderCallback(this))
				.onPositive(new ConfirmActionCallback(this));

		builder.show();
	}

}
