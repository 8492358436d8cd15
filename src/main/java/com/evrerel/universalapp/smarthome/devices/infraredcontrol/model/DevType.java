/*
 * Names one device type by its text label devtype and its numeric devtypeid.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;

public class DevType implements Serializable {
    public String devtype;
    public int devtypeid;

    public String getDevtype() {
        return devtype;
    }

    public int getDevtypeid() {
        return devtypeid;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public void setDevtypeid(int devtypeid) {
        this.devtypeid = devtypeid;
    }
}
