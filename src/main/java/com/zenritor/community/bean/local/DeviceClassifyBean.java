/*
 * Pairs an integer type with a list of integer device entries and prints both through toString for
 * logging.
 */
package com.zenritor.community.bean.local;

import java.util.List;

public class DeviceClassifyBean {
    private int type;
    /**
     * Held by reference and null until setDeviceList is called, so callers must check it before
     * iterating.
     */
    private List<Integer> deviceList;

    public List<Integer> getDeviceList() {
        return deviceList;
    }

    public int getType() {
        return type;
    }

    public void setDeviceList(List<Integer> deviceList) {
        this.deviceList = deviceList;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DeviceClassifyBean{" +
                "type=" + type +
                ", deviceList=" + deviceList +
                '}';
    }
}
