/* Part of the JsBridge library copy (com.github.lzyzsd.js, not served here); see BridgeWebView. */
package com.github.lzyzsd.js;

import android.util.Log;

public class BridgeLogger {

    public static final String TAG_CHROMIUM = "chromium";

    /**
     * Defaults to ERROR, so d() stays silent until setDebugAble(true) is called.
     */
    private static int LOG_LEVEL = Log.ERROR;

    public static void d(String tag, String msg) {
        if (LOG_LEVEL <= Log.DEBUG) {
            Log.d(tag, "{Thread:" + Thread.currentThread().getName() + "} " + msg);
        }
    }

    public static void e(String tag, String msg) {
        // LOG_LEVEL is only ever DEBUG or ERROR, so errors are always logged.
        if (LOG_LEVEL <= Log.ERROR) {
            Log.e(tag, "{Thread:" + Thread.currentThread().getName() + "} " + msg);
        }
    }

    public static void setDebugAble(boolean debugAble) {
        if (debugAble) {
            LOG_LEVEL = Log.DEBUG;
        } else {
            LOG_LEVEL = Log.ERROR;
        }
    }

}
