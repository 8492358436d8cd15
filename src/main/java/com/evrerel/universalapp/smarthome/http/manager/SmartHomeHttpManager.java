package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.List;

import app.device.manager.SmartHomeDeviceManager;

/**
 * The smart-home devices the server last returned for the user.
 */
public class SmartHomeHttpManager {
    private static final SmartHomeHttpManager INSTANCE = new SmartHomeHttpManager();

    public static SmartHomeHttpManager getInstance() {
        return INSTANCE;
    }

    public List<SmartHomeDevice> getDataList() {
        return SmartHomeDeviceManager.getInstance().getDeviceList();
    }
}
