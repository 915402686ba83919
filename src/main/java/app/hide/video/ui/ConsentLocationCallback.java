/*
 * Keeps the HideFolderVideoActivity it was built with, so that when method a gets true, the logged
 * action name can be completed from that activity's application context.
 */
package app.hide.video.ui;

import b.e.a.a.a.a_2;

import kts.hide.video.utilscommon.MainApplication;

class ConsentLocationCallback implements a_2 {
    final HideFolderVideoActivity activity;

    ConsentLocationCallback(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs an action only when the flag is true; false does nothing.
     */
    @Override
    public void a(boolean inEeaOrUnknown) {
        if (inEeaOrUnknown) {
            MainApplication.logAction("RequestLocationInEeaOrUnknown" + b.e.a.a.a_2.a.b(activity.getApplicationContext()));
        }
    }
}
