/*
 * Dialog button callback that writes a verbose "done" log entry under the HideFolderVideoActivity
 * tag when its button is clicked, and touches neither the dialog nor the receiver.
 */
package app.hide.video.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kts.hide.video.utilscommon.prompt.Logger;

class ExecuteLogListener implements MaterialDialog.SingleButtonCallback {
	final HideFolderVideoActivity.ExecuteReceiver receiver;

	ExecuteLogListener(HideFolderVideoActivity.ExecuteReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		Logger.logVerbose("HideFolderVideoActivity", "done");
	}
}
