/*
 * Holds the settings collected while binding a device: a display name, the Wi-Fi SSID and
 * password, a numeric device type id, a connection type string and a WIFI or CABLE connect mode,
 * each read and written through plain getters and setters. It is Serializable, so a whole instance
 * can be passed as one value; INTENT_KEY_PRODUCT_INFO is a shared key constant.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.base;

import java.io.Serializable;

public class BaseBindInfo implements Serializable {

    public static final String INTENT_KEY_PRODUCT_INFO = "intent_key_product_info";

    /**
     * Starts as an empty string rather than null, so getName returns "" after the no-argument
     * constructor until setName is called.
     */
    private String name = "";

    private String ssid;
    private String passWord;
    private int deviceTypeId;

    private String connecttype;

    /**
     * The field has the same name as the nested enum type; Java tells them apart by context.
     */
    private connectMode connectMode;

    public BaseBindInfo() {
    }

    /**
     * Sets only name and type id; ssid, password, connecttype and connectMode stay null.
     */
    public BaseBindInfo(String name, int deviceTypeId) {
        this.name = name;
        this.deviceTypeId = deviceTypeId;
    }

    public BaseBindInfo.connectMode getConnectMode() {
        return this.connectMode;
    }

    public String getConnecttype() {
        return this.connecttype;
    }

    public int getDeviceTypeId() {
        return this.deviceTypeId;
    }

    public String getName() {
        return this.name;
    }

    public String getPassWord() {
        return this.passWord;
    }

    public String getSsid() {
        return this.ssid;
    }

    public void setConnectMode(BaseBindInfo.connectMode connectMode1) {
        this.connectMode = connectMode1;
    }

    public void setConnecttype(String connecttype) {
        this.connecttype = connecttype;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        // Lists every field except connectMode.
        return "BaseBindInfo{name='" + this.name + '\'' + ", ssid='" + this.ssid + '\'' + ", passWord='" + this.passWord + '\'' + ", deviceTypeId=" + this.deviceTypeId + ", connecttype='" + this.connecttype + '\'' + '}';
    }

    public enum connectMode {WIFI, CABLE}
}
