package com.v2.nhe.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The phone's identity in the camera SDK's flow info: its model name and its terminal ids, made
 * once and kept in the SDK's preferences.
 */
public class ClSDKUtils {
    private static final String PREFS = "clsdk_terminal";
    private static final String KEY_TID = "tid";
    private static final String KEY_TID_DOWNLOAD = "tid_download";

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model == null) {
            return manufacturer == null ? "" : manufacturer;
        }
        return manufacturer == null || model.startsWith(manufacturer) ? model : manufacturer + " " + model;
    }

    /** The terminal id that the live streams and the cloud calls carry. */
    public static String getTid(Context context) {
        return getId(context, KEY_TID);
    }

    /** The terminal id of the download streams, apart from the live one so both can run at once. */
    public static String getTidDownload(Context context) {
        return getId(context, KEY_TID_DOWNLOAD);
    }

    private static synchronized String getId(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
