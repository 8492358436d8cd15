// Stand-in for the Getui GTC core's error logger (com.getui:gtc, not served): writes to logcat.
package com.getui.gtc.internal.log;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable e) {
        Log.w("GTC", e);
    }
}
