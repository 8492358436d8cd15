/*
 * Started service run by the periodic alarm. It records a type-1 runtime entry only while the
 * registered application reports itself in the foreground, then flushes and re-arms the next run.
 */
package com.cmcc.tracesdk.platform;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.log.LogPrinter;
import app.trace.TraceSessionManager;
import app.trace.TraceManager;

import com.cmcc.tracesdk.client.ITraceApplication;

import androidx.annotation.Nullable;

public class TraceRegularReportService extends Service {
    private static final String LOG_TAG = "TraceRegularReportService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogPrinter.debug(LOG_TAG, "[onStartCommand]");

        try {
            LogPrinter.debug(LOG_TAG, "[regular report.]");
            ITraceApplication iTraceApplication = TraceSessionManager.getInstance().getApplication();
            // A null application, meaning none has registered with TraceSessionManager, skips
            // recording just as the background case does.
            if (iTraceApplication != null && !iTraceApplication.isAppBackground()) {
                TraceManager.getInstance().startRuntimeWithType(this,
                        null, null,
                        1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so an exception while recording still lets the flush and re-arming
        // happen and keeps the cycle going.
        TraceManager.getInstance().flush(getApplicationContext());
        // Arms the alarm for the next run.
        TraceManager.getInstance().reportRegularly(getApplicationContext());

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients cannot bind to it.
        return null;
    }
}
