package com.v2.nhe.ap;

import com.v2.nhe.apdevice.CLXApDeviceCallback;
import com.v2.nhe.common.CLLog;

import java.util.ArrayList;

/**
 * Stand-in for the link to a camera in AP mode (the phone joined to the camera's own Wi-Fi). The
 * camera is a device that is not here: no camera answers, so the Wi-Fi list that it would scan is
 * empty and handing it the home Wi-Fi answers null (no camera id).
 */
public class APManager {
    private static final String TAG = "APManager";
    private static final APManager INSTANCE = new APManager();

    /** One Wi-Fi network as the camera scans it. */
    public static class WiFiInfo {
        public String ssid;
        public int mode;
        public int signal;
    }

    public static APManager getInstance() {
        return INSTANCE;
    }

    /** The networks that the camera sees; empty, as no camera answers. */
    public ArrayList<WiFiInfo> getWiFiList() {
        return new ArrayList<>();
    }

    public void initBroadcastIP() {
    }

    /**
     * Hands the camera the home Wi-Fi and the account; the callback gets the camera's id, null as
     * no camera answers.
     */
    public void addToWifi(WiFiInfo info, String wifiPwd, String userName, String token, String checkId,
            String qrKey, int timeZone, int hideNet, CLXApDeviceCallback<String> callback) {
        CLLog.d(TAG, "addToWifi: no camera in AP mode answers");
        if (callback != null) {
            callback.onResponse(null);
        }
    }
}
