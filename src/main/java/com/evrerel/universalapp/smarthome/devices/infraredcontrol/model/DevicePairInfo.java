/*
 * Carries a device's pairing details as four strings, cookie, did, mac and pid, kept private
 * behind plain getters and setters.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;

public class DevicePairInfo implements Serializable {
    /**
     * All four fields start null and the setters accept any value, including null or empty
     * strings.
     */
    private String cookie;
    private String did;
    private String mac;
    private String pid;

    public String getCookie() {
        return cookie;
    }

    public String getDid() {
        return did;
    }

    public String getMac() {
        return mac;
    }

    public String getPid() {
        return pid;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
