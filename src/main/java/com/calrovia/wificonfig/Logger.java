package com.calrovia.wificonfig;

import android.util.Log;

/**
 * Log of the Wi-Fi configuration library; off until setLogEnable(true).
 */
public final class Logger {
    private static volatile boolean enabled;

    private Logger() {
    }

    public static void setLogEnable(boolean enable) {
        enabled = enable;
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
