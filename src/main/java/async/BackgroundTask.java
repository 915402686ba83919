package async;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

/**
 * A task that computes its result on a background thread and, unless cancelled,
 * delivers it on the main thread.
 */
public abstract class BackgroundTask<Result> extends CancelableRunnable
        implements TaskRunnable {
    protected static Handler mainHandler = new Handler(
            Looper.getMainLooper());

    @Override
    public void run() {
        if (!isCancelled()) {
            // Lowers the priority of the worker thread itself. It is not reset, so later tasks on
            // a pooled thread inherit it.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Result result = doInBackground();
            // A cancel during doInBackground discards the result.
            if (!isCancelled()) {
                mainHandler.post(new PostResultRunnable(this, result));
            }
        }
    }

    protected abstract void onPostExecute(Result result);

    protected abstract Result doInBackground();
}
