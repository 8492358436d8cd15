/*
 * Serializable result of a configuration attempt: an integer status, a message and three device
 * identifiers, each filled by its setter and read back unchanged.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * 配置返回参数
 */
public class ConfigResult implements Serializable{
    /**
     * Reads as 0 when never set, while every string field reads as null.
     */
    private int status;
    private String msg;
    private String did;
    private String devaddr;
    private String mac;

    public String getDevaddr() {
        return devaddr;
    }

    public String getDid() {
        return did;
    }

    public String getMac() {
        return mac;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setDevaddr(String devaddr) {
        this.devaddr = devaddr;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
