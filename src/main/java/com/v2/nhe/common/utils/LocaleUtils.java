/*
 * Maps the device default locale onto one of sixteen supported tags, falling back to en_US when
 * nothing matches or the lookup throws. The download form returns the same tag with a 0 or 1
 * prefix, chosen by a static domestic flag that defaults to true. The three arrays share indexes,
 * so a new tag must go at the same position in each.
 */
package com.v2.nhe.common.utils;

import com.v2.nhe.common.CLLog;

import java.util.Locale;

public class LocaleUtils {
    private final static String TAG = "LocaleUtils";

    private static final String LOCALES[] = {"en_US", "zh_CN", "zh_TW", "de_DE", "it_IT", "ja_JP",
            "fr_FR", "es_ES", "tr_TR", "ko_KR", "zh_HK", "iw_IL", "pt_PT", "ru_RU", "vi_VN", "he_IL"};
    private static final String DOMESTIC_LOCALES[] = {"0en_US", "0zh_CN", "0zh_TW", "0de_DE",
            "0it_IT", "0ja_JP", "0fr_FR", "0es_ES", "0tr_TR", "0ko_KR", "0zh_HK", "0iw_IL",
            "0pt_PT", "0ru_RU", "0vi_VN", "0he_IL"};
    private static final String OVERSEAS_LOCALES[] = {"1en_US", "1zh_CN", "1zh_TW", "1de_DE",
            "1it_IT", "1ja_JP", "1fr_FR", "1es_ES", "1tr_TR", "1ko_KR", "1zh_HK", "1iw_IL",
            "1pt_PT", "1ru_RU", "1vi_VN", "1he_IL"};
    private static boolean mDomestic = true;

    public static void setIsDomestic(final boolean domestic) {
        mDomestic = domestic;
    }

    public static String getLocale() {
        return getLocale(false);
    }

    public static String getLocale(boolean isDownload) {
        try {
            String country = Locale.getDefault().getCountry().toLowerCase();
            String lang = Locale.getDefault().getLanguage().toLowerCase();
            int size = LOCALES.length;
            for (int i = 0; i < size; i++) {
                // A substring test on the whole lowercased tag; the first hit wins, so a
                // non-Chinese language matches whatever its country: pt-BR gives pt_PT.
                if (LOCALES[i].toLowerCase().contains(lang)) {
                    // Chinese locales must also match the country
                    if (LOCALES[i].toLowerCase().contains("zh") && !LOCALES[i].toLowerCase().contains(country)) {
                        // With language zh and country hk, zh_CN and zh_TW are skipped and zh_HK
                        // is returned; an empty country matches zh_CN, because every string
                        // contains the empty string.
                        continue;
                    }
                    if (isDownload) {
                        // The shared index means ja_JP becomes 0ja_JP when domestic and 1ja_JP
                        // otherwise.
                        return mDomestic ? DOMESTIC_LOCALES[i] : OVERSEAS_LOCALES[i];
                    } else {
                        return LOCALES[i];
                    }
                }
            }
        } catch (Exception e) {
            CLLog.info(TAG, e, "LocaleUtils getLocale");
        }
        if (isDownload) {
            return mDomestic ? DOMESTIC_LOCALES[0] : OVERSEAS_LOCALES[0];
        } else {
            return LOCALES[0];
        }
    }

    private LocaleUtils() {
    }
}
