/*
 * Serializable outcome of a pairing attempt: an int status, a message and the DevicePairInfo of
 * the paired device, each set and read through plain accessors.
 */
package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.DevicePairInfo;

import java.io.Serializable;

public class PairResult implements Serializable {
    /**
     * status is 0 and the other two fields are null when never set.
     */
    private int status;
    private String msg;
    private DevicePairInfo devicePairedInfo;

    public DevicePairInfo getDevicePairedInfo() {
        return devicePairedInfo;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setDevicePairedInfo(DevicePairInfo devicePairedInfo) {
        this.devicePairedInfo = devicePairedInfo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
