package com.v2.nhe.common;

import android.util.Log;

/**
 * The camera SDK's log: each call goes to android.util.Log under the caller's tag. Debug and
 * info lines are written only while debug logging is on (the default).
 */
public class CLLog {

    private static volatile boolean debug = true;

    protected CLLog() {
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /** Logs a caught exception with a note on where it happened. */
    public static void info(String tag, Throwable tr, String msg) {
        Log.i(tag, String.valueOf(msg), tr);
    }
}
