package app.hide.video.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import kts.hide.video.backend.service.ExecuteService;

/**
 * Sets the static flag ExecuteService.isSilent. Nothing here sets it back.
 */
class ExecuteFlagListener implements MaterialDialog.SingleButtonCallback {

	final VideoActivity activity;

	ExecuteFlagListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		// The flag is static, so it affects every later ExecuteService run in this process.
		ExecuteService.isSilent = true;
	}
}
