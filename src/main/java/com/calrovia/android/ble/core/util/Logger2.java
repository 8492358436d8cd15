package com.calrovia.android.ble.core.util;

import android.util.Log;

public class Logger2 {

    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        Logger2.debug = debug;
    }

    public static void e(String message) {
        Log.e("LS-Bluetooth", message);
    }

    public static void w(String message) {

        Log.w("LS-Bluetooth", message);
    }

    public static void i(String message) {
        Log.i("LS-Bluetooth", message);
    }

    /**
     * A non-null exception makes the message appear twice, once with the stack trace and once
     * alone, and the trace is also printed to standard error. A null exception logs the message
     * only once.
     */
    public static void e(Exception e, String message) {
        if (null != e) {
            Log.e("LS-Bluetooth", message, e);
            e.printStackTrace();
        }

        Log.e("LS-Bluetooth", message);
    }

    /**
     * Exception arguments bind to the overload above; this overload takes other Throwables, such
     * as Errors, and behaves the same way.
     */
    public static void e(Throwable e, String message) {
        if (e != null) {
            Log.e("LS-Bluetooth", message, e);
            e.printStackTrace();
        }

        Log.e("LS-Bluetooth", message);
    }

    public static void info(String message) {
        i(message);
    }

    public static void error(String message) {
        e(message);
    }

    public static void error(Exception e, String message) {
        e(e, message);
    }

}
