/*
 * Keeps a shared deadline from running out while the app is in the background or the screen is
 * off, and calls onDeadlineReached once the deadline has passed. start takes the current deadline
 * as a baseline and schedules a check that runs at once and then every second. Each check first
 * tests for expiry. Unless frozen, it then pushes the deadline forward by the time spent not
 * ready. stop cancels the Timer.
 */
package com.galdarix.uhome.usdk.support;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.service.AppForegroundMonitor;
import com.galdarix.uhome.base.service.SystemEventReceiver;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

public abstract class DeadlineTimer {

    private static final long CHECK_INTERVAL_MS = 1000;

    private Timer timer = new Timer();

    private long lastTickMillis = 0;
    private long baselineMillis;

    /**
     * Shared with the caller, which sees each extension written through set.
     */
    private AtomicLong deadline;
    private boolean frozen;

    public DeadlineTimer(AtomicLong deadline, boolean frozen) {
        this.deadline = deadline;
        this.frozen = frozen;
    }

    public void stop() {
        timer.cancel();
    }

    public abstract void onDeadlineReached();

    public void start() {

        baselineMillis = deadline.get();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                long nowInMillis = System.currentTimeMillis();

                // The expiry test runs before the frozen check, so a frozen timer still fires and
                // stops.
                if (deadline.get() < nowInMillis) {
                    onDeadlineReached();
                    stop();
                }

                if (frozen)
                    return;

                // A lastTickMillis of 0 means no pause is being measured. While ready, the
                // baseline just follows the deadline. For example, baseline 10000 with a pause
                // starting at 5000 gives a deadline of 13000 at 8000.
                if (lastTickMillis == 0) {

                    if (isServiceReady()) {
                        baselineMillis = deadline.get();
                        return;
                    }

                    lastTickMillis = nowInMillis;

                } else {

                    deadline.set(baselineMillis + (nowInMillis - lastTickMillis));

                    Logger2.debug("dead line add %d to:%d", nowInMillis - lastTickMillis, deadline.get());

                    if (isServiceReady()) {
                        // Ending the pause lets the next ready tick take the extended deadline as
                        // its new baseline.
                        lastTickMillis = 0;
                    }
                }

            }
        }, 0, CHECK_INTERVAL_MS)
        ;

    }

    private boolean isServiceReady() {
        return AppForegroundMonitor.getInstance().isForeground()
                && SystemEventReceiver.getInstance().isScreenOn();
    }
}
