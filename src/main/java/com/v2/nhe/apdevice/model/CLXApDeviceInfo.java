package com.v2.nhe.apdevice.model;

/** A camera in AP mode as it describes itself; ip is the address that it answered from. */
public class CLXApDeviceInfo {

    private String ip;

    public void setIp(String ip) {
        this.ip = ip;
    }
}
