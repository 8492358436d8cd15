/*
 * Record of a device seen before, with names, MAC, type, icon, an int status and a date, sortable
 * so that the latest date comes first.
 */
package com.evrerel.universalapp.device.gateway.device.model;

import java.io.Serializable;

/**
 * 历史设备实体类
 */
public class HistoryDeviceModel implements Serializable, Comparable<HistoryDeviceModel> {
    private String devicename;
    private String deviceMac;
    private String nickname;
    private String deviceType;
    private String icon;
    private int status;
    /**
     * The only field compareTo reads.
     */
    private long date;

    @Override
    public int compareTo(HistoryDeviceModel another) {
        // Sorts in descending date order: a date of 200 compared with 100 returns -1, so the 200
        // entry goes first, and equal dates return 0. Comparisons are used rather than
        // subtraction, so large longs do not overflow.
        if (this.date < another.date) {
            return 1;
        } else if (this.date > another.date) {
            return -1;
        } else {
            return 0;
        }
    }

    public long getDate() {
        return date;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDevicename() {
        return devicename;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStatus() {
        return status;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
