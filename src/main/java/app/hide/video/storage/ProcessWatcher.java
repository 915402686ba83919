/*
 * Timer that runs a ProcessWatchTask every 2000 ms with no initial delay; the task reads this
 * object's context and listener, so setListener belongs before startWatching.
 */
package app.hide.video.storage;

import android.content.Context;

import java.util.Timer;

public class ProcessWatcher extends Timer {

    FinishListener listener;

    final Context context;
    public ProcessWatcher(Context context) {
        this.context = context;
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public interface FinishListener {
        void finish();
    }

    public void startWatching(){
        scheduleAtFixedRate(new ProcessWatchTask(this), 0, 2000);
    }


}
