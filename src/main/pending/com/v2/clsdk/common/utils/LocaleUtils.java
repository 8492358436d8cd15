package com.v2.clsdk.common.utils;

/**
 * The older SDK package's name for com.v2.nhe.common.utils.LocaleUtils.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    public static String getLocale() {
        return com.v2.nhe.common.utils.LocaleUtils.getLocale();
    }

    public static String getLocale(boolean isDownload) {
        return com.v2.nhe.common.utils.LocaleUtils.getLocale(isDownload);
    }
}
