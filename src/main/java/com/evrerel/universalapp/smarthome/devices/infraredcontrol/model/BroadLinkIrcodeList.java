/*
 * Bundles the pairing details of one device with the IrcodeEntity code sets that go with it.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;
import java.util.List;

public class BroadLinkIrcodeList implements Serializable {
    /**
     * Uses the same DevicePairInfo type that RMDescParam carries, so both can hold one device's
     * pairing data.
     */
    public DevicePairInfo devicePairedInfo;
    public List<IrcodeEntity> ircode;

    public DevicePairInfo getDevicePairedInfo() {
        return devicePairedInfo;
    }

    public List<IrcodeEntity> getIrcode() {
        return ircode;
    }

    public void setDevicePairedInfo(DevicePairInfo devicePairedInfo) {
        this.devicePairedInfo = devicePairedInfo;
    }

    public void setIrcode(List<IrcodeEntity> ircode) {
        this.ircode = ircode;
    }
}
