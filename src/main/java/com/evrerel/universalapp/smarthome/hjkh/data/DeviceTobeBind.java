/*
 * Holds a device waiting to be bound, described by its mac_id, status and description, in
 * Java-serializable form.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

public class DeviceTobeBind implements Serializable {

    private String mac_id;
    private String status;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getMac_id() {
        return mac_id;
    }

    public String getStatus() {
        return status;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMac_id(String mac_id) {
        this.mac_id = mac_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The parts are joined without separators, so mac_id A1 and status 0 print as
        // device:mac_id:A1status:0desc:null when desc is unset.
        return "device:" + "mac_id:" + this.mac_id + "status:" + this.status + "desc:" + this.desc;
    }
}
