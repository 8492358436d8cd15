/*
 * Tracks whether the app is in the foreground from activity resume and pause events, and tells
 * every non-null ScreenListener about each change. A resume sets the state to foreground at once
 * and cancels any pending check. A pause schedules a check one second later on a shared Timer
 * thread, which asks ActivityManager whether this process still has foreground importance. The
 * instance receives events only once it is registered as the application's activity lifecycle
 * callbacks.
 */
package com.galdarix.uhome.base.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.galdarix.uhome.base.api.ScreenListener;
import com.galdarix.uhome.base.api.SdkManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * APP运行由前景到后台的检测器
 */

public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    public static class AppForegroundMonitorHolder {
        private static AppForegroundMonitor INSTANCE = new AppForegroundMonitor();

        private AppForegroundMonitorHolder() {
        }

        public static AppForegroundMonitor getInstance() {
            return INSTANCE;
        }
    }

    public static AppForegroundMonitor getInstance() {
        return AppForegroundMonitorHolder.getInstance();
    }

    /**
     * Delay before a pause is checked; a resume within this window cancels the check.
     */
    public static final long CHECK_DELAY_MS = 1000;

    private TimerTask backgroundTask;
    /**
     * Starts as true, so the first resume only counts and sends no notification.
     */
    private AtomicBoolean foreground = new AtomicBoolean(true);
    /**
     * Number of resumes minus pauses; it goes negative only when pauses outnumber resumes.
     */
    private AtomicInteger activityCount = new AtomicInteger(0);
    private Timer timer = new Timer();

    private AppForegroundMonitor() {
    }

    private void notifyForeground() {
        for (ScreenListener screenListener : SdkManager.getInstance().getScreenListeners()) {
            if (screenListener == null) {
                continue;
            }
            screenListener.onScreenStateChanged(true);
        }
    }

    private void notifyBackground() {
        for (ScreenListener screenListener : SdkManager.getInstance().getScreenListeners()) {
            if (screenListener == null) {
                continue;
            }
            screenListener.onScreenStateChanged(false);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityCount.incrementAndGet();
        if (foreground.get()) {
            return;
        }

        // Cancelling here means a quick pause followed by a resume within CHECK_DELAY_MS sends no
        // background notification.
        if (backgroundTask != null) {
            backgroundTask.cancel();
        }
        foreground.set(true);
        notifyForeground();
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        activityCount.decrementAndGet();
        // Once the state is background, further pauses schedule nothing.
        if (!foreground.get()) {
            return;
        }
        if (backgroundTask != null) {
            backgroundTask.cancel();
        }
        final Context context = activity.getApplicationContext();
        // The previous task is cancelled before being replaced, so at most one check is pending at
        // a time.
        backgroundTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so listeners get the background notice on that thread.
                // If the process still has foreground importance, the state stays true and nothing
                // is sent.
                foreground.set(isImportanceForeground(context));
                if (!foreground.get()) {
                    notifyBackground();
                }
            }
        };
        timer.schedule(backgroundTask, CHECK_DELAY_MS);
    }

    public boolean isForeground() {
        return foreground.get();
    }

    /**
     * 进程在前台是否可见
     *
     */
    private boolean isImportanceForeground(Context context) {
        // A negative count is treated as background without querying ActivityManager.
        if (activityCount.get() < 0) {
            return false;
        }

        boolean isForeground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lpi = am.getRunningAppProcesses();
        if (lpi == null) {
            return false;
        }
        String processName = context.getApplicationInfo().processName;
        for (ActivityManager.RunningAppProcessInfo ai : lpi) {
            // Only a process whose name equals this app's main process name counts as foreground.
            if (ai.importance == 100  //IMPORTANCE_FOREGROUND
                    && ai.processName.equals(processName)) {
                isForeground = true;
            }
        }
        return isForeground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
