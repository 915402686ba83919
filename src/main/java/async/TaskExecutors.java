/*
 * Hands out executors whose work runs on fixed-size thread pools shared through a static cache.
 * Each ConfigurableThreadPool only records a size and a name. The pool itself is looked up, or
 * created, on every execute call, keyed by that pair. As a result, all instances configured with
 * the same size submit to the same threads.
 */
package async;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A static utility class for creating executors for the various tasks.
 */
public class TaskExecutors {
    /**
     * The executor that can run tasks on the main thread.
     */
    private static Executor defaultExecutor = new MainThreadExecutor();

    /**
     * Each call returns a new configurator, but at the default size of 3 it resolves to the same
     * cached pool as every other default instance.
     */
    public static ConfigurableExecutor create() {
        return new ConfigurableThreadPool();
    }

    /**
     * A key for a thread pool cache.
     */
    private static class PoolKey {
        private final int poolSize;
        private final String name;

        private PoolKey(int poolSize, String name) {
            this.poolSize = poolSize;
            this.name = name;
        }

        /**
         * Keys match only when both size and name match, so a pool created for size 3 is never
         * reused for size 4.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PoolKey poolKey = (PoolKey) o;

            if (poolSize != poolKey.poolSize) return false;
            return name.equals(poolKey.name);

        }

        @Override
        public int hashCode() {
            return 31 * poolSize + name.hashCode();
        }
    }

    /**
     * A thread pool that can be configured after creation.
     */
    static class ConfigurableThreadPool implements ConfigurableExecutor {
        /**
         * Shared by all instances and guarded by the class lock in pool(). Pools placed here are
         * never removed.
         */
        private static Map<PoolKey, Executor> pools = new HashMap<>();

        private int threadCount = 3;  // default: 3
        private String poolName = "default";

        /**
         * Only affects later execute calls; work already submitted stays on the pool of the old
         * size.
         */
        @Override
        public ConfigurableExecutor setPoolSize(int size) {
            if (size < 1) {
                throw new IllegalArgumentException("Thread pool size cannot be less than 1");
            }
            threadCount = size;
            return this;
        }

        @Override
        public void execute(Runnable command) {
            pool().execute(command);
        }

        Executor pool() {
            PoolKey key = new PoolKey(threadCount, poolName);

            // Lookup and insertion happen under one lock so that two threads cannot each create a
            // pool for the same key.
            synchronized (ConfigurableThreadPool.class) {
                Executor pool = pools.get(key);
                if (pool == null) {
                    pool = Executors.newFixedThreadPool(threadCount);
                    pools.put(key, pool);
                }
                return pool;
            }
        }
    }
}
