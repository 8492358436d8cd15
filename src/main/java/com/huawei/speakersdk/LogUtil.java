package com.huawei.speakersdk;

/**
 * Debug log of the speaker SDK's common utilities.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Logger2.d(tag, msg);
    }
}
