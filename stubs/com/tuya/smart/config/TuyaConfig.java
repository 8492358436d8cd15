// Stand-in for the Tuya smart SDK's device config (Wi-Fi/wired provisioning, not served). Nothing
// is sent to any device, so no device is ever found or bound.
package com.tuya.smart.config;

import android.content.Context;

public final class TuyaConfig {
    private static final EZConfig EZ = new EZConfig();
    private static final WiredConfig WIRED = new WiredConfig();

    private TuyaConfig() {
    }

    public static EZConfig getEZInstance() {
        return EZ;
    }

    public static WiredConfig getWiredConfigInstance() {
        return WIRED;
    }

    public static final class EZConfig {
        public void startConfig(String ssid, String password, String token) {
        }

        public void stopConfig() {
        }
    }

    public static final class WiredConfig {
        public void startConfig(Context context, String token) {
        }

        public void stopConfig() {
        }
    }
}
