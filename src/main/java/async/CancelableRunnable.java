package async;

/**
 * A runnable that can be cancelled.
 */
abstract class CancelableRunnable implements TaskRunnable {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    /**
     * BackgroundTask checks this before and after its work, and PostResultRunnable checks it
     * before delivery.
     */
    public boolean isCancelled() {
        return cancelled;
    }
}
