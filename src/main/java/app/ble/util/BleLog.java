/*
 * Sends non-null log lines under one fixed tag through TagLogger, and drops everything while the
 * shared static enabled switch is off.
 */
package app.ble.util;

import app.log2.TagLogger;

public final class BleLog {


    /**
     * Static and mutable, so clearing it silences all three methods at once.
     */
    public static boolean enabled = true;
    private static String TAG = "FastBle";

    /**
     * Writes at TagLogger's debug level; error below writes at info, and debug writes at warning.
     */
    public static void info(String log) {
        if (enabled && (log != null)) {
            TagLogger.getLogger(TAG).debug(log);
        }
    }

    public static void error(String log) {
        if (enabled && (log != null)) {
            TagLogger.getLogger(TAG).info(log);
        }
    }

    public static void debug(String log) {
        if (enabled && (log != null)) {
            TagLogger.getLogger(TAG).warning(log);
        }
    }
}
