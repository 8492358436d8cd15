/*
 * Host Application that sets the SDK up at startup. It registers the crash handler, hands itself
 * to TraceSessionManager so services can query its foreground state, and follows activity
 * lifecycle callbacks to tell foreground from background. Each resume bumps a static session
 * counter and marks the app foreground. A stop arriving after the last pause marks it background,
 * unless it is a configuration change; that stop also updates the session and starts a type-0
 * runtime record.
 */
package com.cmcc.tracesdk.client;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.log.LogPrinter;
import app.trace.CrashHandler;
import app.trace.TraceSessionManager;
import app.trace.TraceManager;

public class TraceApplication extends Application implements ITraceApplication {
    private static final String LOG_TAG = "TraceApplication";

    /**
     * Number of activities resumed and not yet paused.
     */
    public int resumedActivityCount = 0;

    public boolean appBackground = false;

    /**
     * Static, so every instance shares it. It rises by one per resume from 0, giving 1, 2, and so
     * on up to Long.MAX_VALUE; the next resume sets it back to 0.
     */
    public static long sessionId = 0l;

    @Override
    public boolean isAppBackground() {
        return appBackground;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        CrashHandler crashHandler = CrashHandler.getInstance(getApplicationContext());
        if (crashHandler != null) {
            crashHandler.register();
        }

        // Must come before the first report, because TraceRegularReportService reads the
        // application through this manager and skips recording while it is null.
        TraceSessionManager.getInstance().setApplication(this);

        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivityCount++;
                if (sessionId < (Long.MAX_VALUE)) {
                    sessionId = sessionId + 1l;
                } else {
                    sessionId = 0l;
                }

                appBackground = false;
                LogPrinter.debug(LOG_TAG, "application[session] is foreground.");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clamped so an unmatched pause cannot drive the count negative, which would keep
                // the zero check in onActivityStopped from ever passing.
                if (--resumedActivityCount <= 0) {
                    resumedActivityCount = 0;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Runs after the pause has already lowered the count. isChangingConfigurations
                // excludes a rotation, where the activity is recreated rather than left.
                if (resumedActivityCount == 0 && !activity.isChangingConfigurations()) {
                    appBackground = true;
                    LogPrinter.debug(LOG_TAG, "application[session] is background.");

                    TraceSessionManager.getInstance().updateSession();

                    TraceManager.getInstance().startRuntimeWithType(TraceApplication.this, null, null, 0);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        TraceManager.getInstance().flush(getApplicationContext());
        // Starts the periodic report, which TraceRegularReportService then keeps re-arming.
        TraceManager.getInstance().reportRegularly(getApplicationContext());
    }
}
