package async;

/**
 * A runnable for posting a result to a task.
 */
class PostResultRunnable implements Runnable {
    final BackgroundTask task;
    final Object result;

    PostResultRunnable(BackgroundTask task, Object result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // Checked again on the main thread, so a cancel that comes after the background work still
        // suppresses delivery.
        if (!task.isCancelled()) {
            task.onPostExecute(result);
        }
    }
}
