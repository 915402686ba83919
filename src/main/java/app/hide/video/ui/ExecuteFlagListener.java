package app.hide.video.ui;

import b.a.a.c_2;
import b.a.a.m;
import kts.hide.video.backend.service.ExecuteService;

/**
 * Sets the static flag ExecuteService.isSilent. Nothing here sets it back.
 */
class ExecuteFlagListener implements m.j_2 {

	final VideoActivity activity;

	ExecuteFlagListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(m dialog, c_2 which) {
		// The flag is static, so it affects every later ExecuteService run in this process.
		ExecuteService.isSilent = true;
	}
}
