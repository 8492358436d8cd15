package com.galdarix.uhome.ble.hal.gatt;

/**
 * The device address a GattManager handler message is about.
 */
public class MacMessage {
    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
