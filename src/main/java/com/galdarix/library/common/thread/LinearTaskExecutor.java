/*
 * Runs submitted runnables one at a time, in submission order, on a single lazily created worker
 * thread with a bounded queue. The pool is built on the first submit, its one thread exits after
 * keepAliveSeconds idle, and either shutdown clears the reference so the next submit builds a
 * fresh pool.
 */
package com.galdarix.library.common.thread;

import com.galdarix.library.common.log.Logger2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class LinearTaskExecutor {

    private static final int CORE_POOL_SIZE = 1;
    private static final int MAX_POOL_SIZE = 1;
    private static final int KEEP_ALIVE_SECONDS = 60;
    private static final int QUEUE_CAPACITY = 128;

    private ThreadPoolExecutor executor;
    private int queueCapacity;
    private int keepAliveSeconds;

    private ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "LinearTask #" + counter.getAndIncrement());
        }
    };

    public LinearTaskExecutor() {
        this(KEEP_ALIVE_SECONDS, QUEUE_CAPACITY);
    }

    public LinearTaskExecutor(int keepAliveSeconds, int queueCapacity) {
        this.keepAliveSeconds = keepAliveSeconds;
        this.queueCapacity = queueCapacity;
    }

    private synchronized ThreadPoolExecutor getOrCreateExecutor() {
        if (executor != null) {
            return executor;
        }
        // The real queue holds queueCapacity + 2, two more than submit allows, so up to two
        // submits racing past the size check still fit instead of being rejected by the pool.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAX_POOL_SIZE, keepAliveSeconds, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(
                        queueCapacity + 2),
                threadFactory);
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
        return executor;
    }

    public void submit(Runnable runnable) throws IllegalStateException {
        ThreadPoolExecutor executor = getOrCreateExecutor();
        // Example with the default capacity 128: a submit is refused once 129 runnables are
        // already waiting; the one running is not counted.
        if (executor.getQueue().size() > queueCapacity) {
            throw new IllegalStateException("Queue full");
        }
        executor.execute(runnable);
    }

    public void shutdown() {
        if (executor == null) {
            return;
        }
        Logger2.debug("LinearTask shutdown");
        // shutdown lets queued runnables finish, while shutdownNow interrupts the running one and
        // discards the queue.
        executor.shutdown();
        executor = null;
    }

    public void shutdownNow() {
        if (executor == null) {
            return;
        }
        Logger2.debug("LinearTask shutdownNow");
        executor.shutdownNow();
        executor = null;
    }
}
