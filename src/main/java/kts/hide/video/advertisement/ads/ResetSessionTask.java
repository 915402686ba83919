/*
 * Ends an ad session by writing AdSession false through the session's shared editor, 45 seconds
 * after each startSession.
 */
package kts.hide.video.advertisement.ads;

import kts.hide.video.utilscommon.prompt.Logger;

class ResetSessionTask implements Runnable {

    final SessionManager session;

    ResetSessionTask(SessionManager session) {
        this.session = session;
    }

    @Override
    public void run() {
        Logger.logVerbose(toString(),"reset ads session");
        session.editor.putBoolean("AdSession", false);
        session.editor.apply();
    }
}
