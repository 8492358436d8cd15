/*
 * Plain pair of a long id and the wifi name kept for it, with getters and setters and no checks on
 * either value.
 */
package com.evrerel.universalapp.andmusic.music.bean;

/**
 * Wifi名称表
 */

public class WifiName {
    /** 主健id*/
    private long id;
    /** 主健id对应的wifi名称*/
    private String wifiName;

    public long getId() {
        return id;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }
}
