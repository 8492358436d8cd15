/*
 * Receives a device property from the fetch that SmGatewayAdapter starts while binding a device
 * row, and keeps the adapter, device and row holder that fetch was made for. Each delivered
 * property is wrapped in a PropertyApplyTask and posted through ThreadUtil.postOnMainHandler
 * rather than applied directly.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import com.evrerel.universalapp.smarthome.http.model.GetPropertyListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.XmlProperty;

import app.log2.ThreadUtil;

public class PropertyLoadListener implements GetPropertyListener {

    public final SmGatewayAdapter adapter;
    public final SmartHomeDevice device;
    public final SmGatewayAdapter.GatewayDeviceHolder holder;


    public PropertyLoadListener(SmGatewayAdapter adapter,
                                SmartHomeDevice device, SmGatewayAdapter.GatewayDeviceHolder holder) {
        this.adapter = adapter;
        this.device = device;
        this.holder = holder;
    }


    @Override
    public void getDeviceProperty(XmlProperty property) {
        ThreadUtil.postOnMainHandler(new PropertyApplyTask(this, property));
    }

}
