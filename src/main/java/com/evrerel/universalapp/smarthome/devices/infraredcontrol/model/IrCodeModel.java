/*
 * Wraps a single code-set id string, the value that AirConditioner keeps in its ircode field.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;

public class IrCodeModel implements Serializable {
    private String ircodeid;

    public String getIrcodeid() {
        return ircodeid;
    }

    public void setIrcodeid(String ircodeid) {
        this.ircodeid = ircodeid;
    }
}
