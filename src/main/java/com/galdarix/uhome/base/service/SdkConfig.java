/*
 * Process-wide holder for SDK session values: application context, token, app key, user id, device
 * id and device type. Values are set and read directly through the accessors. getDeviceId returns
 * an empty string when the device id is unset, while the other getters return null.
 */
package com.galdarix.uhome.base.service;

import android.content.Context;

import com.galdarix.library.common.log.Logger2;

public class SdkConfig {

    public static class SdkConfigHolder {
        private static SdkConfig INSTANCE = new SdkConfig();

        private SdkConfigHolder() {
        }

        public static SdkConfig getInstance() {
            return INSTANCE;
        }
    }

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return SdkConfigHolder.getInstance();
    }

    private Context context;
    private String token;
    private String appKey;
    private String userId;
    private String deviceId;
    private String deviceType;

    public Context getContext() {
        return context;
    }

    public String getToken() {
        return token;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        // Never returns null, so callers can use the device id in strings without a null check.
        return deviceId == null ? "" : deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setContext(Context context) {
        // Stores the application context rather than the one passed in, so this singleton does not
        // keep an Activity alive. A null argument throws NullPointerException.
        this.context = context.getApplicationContext();
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setToken(String token) { 
        // Logs only that the token changed, not its value.
        Logger2.debug("updateToken");
        this.token = token;
    }
}
