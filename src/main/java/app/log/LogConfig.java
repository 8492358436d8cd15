package app.log;

import android.util.Log;

/**
 * The tracing SDK's global log level: warnings and errors by default, everything in debug mode.
 */
public final class LogConfig {

    private static volatile int level = Log.WARN;

    private LogConfig() {
    }

    public static void enableDebug() {
        level = Log.DEBUG;
    }

    public static void setWarnLevel() {
        level = Log.WARN;
    }

    public static boolean isDebugLevel() {
        return level <= Log.DEBUG;
    }

    static boolean isLoggable(int priority) {
        return priority >= level;
    }
}
