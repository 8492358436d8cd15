/*
 * Collects runnables in a shared list and hands them off in order from a single drain thread,
 * pausing getDelayMillis between hand-offs. By default each hand-off starts its own BackgroundTask
 * on the shared pool, so runnables start in order but can run at the same time; subclasses change
 * where they run by overriding runInBackground.
 */
package com.galdarix.library.common.thread;

import android.os.Process;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SerialRunnableQueue {
    private static final long DEFAULT_DELAY_MILLIS = 10;
    /**
     * True while a drain thread is working; with the synchronized drain it keeps to one such
     * thread at a time.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    public ArrayList<Runnable> tasks = new ArrayList<Runnable>();

    public void enqueue(Runnable r) {
        if (r == null) {
            return;
        }

        // Every access to the list locks on the list itself, since the drain thread reads it
        // concurrently.
        synchronized (tasks) {
            tasks.add(r);
        }
        drain();
    }

    public void clear() {
        synchronized (tasks) {
            tasks.clear();
        }
    }

    private synchronized void drain() {
        if (!running.compareAndSet(false, true)) {
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                do {
                    ArrayList<Runnable> cloned;
                    synchronized (tasks) {
                        // Work on a copy so the lock is not held during dispatch; clear() does not
                        // stop runnables already copied here.
                        cloned = new ArrayList<Runnable>(tasks);
                    }
                    if (cloned.isEmpty()) {
                        // running is cleared before the list is checked again. Items added after
                        // the copy was taken are then drained by this same thread, unless another
                        // drain thread has already started, instead of being left waiting.
                        running.set(false);
                        if (tasks.size() > 0 && running.compareAndSet(false, true)) {
                            run();
                        }
                        return;
                    }
                    for (Runnable task : cloned) {
                        // Removing by value before dispatch keeps the next copy of the list from
                        // dispatching it again.
                        remove(task);
                        runInBackground(task);
                        SystemClock.sleep(getDelayMillis());
                    }

                } while (true);
            }
        }).start();
    }

    public void remove(Runnable r) {
        synchronized (tasks) {
            tasks.remove(r);
        }
    }

    public void runInBackground(Runnable r) {
        final Runnable runnable = r;
        BackgroundTask<Void, Void, Void> backgroundTask = new BackgroundTask<Void, Void, Void>(Process.THREAD_PRIORITY_FOREGROUND) {

            @Override
            public Void doInBackground2(Void... params) {
                runnable.run();
                return null;
            }
        };
        backgroundTask.execute();
    }

    public long getDelayMillis() {
        return DEFAULT_DELAY_MILLIS;
    }
}
