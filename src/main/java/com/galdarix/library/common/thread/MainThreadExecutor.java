/*
 * Process-wide singleton that runs runnables on the main thread: a call made on the main thread
 * runs at once, and calls from other threads are queued and handed one by one, 10 ms apart, to a
 * Handler on the main looper.
 */
package com.galdarix.library.common.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor extends SerialRunnableQueue {
    private static final long DELAY_MILLIS = 10;

    private MainThreadExecutor() {
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static class InstanceHolder {
        private static MainThreadExecutor INSTANCE = new MainThreadExecutor();

        private InstanceHolder() {
        }

        public static MainThreadExecutor get() {
            return INSTANCE;
        }
    }

    public static MainThreadExecutor getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Returns the same singleton as getInstance.
     */
    public static MainThreadExecutor drain() {
        return getInstance();
    }

    @Override
    public void enqueue(Runnable r) {
        if (r == null) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            super.enqueue(r);
        }
    }

    @Override
    public void runInBackground(Runnable r) {
        mainHandler.post(r);
    }

    @Override
    public void clear() {
        super.clear();
        // Also drops runnables already posted to the main handler but not yet run.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public long getDelayMillis() {
        return DELAY_MILLIS;
    }
}
