/*
 * Wraps a list of IrcodeEntity code sets under the single field ircode.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;
import java.util.List;

public class IrcodeList implements Serializable {
    public List<IrcodeEntity> ircode;

    public List<IrcodeEntity> getIrcode() {
        return ircode;
    }

    public void setIrcode(List<IrcodeEntity> ircode) {
        this.ircode = ircode;
    }
}
