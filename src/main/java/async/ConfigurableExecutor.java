package async;

import java.util.concurrent.Executor;

/**
 * An executor that can be configured to run with a particular pool size.
 */
public interface ConfigurableExecutor extends Executor {
    /**
     * Sets a thread pool size for the executor.
     * @param size of the thread pool
     * @return the executor for the convenience of chaining calls.
     */
    ConfigurableExecutor setPoolSize(int size);
}
