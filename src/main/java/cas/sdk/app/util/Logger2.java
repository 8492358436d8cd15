package cas.sdk.app.util;

import android.util.Log;

/**
 * Log of the e-ID card SDK; SdkApi.openLog switches it on or off.
 */
public class Logger2 {
    private static final String TAG = "CasSdk";

    public static boolean enabled;

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
