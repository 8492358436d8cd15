package app.log;

import android.util.Log;

/**
 * Logcat output of the tracing SDK, filtered by LogConfig's level.
 */
public final class LogPrinter {

    private LogPrinter() {
    }

    public static void debug(String tag, String msg) {
        if (LogConfig.isLoggable(Log.DEBUG)) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (LogConfig.isLoggable(Log.WARN)) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (LogConfig.isLoggable(Log.ERROR)) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
