/*
 * Runs tasks on a fixed pool sized to the processor count, or on the main thread through a
 * Handler, either immediately or after a delay.
 */
package app.smarthome.util;

import android.os.Handler;
import android.os.Looper;

import app.log2.TagLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadHelper {
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private static ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runInBackground(Runnable r) {
        try {
            // Submission failures are logged rather than thrown; exceptions thrown by r are held
            // in the discarded Future and never reported.
            executor.submit(r);
        } catch (Exception ex) {
            logger.error(ex.getMessage());
        }
    }

    public static void runOnMainDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    public static void runOnMain(Runnable r) {
        mainHandler.post(r);
    }
}
