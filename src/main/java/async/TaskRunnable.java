package async;

/**
 * A runnable for a background task.
 */
public interface TaskRunnable extends Runnable {
}
