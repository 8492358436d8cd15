/*
 * Describes one downloaded IR code set: its id, pid, list of Ircode entries, names of all
 * functions and a timestamp.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;
import java.util.List;

public class IrCodeInfo implements Serializable{
    /**
     * Here the function names come as a String array, while IrcodeEntity holds the same kind of
     * data as a List.
     */
    public String[]allfunction;
    public List<Ircode>ircode;
    public String ircodeid;
    public String pid;
    /**
     * Stored as a long, wider than the int timestamp in RMDescParam.RMDescData.
     */
    public long timestamp;

    public String[] getAllfunction() {
        return allfunction;
    }

    public List<Ircode> getIrcode() {
        return ircode;
    }

    public String getIrcodeid() {
        return ircodeid;
    }

    public String getPid() {
        return pid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAllfunction(String[] allfunction) {
        this.allfunction = allfunction;
    }

    public void setIrcode(List<Ircode> ircode) {
        this.ircode = ircode;
    }

    public void setIrcodeid(String ircodeid) {
        this.ircodeid = ircodeid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
