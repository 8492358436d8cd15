package com.v3.clsdk.model;

import java.io.Serializable;

/**
 * A Wi-Fi network that the camera sees (bssid, ssid, signal, encryption, whether it is the one it
 * is on), and the password to join it with when the app moves the camera to it.
 */
public class CLXDeviceWifiInfo implements Serializable {

    private String bssid;
    private String ssid;
    private int signal;
    private String encryption;
    private int connected;
    private String password;

    public CLXDeviceWifiInfo() {
    }

    public CLXDeviceWifiInfo(String bssid, String ssid, int signal, String encryption, int connected) {
        this.bssid = bssid;
        this.ssid = ssid;
        this.signal = signal;
        this.encryption = encryption;
        this.connected = connected;
    }

    public String getBssid() {
        return bssid;
    }

    public String getSsid() {
        return ssid;
    }

    public int getSignal() {
        return signal;
    }

    public String getEncryption() {
        return encryption;
    }

    /** 1 where the camera is on this network. */
    public int getConnected() {
        return connected;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
