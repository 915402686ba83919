package app.hide.video.ui;

import b.a.a.c_2;
import b.a.a.m;
import kts.hide.video.utilscommon.prompt.Logger;

/**
 * Dialog callback for the execute result. It only writes a verbose log line.
 */
class ExecuteLogListener implements m.j_2 {
	final HideFolderVideoActivity.ExecuteReceiver receiver;

	ExecuteLogListener(HideFolderVideoActivity.ExecuteReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void a(m dialog, c_2 which) {
		Logger.logVerbose("HideFolderVideoActivity", "done");
	}
}
