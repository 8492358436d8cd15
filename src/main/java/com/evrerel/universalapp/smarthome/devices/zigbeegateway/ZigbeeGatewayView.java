/*
 * View contract for the gateway screen. It adds device property and switch updates, property name
 * lookup and a count over device ids to StartStopListener.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import com.evrerel.universalapp.smarthome.base.StartStopListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.List;

public interface ZigbeeGatewayView extends StartStopListener {

    void updateDeviceProperty(SmartHomeDevice shDevice, String paraName, boolean paraValue);


    void setDeviceSwitch(SmartHomeDevice shDevice, boolean needLoading);


    List<String> getPropertyNames();


    int countSelectedDevices(List<String> deviceIds);

}
