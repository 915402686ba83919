package async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * An executor that runs runnables via a main thread handler.
 */
class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        // Returns at once. The command runs later on the main looper, in post order.
        handler.post(command);
    }
}
