/*
 * Lazily builds one process-wide pool with CPU-count-plus-one threads, e.g. 5 on a 4-core device,
 * which every caller of getNormalPool shares; its queue is unbounded and idle threads all end
 * after 30 seconds.
 */
package cn.miritra.yctone.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One shared pool for the app's background work.
 */
public class ThreadManager {
    private static ExecutorService sNormalPool;

    public static synchronized ExecutorService getNormalPool() {
        // Being synchronized makes the null check and creation atomic, so concurrent first callers
        // get the same pool.
        if (sNormalPool == null) {
            int cpu = Runtime.getRuntime().availableProcessors();
            ThreadPoolExecutor pool = new ThreadPoolExecutor(cpu + 1, cpu + 1, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            pool.allowCoreThreadTimeOut(true);
            sNormalPool = pool;
        }
        return sNormalPool;
    }
}
