/*
 * Serializable holder for network credentials plus a config version and a timeout; the version
 * starts at 2 and the timeout at 75 when created, and only the setters change them.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * 配置参数
 */
public class ConfigParam implements Serializable{
    /**
     * ssid and password start null and are returned as stored.
     */
    private String ssid;
    private String password;
    private int cfgversion=2;
    private int timeout = 75;

    public int getCfgversion() {
        return cfgversion;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setCfgversion(int cfgversion) {
        this.cfgversion = cfgversion;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
