package com.evrerel.universalapp.device.gateway.ralvilia.model;

import ralvilia.model.WiFiCheckItem;

/** Signal power check: the Wi-Fi's name and its signal strength (dBm). */
public class WiFiCheckItemSignalPower extends WiFiCheckItem {
    private String wifiName;
    private int wifiSignalPower;

    public WiFiCheckItemSignalPower() {
    }

    public WiFiCheckItemSignalPower(int checkState, int type, String name) {
        super(checkState, type, name);
    }

    public String getWifiName() { return wifiName; }
    public void setWifiName(String wifiName) { this.wifiName = wifiName; }
    public int getWifiSignalPower() { return wifiSignalPower; }
    public void setWifiSignalPower(int wifiSignalPower) { this.wifiSignalPower = wifiSignalPower; }
}
