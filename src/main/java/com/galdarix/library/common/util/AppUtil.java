package com.galdarix.library.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Facts of the host app.
 */
public class AppUtil {

    /**
     * The app's label, or its package name when it has none; "" without a context.
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null || label.length() == 0 ? context.getPackageName() : label.toString();
    }

    /**
     * The APP_ID meta-data of the app.
     */
    public static String getAppId(Context context) {
        return MetaDataUtils.getMetaData(context, "APP_ID");
    }
}
