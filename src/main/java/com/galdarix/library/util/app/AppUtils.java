/*
 * Static helpers that read this app's package data through PackageManager (permission grants,
 * version name and code, manifest meta-data) and format the current local time as strings. Lookups
 * for a package that is not found return a fallback value instead of throwing.
 */
package com.galdarix.library.util.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    public static boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        // Compares against PERMISSION_GRANTED, so both a denied permission and an unknown
        // permission name give false.
        return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static String timestampForFilename() {
        Date now = new Date();
        // The pattern gives 17 digits with no separators, from the year down to milliseconds. A
        // new formatter is made on each call, so concurrent callers never share one.
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        return df.format(now);
    }

    public static String getVersionName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Stays at the "0.0.0" fallback when the package is not installed; unlike getVersionCode,
        // an empty name does not fall back to this app.
        String versionName = "0.0.0";
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return versionName;
    }

    public static String getMetaDataValue(Context context, String metaDataName) {
        String value = "";
        Bundle metaData = getMetaData(context);
        if (metaData != null) {
            Object metaValue = metaData.get(metaDataName);
            // The cast requires a string value; a numeric or boolean meta-data entry would throw
            // ClassCastException here.
            if (metaValue != null) value = (String) metaValue;
        }
        return value;
    }

    public static String formatNow() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        return format.format(new Date());
    }

    public static int getVersionCode(Context context, String packageName) {
        // A null context gives 0, a null or empty packageName means this app's own package, and a
        // package that is not found also gives 0.
        if (context == null) return 0;
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try {
            versionCode = packageManager.getPackageInfo(TextUtils.isEmpty(packageName) ? context.getPackageName()
                    : packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return versionCode;
    }

    /**
     * Returns null when the lookup fails or the manifest declares no meta-data, so callers such as
     * getMetaDataValue must check for null.
     */
    public static Bundle getMetaData(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Bundle metaData = null;
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            metaData = ai.metaData;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return metaData;
    }
}
