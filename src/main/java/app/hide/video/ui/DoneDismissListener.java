package app.hide.video.ui;

import kts.hide.video.utilscommon.prompt.Logger;

/**
 * Only logs; closing the result dialog needs no further work here.
 */
class DoneDismissListener implements b.a.a.m.j_2 {
    final HideVideoActivity.ExecuteReceiver receiver;

    DoneDismissListener(HideVideoActivity.ExecuteReceiver r) {
        this.receiver = r;
    }

    @Override
    public void a(b.a.a.m dialog, b.a.a.c_2 which) {
        Logger.logVerbose(toString(), "done");
    }
}
