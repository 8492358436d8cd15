package com.evrerel.universalapp.smarthome.hjkh.manager;

import android.content.Context;

/**
 * The camera settings kept on the phone, under the name some screens use; the store itself is
 * CameraPreferences.
 */
public class DeviceSettingsStore extends CameraPreferences {
    public DeviceSettingsStore(Context context) {
        super(context);
    }
}
