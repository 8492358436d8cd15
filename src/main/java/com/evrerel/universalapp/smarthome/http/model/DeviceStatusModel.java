/*
 * Pairs a string id with an integer status, and toString prints both.
 */
package com.evrerel.universalapp.smarthome.http.model;

public class DeviceStatusModel {
    private String macId;
    /**
     * Primitive int, so it reads 0 when never set, and that cannot be told apart from a real
     * status of 0.
     */
    private int mac_status;

    public String getMacId() {
        return macId;
    }

    public int getMac_status() {
        return mac_status;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public void setMac_status(int mac_status) {
        this.mac_status = mac_status;
    }

    @Override
    public String toString() {
        return "DeviceStatusModel{" +
                "macId='" + macId + '\'' +
                ", mac_status=" + mac_status +
                '}';
    }
}
