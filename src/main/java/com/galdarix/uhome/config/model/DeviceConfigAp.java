/*
 * Serializable description of one Wi-Fi access point: SSID, signal power, encryption type and
 * whether a password is needed.
 */
package com.galdarix.uhome.config.model;

import java.io.Serializable;

public class DeviceConfigAp implements Serializable {

    private String ssid;
    private int power;
    private WifiEncryption encryptionType;
    /**
     * Not set by the constructor, so it stays false until setNeedPassword is called.
     */
    private boolean needPassword;

    public DeviceConfigAp(String ssid, int power, WifiEncryption encryptionType) {
        this.ssid = ssid;
        this.power = power;
        this.encryptionType = encryptionType;
    }

    public WifiEncryption getEncryptionType() {
        return encryptionType;
    }

    public boolean isNeedPassword() {
        return needPassword;
    }

    public String getSsid() {
        return ssid;
    }

    public int getPower() {
        return power;
    }

    @Override
    public String toString() {
        return "uSDKDeviceConfigInfoAP{" +
                "ssid='" + ssid +
                ", power=" + power +
                ", isNeedPwd=" + needPassword +
                ", encryptionType=" + encryptionType +
                '}';
    }

    public void setEncryptionType(WifiEncryption encryptionType) {
        this.encryptionType = encryptionType;
    }

    public void setNeedPassword(boolean needPassword) {
        this.needPassword = needPassword;
    }

    public void setSsid(String ssid) {
        // A null SSID is stored as an empty string, whereas the constructor stores its argument as
        // given.
        if (ssid == null) {
            ssid = "";
        }
        this.ssid = ssid;
    }

    public void setPower(int power) {
        this.power = power;
    }

}
