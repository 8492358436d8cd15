package app.log2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on a shared background pool or posts it to the main thread.
 */
public final class ThreadUtil {

    private static final String TAG = "ThreadUtil";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    private ThreadUtil() {
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /** Like execute, but an exception thrown by the task is logged instead of killing the thread. */
    public static void executeWrapped(final Runnable runnable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    android.util.Log.e(TAG, "task failed", t);
                }
            }
        });
    }

    public static void executeDelayed(final Runnable runnable, long delayMillis) {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                executor.execute(runnable);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static void postOnMainHandler(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postOnMainPoster(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postOnMainDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /** Runs at once when called on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
