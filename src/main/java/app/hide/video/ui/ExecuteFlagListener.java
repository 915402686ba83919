/*
 * Dialog button callback that sets the shared static ExecuteService.isSilent flag to true when its
 * button is clicked.
 */
package app.hide.video.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import kts.hide.video.backend.service.ExecuteService;
import kts.hide.video.utilscommon.BaseActivity;

class ExecuteFlagListener implements MaterialDialog.SingleButtonCallback {

	final BaseActivity activity;

	ExecuteFlagListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		// The field is static, so the new value is seen by any code in the process that reads
		// ExecuteService.isSilent.
		ExecuteService.isSilent = true;
	}
}
