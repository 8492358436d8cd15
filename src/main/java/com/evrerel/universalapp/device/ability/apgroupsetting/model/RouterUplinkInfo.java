package com.evrerel.universalapp.device.ability.apgroupsetting.model;

import java.io.Serializable;

/** How a router or AP reaches the network: uplink type, upstream SSID, signal, its IP and MAC. */
public class RouterUplinkInfo implements Serializable {
    private String uplinkType;
    private String ssid;
    private String rssi;
    private String ipAddress;
    private String macAddress;

    public String getUplinkType() { return uplinkType; }
    public void setUplinkType(String uplinkType) { this.uplinkType = uplinkType; }
    public String getSsid() { return ssid; }
    public void setSsid(String ssid) { this.ssid = ssid; }
    public String getRssi() { return rssi; }
    public void setRssi(String rssi) { this.rssi = rssi; }
    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public String getMacAddress() { return macAddress; }
    public void setMacAddress(String macAddress) { this.macAddress = macAddress; }
}
