/*
 * Holds two independent string lists, one for devices with child entries and one for devices with
 * a switch; both are null until set and are kept by reference.
 */
package com.zenritor.community.bean.local;

import java.util.List;

public class DevicesWithShortCuts {

    private List<String> deviceWithChild;
    private List<String> deviceWithSwitch;

    public List<String> getDeviceWithChild() {
        return deviceWithChild;
    }

    public List<String> getDeviceWithSwitch() {
        return deviceWithSwitch;
    }

    public void setDeviceWithChild(List<String> deviceWithChild) {
        this.deviceWithChild = deviceWithChild;
    }

    public void setDeviceWithSwitch(List<String> deviceWithSwitch) {
        this.deviceWithSwitch = deviceWithSwitch;
    }
}
