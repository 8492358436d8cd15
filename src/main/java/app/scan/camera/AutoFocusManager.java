/*
 * Keeps the camera refocusing while its focus mode is auto or macro. Each focus request completes
 * in onAutoFocus, which measures how long it took and schedules a background task that sleeps
 * about that long and then asks for focus again. outstandingTask tracks the pending task and
 * focusing marks a request in flight. Every method that changes this state is synchronized,
 * because the camera callback and the task thread both call back in. stop ends the loop for the
 * life of the object, since nothing in the class clears stopped.
 */
package app.scan.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.RejectedExecutionException;

public class AutoFocusManager implements Camera.AutoFocusCallback {
    private static final String TAG = AutoFocusManager.class.getSimpleName();

    /**
     * Focus modes for which the loop runs; filled in the static block below.
     */
    private static final Collection<String> FOCUS_MODES = new ArrayList<String>(2);

    private long focusStartTime = 0;
    private long lastAutoFocusTime = 0;
    /**
     * Delay in milliseconds before the next focus attempt, recomputed after each focus and kept
     * between 1 and 1000.
     */
    private long autoFocusInterval = 1000;

    static {
        FOCUS_MODES.add(Camera.Parameters.FOCUS_MODE_AUTO);
        FOCUS_MODES.add(Camera.Parameters.FOCUS_MODE_MACRO);
    }

    private boolean stopped;
    private boolean focusing;

    private final boolean useAutoFocus;
    private final Camera camera;
    private AsyncTask<?, ?, ?> outstandingTask;

    public AutoFocusManager(Context context, Camera camera) {
        this.camera = camera;
        String currentFocusMode = camera.getParameters().getFocusMode();
        // Fixed at construction for the life of the manager.
        this.useAutoFocus = FOCUS_MODES.contains(currentFocusMode);
        Log.i(TAG, "Current focus mode '" + currentFocusMode + "'; use auto focus? " + useAutoFocus);
        // Starts the loop at once, so building the manager begins focusing.
        startFocus();
    }

    @SuppressLint("NewApi")
    private synchronized void startAutoFocusTask() {
        // Does nothing after stop or while a task is pending, so at most one task waits at a time.
        if (!stopped && outstandingTask == null) {
            AutoFocusTask newTask = new AutoFocusTask();
            try {
                // Runs on the thread pool executor where the platform has it, rather than the
                // default serial executor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    newTask.execute();
                }
                // Recorded only after a successful start; a rejected task leaves the slot null so
                // a later call can retry.
                outstandingTask = newTask;
            } catch (RejectedExecutionException ree) {
                Log.w(TAG, "Could not request auto focus", ree);
            }
        }
    }

    private synchronized void cancelOutstandingTask() {
        if (outstandingTask != null) {
            if (outstandingTask.getStatus() != AsyncTask.Status.FINISHED) {
                outstandingTask.cancel(true);
            }
            outstandingTask = null;
        }
    }

    public synchronized void startFocus() {
        if (!useAutoFocus) {
            return;
        }

        // Cleared first because the task itself calls this method, and a non-null slot would block
        // every later schedule.
        outstandingTask = null;
        if (!stopped && !focusing) {
            try {
                focusStartTime = System.currentTimeMillis();
                camera.autoFocus(this);
                focusing = true;
            } catch (RuntimeException re) {
                // A failed autoFocus call leaves focusing false and falls back to a retry task.
                Log.w(TAG, "Unexpected exception while focusing", re);
                startAutoFocusTask();
            }
        }
    }

    public synchronized void stop() {
        stopped = true;
        if (useAutoFocus) {
            // The pending task is cancelled before the camera's own focus.
            cancelOutstandingTask();

            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException re) {
                Log.w(TAG, "Unexpected exception while cancelling focusing", re);
            }
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera) {
        focusing = false;
        lastAutoFocusTime = System.currentTimeMillis();
        // Skips the update if the clock went backwards; the 100 ms margin is added to the measured
        // time, e.g. a focus from 5000 to 5300 gives 400.
        if (lastAutoFocusTime >= focusStartTime) {
            autoFocusInterval = lastAutoFocusTime - focusStartTime + 100;
        }

        // Clamps the delay: anything above one second or not positive becomes 1000, e.g. a 1200 ms
        // focus gives 1300, which is cut to 1000.
        if (autoFocusInterval > 1000 || autoFocusInterval <= 0) {
            autoFocusInterval = 1000;
        }

        startAutoFocusTask();
    }

    public final class AutoFocusTask extends AsyncTask<Object, Object, Object> {

        @Override
        public Object doInBackground(Object... voids) {
            try {
                // Sleeps off the main thread; an interrupt from cancel(true) is swallowed and
                // startFocus still runs, where the stopped check ends the loop.
                Thread.sleep(autoFocusInterval);
            } catch (Exception e) {
            }
            startFocus();
            return null;
        }

    }

}
