/*
 * Runs background work on three pools owned by one lazily created, process-wide instance. A
 * general pool sizes itself from the core count, a single-thread pool runs tasks one at a time in
 * submission order, and a fixed pool takes waiting tasks by priority. Runnables are wrapped in
 * WrappedTask so they go through the same Callable submit path. CallbackTask extends that wrapper
 * to hand the result to a callback on the main looper. Callers reach the pools only through
 * getInstance, since the constructor is private.
 */
package com.v2.nhe.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {

    public interface Callback<T> {

        void callback(T args);

    }

    public static final class CallbackTask<T> extends WrappedTask<T> {

        /**
         * Bound to the main looper explicitly, so a task built on any thread still delivers its
         * callback on the main thread.
         */
        private MainThreadHandler mHandler = new MainThreadHandler(Looper.getMainLooper());

        private Callback<T> mCallback;

        public CallbackTask(Runnable runnable, Callback<T> callback) {
            super(runnable, null);

            mCallback = callback;
        }

        public CallbackTask(Runnable runnable, T result, Callback<T> callback) {
            super(runnable, result);

            mCallback = callback;
        }

        public CallbackTask(Callable<T> callable, Callback<T> callback) {
            super(callable);

            mCallback = callback;
        }

        @Override
        public T call() {
            final T result;
            try {
                result = super.call();
            } catch (Throwable throwable) {
                // On failure the callback still fires with null, then the throwable is rethrown so
                // the executor's Future records it.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.callback(null);
                        }
                    }

                });
                throw throwable;
            }

            // Posted rather than called, so the callback runs later on the main thread, possibly
            // after call has returned.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.callback(result);
                    }
                }

            });

            return result;
        }

    }

    /**
     * Only post is used; handleMessage adds nothing to the Handler default.
     */
    public static class MainThreadHandler extends Handler {

        public MainThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    }

    public static class PriorityTask implements Comparable, Runnable {

        private Runnable mRunnable;

        private int mPriority;

        public PriorityTask(Runnable runnable, int priority) {
            mRunnable = runnable;

            mPriority = priority;
        }

        /**
         * Sorts higher mPriority first: 5 against 1 gives -1, so the 5 task leaves the
         * PriorityBlockingQueue first. Ties give 0, and that queue keeps no FIFO order among ties.
         */
        public int compareByPriority(PriorityTask priority) {
            int selfPriority = mPriority;
            int anotherPriority = priority.mPriority;

            if (selfPriority < anotherPriority) {
                return 1;
            } else if (selfPriority > anotherPriority) {
                return -1;
            }

            return 0;
        }

        @Override
        public int compareTo(Object obj) {
            // The cast holds because executePriority is the only path into the priority pool.
            return compareByPriority((PriorityTask) obj);
        }

        @Override
        public void run() {
            if (mRunnable != null) {
                mRunnable.run();
            }
        }

    }

    /**
     * Adapts either a Runnable with a fixed result or a Callable to Callable; each constructor
     * leaves at least one of mRunnable and mCallable null.
     */
    public static class WrappedTask<T> implements Callable<T> {

        private Runnable mRunnable;

        private T mResult;

        private Callable<T> mCallable;

        public WrappedTask(Runnable runnable, T result) {
            mRunnable = runnable;

            mResult = result;
        }

        public WrappedTask(Callable<T> callable) {
            mCallable = callable;
        }

        @Override
        public T call() {
            if (mRunnable != null) {
                mRunnable.run();
            }

            if (mCallable != null) {
                try {
                    // Overwrites mResult, so repeated calls return the newest value.
                    mResult = mCallable.call();
                } catch (Throwable throwable) {
                    // A checked exception leaves as itself instead of wrapped in a
                    // RuntimeException.
                    throw sneakyThrow(throwable);
                }
            }

            return mResult;
        }

        // Rethrows a checked exception without declaring it
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
            // The cast to E is erased and checks nothing; the RuntimeException return type only
            // lets callers write throw so the compiler sees the path end.
            throw (E) throwable;
        }

    }

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile ThreadManager sInstance;

    private ExecutorService mDefaultExecutor;

    private ExecutorService mSequenceExecutor;

    private ExecutorService mPriorityExecutor;

    private static final ThreadFactory DEFAULT_THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "CLThread-default #" + mCount.getAndIncrement());
        }
    };

    private static final ThreadFactory SEQUENCE_THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "CLThread-sequence #" + mCount.getAndIncrement());
        }
    };

    private static final ThreadFactory PRIORITY_THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "CLThread-priority #" + mCount.getAndIncrement());
        }
    };

    private ThreadManager() {
        int processors = Runtime.getRuntime().availableProcessors();

        // Twice the core count, e.g. 4 processors give 8 threads; further tasks wait in an
        // unbounded queue.
        mDefaultExecutor = Executors.newFixedThreadPool(processors << 1,
                DEFAULT_THREAD_FACTORY);

        mSequenceExecutor = Executors.newSingleThreadExecutor(SEQUENCE_THREAD_FACTORY);

        // Core and maximum size are equal, so the first tasks start at once and priority only
        // orders tasks waiting while every thread is busy. Core threads do not time out by
        // default, so the keep-alive has no effect.
        mPriorityExecutor = new ThreadPoolExecutor(processors, processors, Long.MAX_VALUE,
                TimeUnit.NANOSECONDS, new PriorityBlockingQueue(), PRIORITY_THREAD_FACTORY);
    }

    public static ThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadManager();
                }
            }
        }

        return sInstance;
    }

    public <T> Future<T> execute(Callable<T> task) {
        return mDefaultExecutor.submit(task);
    }

    public void execute(Runnable task) {
        execute(new WrappedTask(task, null));
    }

    public void executeMain(Runnable task, Callback<Void> callback) {
        // The callback receives null after success too, since this wrapper's result is null; a
        // failure shows up as that same null.
        execute(new CallbackTask(task, callback));
    }

    public <T> void executeMain(Callable<T> task, Callback<T> callback) {
        // The callback gets the callable's value, or null if it throws.
        execute(new CallbackTask(task, callback));
    }

    public void executePriority(Runnable task, int priority) {
        // execute, not submit, puts the PriorityTask itself in the queue; submit would wrap it in
        // a FutureTask, which compareTo cannot cast.
        mPriorityExecutor.execute(new PriorityTask(task, priority));
    }

    public <T> Future<T> executeSequence(Callable<T> task) {
        // Every sequence method shares the one thread, so their tasks never overlap and run in
        // submission order.
        return mSequenceExecutor.submit(task);
    }

    public void executeSequence(Runnable task) {
        executeSequence(new WrappedTask(task, null));
    }

    public void executeSequenceMain(Runnable task, Callback<Void> callback) {
        executeSequence(new CallbackTask(task, callback));
    }

    public <T> void executeSequenceMain(Callable<T> task, Callback<T> callback) {
        executeSequence(new CallbackTask(task, callback));
    }

}
