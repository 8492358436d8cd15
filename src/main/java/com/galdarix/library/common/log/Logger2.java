/*
 * Static logging front end over android.util.Log that drops messages below a shared minimum level,
 * applies printf-style arguments and prefixes each line with app name, version, level, tags and
 * the caller's file, line, class and method. Every public debug/info/warn/error overload funnels
 * into log, which formats the text, compares the level with logLevel and calls formatMessage,
 * which finds the caller's location in the current stack. appName, appVersion and logLevel are
 * shared mutable statics read on every call.
 */
package com.galdarix.library.common.log;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class Logger2 {
    public static String appName = "uClient";
    /**
     * Minimum level that gets printed; the levels are increasing powers of two, so a plain <= test
     * works, and setting this to LEVEL_OFF silences everything because no real level reaches 16.
     */
    public static int logLevel = Logger2.LEVEL_DEBUG;
    public static String appVersion = "1.0";

    /**
     * 调试信息
     */
    public static final int LEVEL_DEBUG = 1;
    /**
     * 记录程序的运行状态
     */
    public static final int LEVEL_INFO = 1 << 1;
    /**
     * 警告信息
     */
    public static final int LEVEL_WARNING = 1 << 2;
    /**
     * 错误信息
     */
    public static final int LEVEL_ERROR = 1 << 3;
    /**
     * 关闭所有日志输出
     */
    public static final int LEVEL_OFF = 1 << 4;
    private static final String TAG = "uSDK";
    /**
     * Stack depth of the reported log site: frame 0 is formatMessage, 1 is log, 2 is the public
     * debug/info/warn/error method, so 3 is the code that called Logger2.
     */
    private static final int reservedCount = 3;

    public static void debug(String tag, String subTag, String text, final Object... args) {
        log(LEVEL_DEBUG, tag, subTag, text, args);
    }

    public static void info(String tag, String subTag, String text, Object... args) {
        log(LEVEL_INFO, tag, subTag, text, args);
    }

    public static void warn(String tag, String subtag, String text, final Object... args) {
        log(LEVEL_WARNING, tag, subtag, text, args);
    }

    public static void error(String tag, String subtag, String text, final Object... args) {
        log(LEVEL_ERROR, tag, subtag, text, args);
    }

    public static void debug(String text, final Object... args) {
        log(LEVEL_DEBUG, null, null, text, args);
    }

    public static void info(String text, final Object... args) {
        log(LEVEL_INFO, null, null, text, args);
    }

    public static void warn(String text, final Object... args) {
        log(LEVEL_WARNING, null, null, text, args);
    }

    public static void error(String text, final Object... args) {
        log(LEVEL_ERROR, null, null, text, args);
    }

    private static void log(int level, String tag, String subtag, String text, final Object... args) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // LEVEL_OFF passes this range check but has no case in the switch below, so it never
        // prints.
        if (level < LEVEL_DEBUG || level > LEVEL_OFF) {
            return;
        }

        try {
            // A tag containing % is itself used as the pattern, with subtag and text as its first
            // arguments, and both tags are then left out of the prefix.
            if (tag != null && tag.contains("%")) {
                text = String.format(tag, subtag, text, args);
                tag = null;
                subtag = null;
            } else {
                text = String.format(text, args);
            }
        } catch (Exception e) {
            // If formatting throws, for example a pattern needing more arguments than were given,
            // the unformatted text is still logged below.
            Log.i("uSDKLogger", "String.format Error:" + text);
        }

        if (logLevel <= level) {
            switch (level) {
                case LEVEL_DEBUG:
                    Log.d(TAG, formatMessage("DEBUG", tag, subtag, text));
                    break;
                case LEVEL_INFO:
                    Log.i(TAG, formatMessage("INFO", tag, subtag, text));
                    break;
                case LEVEL_WARNING:
                    Log.w(TAG, formatMessage("WARNING", tag, subtag, text));
                    break;
                case LEVEL_ERROR:
                    Log.e(TAG, formatMessage("ERROR", tag, subtag, text));
                    break;
            }
        }
    }

    private static String formatMessage(String level, String tag, String subTag, String text) {
        Throwable t = new Throwable();
        StackTraceElement[] elements = t.getStackTrace();
        if (elements != null && elements.length >= (reservedCount + 1)) {
            String fileName = elements[reservedCount].getFileName();
            int lineNum = elements[reservedCount].getLineNumber();
            String className = elements[reservedCount].getClassName();
            String methodName = elements[reservedCount].getMethodName();

            if (tag == null) {
                tag = "";
            }
            if (subTag == null) {
                subTag = "";
            }

            // Example: DEBUG, tag net, no subtag, called from com.x.Foo.bar at Foo.java:42 gives
            // [uSDK][uClient_1.0][DEBUG][net][][Foo.java:42][Foo bar][text]; the class name is cut
            // after its last dot.
            String result = String
                    .format(Locale.US, "[%s][%s_%s][%s][%s][%s][%s:%d][%s %s][%s]", TAG, appName,
                            appVersion, level, tag, subTag, fileName, lineNum,
                            className.substring(className.lastIndexOf(".") + 1), methodName, text);
            return result;
        }
        // With too few stack frames to reach the caller, the message is logged with no prefix at
        // all.
        return text;
    }
}
