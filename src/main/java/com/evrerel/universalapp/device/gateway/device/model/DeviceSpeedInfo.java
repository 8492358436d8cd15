/*
 * Holds upstream and downstream bandwidth for one device MAC as doubles, accepting either numbers
 * or text with a "kbps" suffix. Equality is keyed on the MAC: any two objects with an empty or
 * null MAC are equal whatever their bandwidth, and hashCode returns 1 for them so hashing stays
 * consistent. update copies all three values from another instance.
 */
package com.evrerel.universalapp.device.gateway.device.model;

import android.text.TextUtils;

import java.io.Serializable;

public class DeviceSpeedInfo implements Serializable {
    private String deviceMAC = "";
    private double usBandwidth = 0;
    private double dsBandwidth = 0;

    /**
     * Both units are the same text, stripped from incoming strings before parsing.
     */
    public static final String UP_UNITE = "kbps";
    public static final String DOWN_UNITE = "kbps";

    public DeviceSpeedInfo() {
    }

    /**
     * Strings that fail to parse leave that bandwidth at its initial 0.
     */
    public DeviceSpeedInfo(String mac, String usBandwidth, String dsBandwidth) {
        super();
        this.deviceMAC = mac;
        setDsBandwidth(dsBandwidth);
        setUsBandwidth(usBandwidth);
    }

    @Override
    public boolean equals(Object o) {
        if(o==null||!(o instanceof DeviceSpeedInfo))
            return false;
        if(TextUtils.isEmpty(getDeviceMAC())){
            return TextUtils.isEmpty(((DeviceSpeedInfo)o).getDeviceMAC());
        }

        return getDeviceMAC().equals(((DeviceSpeedInfo)o).getDeviceMAC())
                &&getUsBandwidth()==((DeviceSpeedInfo)o).getUsBandwidth()
                &&getDsBandwidth()==((DeviceSpeedInfo)o).getDsBandwidth();
    }

    public String getDeviceMAC() {
        return deviceMAC;
    }

    public double getDsBandwidth() {
        return dsBandwidth;
    }

    public double getUsBandwidth() {
        return usBandwidth;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        if (TextUtils.isEmpty(deviceMAC))
            return result;
        result = prime * result + ((deviceMAC == null) ? 0 : deviceMAC.hashCode());
        // Bandwidth is truncated to int here, so 10.2 and 10.9 hash alike; equal objects still
        // hash equal because equals compares the full doubles.
        result = prime * result + (int)usBandwidth;
        result = prime * result + (int)dsBandwidth;
        return result;
    }

    public void setDeviceMAC(String deviceMAC) {
        this.deviceMAC = deviceMAC;
    }

    public void setDsBandwidth(double dsBandwidth) {
        this.dsBandwidth = dsBandwidth;
    }

    public void setDsBandwidth(String dsBandwidth) {
        try {
            // Removes the unit and parses, so "512kbps" becomes 512.0; null or non-numeric text
            // only prints a stack trace and keeps the old value.
            this.setDsBandwidth(Double.parseDouble(dsBandwidth.replace(DOWN_UNITE, "")));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setUsBandwidth(double usBandwidth) {
        this.usBandwidth = usBandwidth;
    }

    public void setUsBandwidth(String usBandWidth) {
        try {
            this.setUsBandwidth(Double.parseDouble(usBandWidth.replace(UP_UNITE, "")));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public String toString() {
        return "DeviceSpeedInfo{" +
                "deviceMAC='" + deviceMAC + '\'' +
                ", usBandwidth='" + usBandwidth + '\'' +
                ", dsBandwidth='" + dsBandwidth + '\'' +
                '}';
    }

    public void update(DeviceSpeedInfo info){
        setDeviceMAC(info.getDeviceMAC());
        setUsBandwidth(info.getUsBandwidth());
        setDsBandwidth(info.getDsBandwidth());
    }
}
