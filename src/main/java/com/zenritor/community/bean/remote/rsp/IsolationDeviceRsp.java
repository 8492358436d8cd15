package com.zenritor.community.bean.remote.rsp;

/**
 * A device watching an isolated household (door sensor, camera): its ids, name, picture and
 * online state (1 online).
 */
public class IsolationDeviceRsp {
    private String deviceId;
    private String deviceName;
    private String securityId;
    private String path;
    private int state;
    private int productType;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getSecurityId() {
        return securityId;
    }

    /** Picture of the device. */
    public String getPath() {
        return path;
    }

    /** Kind of device; 5 is a camera. */
    public int getProductType() {
        return productType;
    }

    public int getState() {
        return state;
    }

    public String getStateStr() {
        return state == 1 ? "在线" : "离线";
    }
}
