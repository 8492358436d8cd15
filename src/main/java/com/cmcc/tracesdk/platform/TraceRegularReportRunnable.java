/*
 * Arms a one-shot alarm that starts TraceRegularReportService five minutes from now, using a
 * weakly held context. If the context is null or already collected, nothing is scheduled, and any
 * failure is logged rather than thrown.
 */
package com.cmcc.tracesdk.platform;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.log.LogPrinter;

import java.lang.ref.WeakReference;

public class TraceRegularReportRunnable implements Runnable {
    private static final String LOG_TAG = "TraceRegularReportRunnable";

    private WeakReference<Context> contextRef;

    public TraceRegularReportRunnable(Context context) {
        if (context != null) {
            contextRef = new WeakReference<Context>(context);
        }
    }

    @Override
    public void run() {
        LogPrinter.debug(LOG_TAG, "Trace regular report running");

        try {

            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                    // 5 * 60 * 1000 = 300000 ms on the elapsed-realtime clock, which counts deep
                    // sleep and wakes the device when due. The PendingIntent always uses request
                    // code 0 and the same Intent, so it matches the earlier one and
                    // AlarmManager.set replaces a pending alarm instead of adding another.
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            SystemClock.elapsedRealtime() + 5 * 60 * 1000,
                            PendingIntent.getService(context, 0,
                                    new Intent(context, TraceRegularReportService.class),
                                    PendingIntent.FLAG_IMMUTABLE));
                }
            }


        } catch (Exception e) {
            LogPrinter.error(LOG_TAG, String.format("[set Regular Report Service] error:%s", e.getMessage()));
            e.printStackTrace();
        }
    }
}
