/*
 * List item callback that shows a long Toast for the tapped row. The MessageFile at the same
 * position supplies its own message when getSuccess is false, or the localized success string
 * otherwise.
 */
package app.hide.video.ui;

import android.app.Activity;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;

import java.util.List;

import kts.hide.video.R;
import kts.hide.video.backend.service.MessageFile;

class FileResultListener implements MaterialSimpleListAdapter.Callback {

	final HideFolderVideoActivity.ExecuteReceiver receiver;
	/**
	 * Raw list whose elements are cast to MessageFile on selection; its order must match the
	 * dialog rows because the tapped position indexes it directly.
	 */
	final List files;

	FileResultListener(HideFolderVideoActivity.ExecuteReceiver receiver, List files) {
		this.receiver = receiver;
		this.files = files;
	}

	@Override
	public void onMaterialListItemSelected(MaterialDialog materialDialog, int position, MaterialSimpleListItem message) {
		MessageFile file = (MessageFile) files.get(position);
		if (!file.getSuccess()) {
			Toast.makeText(receiver.activity, file.getMessage(), Toast.LENGTH_LONG).show();
		} else {
			Activity activity = receiver.activity;
			Toast.makeText(activity, activity.getString(R.string.success), Toast.LENGTH_LONG).show();
		}
	}
}
