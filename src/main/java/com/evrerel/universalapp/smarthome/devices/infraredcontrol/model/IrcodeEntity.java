/*
 * One IR code set with its id, pid, function names and Ircode entries, plus an optional
 * AcStateEntity for air-conditioner options.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;
import java.util.List;

public class IrcodeEntity implements Serializable {
    /**
     * A List of names here, where IrCodeInfo keeps the same kind of data in a String array.
     */
    public List<String> allfunction;
    public List<Ircode> ircode;
    public String ircodeid;
    public String pid;
    /**
     * Stays null unless set, so callers must check it before reading the air-conditioner options.
     */
    public AcStateEntity acstate;

    public AcStateEntity getAcstate() {
        return acstate;
    }

    public List<String> getAllfunction() {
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

    public void setAcstate(AcStateEntity acstate) {
        this.acstate = acstate;
    }

    public void setAllfunction(List<String> allfunction) {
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
}
