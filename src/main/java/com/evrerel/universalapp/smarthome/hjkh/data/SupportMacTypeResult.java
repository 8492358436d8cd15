/*
 * Wraps the list of SupportMacTypeEntity groups under readyToPairDevices, which stays null until
 * set.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class SupportMacTypeResult {
    private List<SupportMacTypeEntity> readyToPairDevices;

    public List<SupportMacTypeEntity> getReadyToPairDevices() {
        return readyToPairDevices;
    }

    public void setReadyToPairDevices(List<SupportMacTypeEntity> readyToPairDevices) {
        this.readyToPairDevices = readyToPairDevices;
    }
}
