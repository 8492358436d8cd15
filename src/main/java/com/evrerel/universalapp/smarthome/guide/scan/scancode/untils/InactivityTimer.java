package com.evrerel.universalapp.smarthome.guide.scan.scancode.untils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes a scan screen that has seen no scan activity for five minutes, so the camera is not
 * left running. Paused while the screen is in the background.
 */
public class InactivityTimer {
    static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;
    private boolean paused;

    public InactivityTimer(final Activity activity) {
        finish = new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        };
        onActivity();
    }

    public synchronized void onActivity() {
        handler.removeCallbacks(finish);
        if (!paused) {
            handler.postDelayed(finish, INACTIVITY_DELAY_MS);
        }
    }

    public synchronized void onPause() {
        paused = true;
        handler.removeCallbacks(finish);
    }

    public synchronized void onResume() {
        paused = false;
        onActivity();
    }

    public synchronized void shutdown() {
        paused = true;
        handler.removeCallbacks(finish);
    }
}
