/*
 * View contract for a device list screen: show devices, or show or hide an empty state.
 */
package com.evrerel.universalapp.devicelist.view;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.List;

public interface DeviceListView extends BaseView {
    void showDevices(List<SmartHomeDevice> devices);
    void showEmpty();
    void hideEmpty();
}
