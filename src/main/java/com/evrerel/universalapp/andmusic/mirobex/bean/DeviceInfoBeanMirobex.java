package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class DeviceInfoBeanMirobex implements Serializable {
    private String bluetoothMac;
    private String devicePhoneNum;
    private String deviceRemark;
    private String deviceSn;
    private String deviceType;
    private String deviceVersion;
    private int hasBattery;
    private int network;
    private String otherMac;
    private String pidPictureUrl;
    private int power;
    private int simType;
    private String upgradeState;
    private String wakeUp;
    private int wakeUpSecond;
    private String wifiMac;

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    public String getDevicePhoneNum() {
        return devicePhoneNum;
    }

    public void setDevicePhoneNum(String devicePhoneNum) {
        this.devicePhoneNum = devicePhoneNum;
    }

    public String getDeviceRemark() {
        return deviceRemark;
    }

    public void setDeviceRemark(String deviceRemark) {
        this.deviceRemark = deviceRemark;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getHasBattery() {
        return hasBattery;
    }

    public void setHasBattery(int hasBattery) {
        this.hasBattery = hasBattery;
    }

    public int getNetwork() {
        return network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public String getOtherMac() {
        return otherMac;
    }

    public void setOtherMac(String otherMac) {
        this.otherMac = otherMac;
    }

    public String getPidPictureUrl() {
        return pidPictureUrl;
    }

    public void setPidPictureUrl(String pidPictureUrl) {
        this.pidPictureUrl = pidPictureUrl;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getSimType() {
        return simType;
    }

    public void setSimType(int simType) {
        this.simType = simType;
    }

    public String getUpgradeState() {
        return upgradeState;
    }

    public void setUpgradeState(String upgradeState) {
        this.upgradeState = upgradeState;
    }

    public String getWakeUp() {
        return wakeUp;
    }

    public void setWakeUp(String wakeUp) {
        this.wakeUp = wakeUp;
    }

    public int getWakeUpSecond() {
        return wakeUpSecond;
    }

    public void setWakeUpSecond(int wakeUpSecond) {
        this.wakeUpSecond = wakeUpSecond;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }
}
