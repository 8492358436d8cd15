package com.galdarix.uhome.base.hiwifi;

/**
 * A device hotspot a HiWiFi router sees: its SSID and broadcast id.
 */
public class HiWifiDeviceInfo {
    private final String ssid;
    private final String broadcastId;

    public HiWifiDeviceInfo(String ssid, String broadcastId) {
        this.ssid = ssid;
        this.broadcastId = broadcastId;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBroadcastId() {
        return broadcastId;
    }
}
