/*
 * Contract for a gateway device list screen: switch enabled state, loading state, and the rows to
 * display.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;

import java.util.List;

public interface GatewayDeviceListView {

    void setSwitchEnabled(boolean enabled);


    void setLoading(boolean loading);


    void setDevices(List<DeviceListItemWrapper> items);

}
