package com.galdarix.library.common.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The phone's id: its ANDROID_ID.
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
