/*
 * Finishes an activity after 300 seconds without a reset, running the countdown on a single daemon
 * scheduler thread. The constructor starts the countdown at once, each resetTimer() restarts it
 * from zero, and stopTimer() cancels it and shuts the scheduler down, after which resetTimer()
 * would throw RejectedExecutionException.
 */
package app.scan.decode2;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class InactivityTimer2 {

  private final Activity activity;
  private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
  private ScheduledFuture<?> timeoutFuture = null;

  public InactivityTimer2(Activity activity) {
    this.activity = activity;
    resetTimer();
  }

  private void cancelTimeout() {
    ScheduledFuture<?> timeout = timeoutFuture;
    if (timeout != null) {
      // Passing true interrupts the finish task if it is already running.
      timeout.cancel(true);
      timeoutFuture = null;
    }
  }

  /** Finishes the activity after 300 seconds unless reset or stopped again. */
  public void resetTimer() {
    cancelTimeout();
    timeoutFuture = executor.schedule(new FinishListener(activity), 300L, TimeUnit.SECONDS);
  }

  public void stopTimer() {
    cancelTimeout();
    executor.shutdown();
  }

  private static final class DaemonThreadFactory implements ThreadFactory {
    public Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable);
      thread.setDaemon(true);
      return thread;
    }
  }
}
