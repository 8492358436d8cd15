/*
 * Holds the access settings for one device: LAN access and reminder flags as ints, an enable
 * string and the device MAC. equals and hashCode use the same four fields, with a null string
 * matching only null, so two controls are equal when all four values match and equal objects share
 * a hash code.
 */
package com.evrerel.universalapp.device.gateway.device.model;

import java.io.Serializable;

public class DeviceControl implements Serializable {
    /**
     * Values for ifRemind; Device.setDeviceControl uses the open value when it builds a default
     * control.
     */
    public static final int DEVICE_CONTROL_IFREMEND_CLOSE = 0;
    public static final int DEVICE_CONTROL_IFREMEND_OPEN = 1;

    public static final int DEVICE_CONTROL_IF_LAN_CLOSE = 0;
    public static final int DEVICE_CONTROL_IF_LAN_OPEN = 1;

    private int ifLan;//是否局域网接入：0否、1是
    private int ifRemind;//是否提醒：0否、1是
    private String enable;//是否可以接入
    private String deviceMAC;

    public DeviceControl() {
    }

    /**
     * The third argument is stored as enable.
     */
    public DeviceControl(int ifLan, int ifRemind, String isalloe, String mac) {
        this.ifLan = ifLan;
        this.ifRemind = ifRemind;
        this.enable = isalloe;
        this.deviceMAC = mac;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test already rejects null, and instances of subclasses pass it too.
        if(o==null||!(o instanceof DeviceControl))
            return false;
        return getIfLan()==((DeviceControl)o).getIfLan()
                &&getIfRemind()==((DeviceControl)o).getIfRemind()
                &&(getEnable()==null?((DeviceControl)o).getEnable()==null:getEnable().equals(((DeviceControl)o).getEnable()))
                &&(getDeviceMAC()==null?((DeviceControl)o).getDeviceMAC()==null:getDeviceMAC().equals(((DeviceControl)o).getDeviceMAC()));
    }

    public String getDeviceMAC() {
        return deviceMAC;
    }

    public String getEnable() {
        return enable;
    }

    public int getIfLan() {
        return ifLan;
    }

    public int getIfRemind() {
        return ifRemind;
    }

    public void getRemind(DeviceControl control) {
        // Copies only the reminder flag from control into this object; a null control throws
        // NullPointerException.
        setIfRemind(control.getIfRemind());
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Mixes the same four fields that equals compares, keeping hashing consistent with
        // equality.
        result = prime * result + ((deviceMAC == null) ? 0 : deviceMAC.hashCode());
        result = prime * result + ((enable == null) ? 0 : enable.hashCode());
        result = prime * result + ifLan;
        result = prime * result + ifRemind;
        return result;
    }

    public void setDeviceMAC(String deviceMAC) {
        this.deviceMAC = deviceMAC;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setIfLan(int ifLan) {
        this.ifLan = ifLan;
    }

    public void setIfRemind(int ifRemind) {
        this.ifRemind = ifRemind;
    }

    @Override
    public String toString() {
        return "DeviceControl{" +
                "ifLan=" + ifLan +
                ", ifRemind=" + ifRemind +
                ", enable='" + enable + '\'' +
                ", deviceMAC='" + deviceMAC + '\'' +
                '}';
    }
}
