/*
 * Serializable probe response carrying an int status, a message and the list of DeviceInfo entries
 * found, all passed through unchanged by its accessors.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;
import java.util.List;

public class ProbeResult implements Serializable {
    private int status;
    private List<DeviceInfo> list;
    private String msg;

    public List<DeviceInfo> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setList(List<DeviceInfo> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
