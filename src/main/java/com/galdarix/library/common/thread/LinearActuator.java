/*
 * Runs a runnable on a background task and blocks the caller until other code hands back a value
 * through postResult or the timeout passes, returning defaultRet when no value arrived. The
 * background task polls the shared result field with a slowly growing sleep and wakes the caller
 * through a lock once a value appears. runAndAwait is synchronized, so one instance serves one
 * wait at a time.
 */
package com.galdarix.library.common.thread;

import android.os.Process;

import com.galdarix.library.common.log.Logger2;

public class LinearActuator<RET> {
    private static final long BASE_DELAY_MILLIS = 50;
    private static final long MAX_DELAY_MILLIS = 500;
    private Runnable task;
    private volatile RET result;

    public void postResult(RET body) {
        // Values posted while no runAndAwait is in progress are ignored.
        if (task == null) {
            return;
        }
        result = body;
    }


    public synchronized RET runAndAwait(final Runnable runnable, RET defaultRet, long timeoutMillis) {
        if (runnable == null) {
            // A null runnable returns null rather than defaultRet, and a non-positive timeout
            // returns defaultRet without running anything.
            return null;
        }
        if (timeoutMillis <= 0) {
            return defaultRet;
        }
        task = runnable;
        final Object lock = new Object();
        // One-element array so the anonymous task can set the flag; it is checked under the lock
        // so a task that finished before the wait began is not waited on.
        final boolean[] done = new boolean[1];
        final long finalTimeoutMillis = timeoutMillis;
        BackgroundTask<Void, Void, Void> backgroundTask = new BackgroundTask<Void, Void, Void>(Process.THREAD_PRIORITY_FOREGROUND) {
            @Override
            public Void doInBackground2(Void... params) {
                long elapsed = 0;
                long waitingInterval;

                int loops = 0;

                result = null;
                runnable.run();
                // Elapsed time counts from after the runnable returns, so the poll can outlast the
                // caller's own wait, which started earlier.
                long start = System.currentTimeMillis();
                while (result == null && elapsed < finalTimeoutMillis) {
                    if (++loops % 16 == 0) {
                        Logger2.debug("LinearActuator loop %d ...", loops);
                    }

                    // the polling interval grows slowly and is capped at MAX_DELAY_MILLIS
                    waitingInterval = BASE_DELAY_MILLIS + loops - 1;
                    // Example: the first loop sleeps 50 ms, the second 51 ms, and from loop 451 on
                    // every sleep is 500 ms.
                    if (waitingInterval > MAX_DELAY_MILLIS) {
                        waitingInterval = MAX_DELAY_MILLIS;
                    }

                    try {
                        Thread.sleep(waitingInterval);
                        elapsed = System.currentTimeMillis() - start;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Logger2.debug("LinearActuator out");
                synchronized (lock) {
                    done[0] = true;
                    lock.notifyAll();
                }
                return null;
            }
        };

        backgroundTask.execute();
        synchronized (lock) {
            try {
                if (!done[0]) {
                    lock.wait(timeoutMillis);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Interrupts a poll still sleeping after the caller's wait ended; the loop catches the
        // interrupt and keeps polling until a value or its own timeout.
        backgroundTask.cancel(true);
        task = null;
        if (result == null) {
            result = defaultRet;
        }
        return result;
    }
}
