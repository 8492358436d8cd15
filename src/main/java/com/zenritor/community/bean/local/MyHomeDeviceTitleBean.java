/*
 * Groups a title with the SmartHomeDevice list shown under it, both passed in the constructor; the
 * list is held by reference, so changes the caller makes to it show up here too.
 */
package com.zenritor.community.bean.local;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.List;

public class MyHomeDeviceTitleBean {
    private String title;
    private List<SmartHomeDevice> devices;

    public MyHomeDeviceTitleBean(String title, List<SmartHomeDevice> devices) {
        this.title = title;
        this.devices = devices;
    }

    public List<SmartHomeDevice> getDevices() {
        return devices;
    }

    public String getTitle() {
        return title;
    }

    public void setDevices(List<SmartHomeDevice> devices) {
        this.devices = devices;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
