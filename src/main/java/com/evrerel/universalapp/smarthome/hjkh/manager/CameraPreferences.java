/*
 * Reads and writes per-device camera settings, plus one device-type map string, in the private
 * SharedPreferences file "cmri_hjkh_video". Each per-device value sits under a key that joins the
 * device id with a fixed tag, and every write uses apply(), which updates memory at once and
 * writes to disk asynchronously.
 */
package com.evrerel.universalapp.smarthome.hjkh.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class CameraPreferences {

    private Context context;

    public CameraPreferences(Context context) {
        this.context = context;
    }

    /**
     * Looked up on every call; Android returns the same cached instance for a given file name
     * within the process.
     */
    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("cmri_hjkh_video", Context.MODE_PRIVATE);
    }

    public String getDeviceTypeMap() {
        // Returns an empty string when no map has been stored.
        return getPreferences().getString("SDK_DeviceType_Map", "");
    }

    /**
     * 设备提醒
     */
    public boolean isRemindEnabled(String deviceId) {
        // Defaults to true for a device that has never been set.
        return getPreferences().getBoolean(deviceId + "remind", true);
    }

    /**
     * 设备静音状态
     */
    public boolean getMuteState(String deviceId, boolean muted) {
        // The caller's muted value is the default when nothing is stored; unlike the remind and
        // voiceMsg keys, this key puts the tag before the id.
        return getPreferences().getBoolean("device_mute_state" + deviceId, muted);
    }

    public void setMuteState(String deviceId, boolean muted) {
        getPreferences().edit().putBoolean("device_mute_state" + deviceId, muted).apply();
    }

    /**
     * 语音消息提示
     */
    public boolean isVoiceMsgEnabled(String deviceId) {
        return getPreferences().getBoolean(deviceId + "voiceMsg", true);
    }

    public void setDeviceTypeMap(String deviceTypeMap) {
        getPreferences().edit().putString("SDK_DeviceType_Map", deviceTypeMap).apply();
    }

    public void setRemindEnabled(String deviceId, boolean enabled) {
        getPreferences().edit().putBoolean(deviceId + "remind", enabled).apply();
    }

    public void setVoiceMsgEnabled(String deviceId, boolean enabled) {
        getPreferences().edit().putBoolean(deviceId + "voiceMsg", enabled).apply();
    }
}
