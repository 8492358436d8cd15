package com.evrerel.universalapp.smarthome.devices.humtemp.view;

import com.evrerel.universalapp.smarthome.model.Pm25MelnoLinAirControlParam;

/**
 * Screen of a temperature / humidity device.
 */
public interface MelnoLinView {

    void setDeviceTitle(String title);

    void updateState(boolean isOnline, Pm25MelnoLinAirControlParam param);
}
