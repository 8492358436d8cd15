/*
 * Wraps android.util.Log behind one static switch that starts off, so no level writes to logcat
 * until enable() is called. Each level (debug, info, warn, error) has three forms. The default-tag
 * form and the format form both end up in the tagged form. Only the tagged form checks the tag and
 * writes, putting caller details in front of the joined message. logException and
 * errorWithThrowable turn a throwable into a one-line error message, and they also print its stack
 * trace.
 */
package app.fileutil;

import android.util.Log;

import app.netutil.StringUtils;

import java.util.Locale;

public class LogUtils {
    private static final String DEFAULT_TAG = "AppUI";

    /**
     * Shared by every logging method; only enable() changes it, and nothing here sets it back to
     * false.
     */
    private static boolean enabled = false;

    public static void debug(String... what) {
        debugTag(DEFAULT_TAG, what);
    }

    public static void debugTag(String tag, String... what) {
        // A null tag drops the message without any output, even when logging is enabled.
        if (enabled && tag != null) {
            Log.d(tag, getCallerInfo() + StringUtils.join(what));
        }
    }

    public static void debugFormat(String format, Object... args) {
        if (enabled) {
            // The formatted text is passed on as a single vararg element, so debugTag checks the
            // switch a second time before writing.
            String result = String.format(Locale.getDefault(), format, args);
            debugTag(DEFAULT_TAG, result);
        }
    }

    public static void error(String... what) {
        errorTag(DEFAULT_TAG, what);
    }

    public static void errorTag(String tag, String... what) {
        if (enabled && tag != null) {
            Log.e(tag, getCallerInfo() + StringUtils.join(what));
        }
    }

    public static void errorFormat(String format, Object... args) {
        if (enabled) {
            String result = String.format(Locale.getDefault(), format, args);
            errorTag(DEFAULT_TAG, result);
        }
    }

    /**
     * Walks the current stack from the top and skips native frames, frames of Thread
     * (getStackTrace itself) and frames of LogUtils. The first frame left is the code that called
     * the logger, rendered like "[main: Foo.java(42)]: bar() ".
     */
    private static String getCallerInfo() {
        final StackTraceElement[] steArray = Thread.currentThread().getStackTrace();
        if (steArray == null) {
            return "";
        }

        for (StackTraceElement ste : steArray) {
            if ((ste != null) && !ste.isNativeMethod() && !StringUtils.equals(ste.getClassName(), Thread.class.getName())
                    && !StringUtils.equals(ste.getClassName(), LogUtils.class.getName())) {
                return StringUtils.join("[", Thread.currentThread().getName(), ": ",
                        ste.getFileName(), "(" + ste.getLineNumber(), ")]: ",
                        ste.getMethodName(), "() ");
            }
        }

        // Reached only when every frame was filtered out, so the message gets no prefix.
        return "";
    }

    public static void info(String... what) {
        infoTag(DEFAULT_TAG, what);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void infoTag(String tag, String... what) {
        if (enabled && tag != null) {
            Log.i(tag, getCallerInfo() + StringUtils.join(what));
        }
    }

    public static void infoFormat(String format, Object... args) {
        if (enabled) {
            String result = String.format(Locale.getDefault(), format, args);
            infoTag(DEFAULT_TAG, result);
        }
    }

    public static void enable() {
        enabled = true;
    }

    public static void warn(String... what) {
        warnTag(DEFAULT_TAG, what);
    }

    public static void warnTag(String tag, String... what) {
        if (enabled && tag != null) {
            Log.w(tag, getCallerInfo() + StringUtils.join(what));
        }
    }

    public static void warnFormat(String format, Object... args) {
        if (enabled) {
            String result = String.format(Locale.getDefault(), format, args);
            warnTag(DEFAULT_TAG, result);
        }
    }

    /**
     * A null class logs an empty message instead of throwing.
     */
    public static void debugClassName(Class clazz) {
        debug((clazz == null) ? "" : clazz.getSimpleName());
    }

    public static void logException(Throwable e) {
        errorWithThrowable(DEFAULT_TAG, e);
    }

    /**
     * The message is getMessage() if it is non-empty, otherwise toString(); a null throwable logs
     * "unknown exception". printStackTrace runs even while logging is disabled, because only
     * errorTag checks the switch.
     */
    public static void errorWithThrowable(String tag, Throwable e) {
        String message = null;
        if (e != null) {
            message = e.getMessage();
            if (StringUtils.isEmpty(message)) {
                message = e.toString();
            }
            e.printStackTrace();
        }

        errorTag(tag, (message == null) ? "unknown exception" : message);
    }
}
