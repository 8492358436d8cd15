package com.evrerel.universalapp.smarthome.devices.melnolin.view;

import com.evrerel.universalapp.smarthome.model.Pm25MelnoLinAirControlParam;

/**
 * Screen of an air-quality device.
 */
public interface MelnoLinView {

    void updateDeviceState(boolean isOnline, Pm25MelnoLinAirControlParam param);

    void showDescription(String description);
}
