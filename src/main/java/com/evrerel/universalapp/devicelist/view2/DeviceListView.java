/*
 * Declares what a device list view offers: loading, querying and clearing devices, renaming and
 * updating a device, toggling a loading indicator, and reacting to lifecycle calls.
 */
package com.evrerel.universalapp.devicelist.view2;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.base.StartStopListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observer;

/**
 * 设备列表显示的视图接口
 */
public interface DeviceListView extends StartStopListener {
    void loadDevices();
    void registerCallBackListener(SmCallBackListener listener);
    void modifyDeviceName(SmartHomeDevice device, String finalInput, boolean isHeMu);
    void updateDeviceState(SmartHomeDevice device, boolean isAc);
    /**
     * Takes a raw Observer, so the type of the elements it receives is not checked at compile
     * time.
     */
    void queryDeviceList(String deviceType, Observer deviceListObserver);
    void setLoadingVisible(boolean visible);

    void clearDeviceList();
    void onDestroy();
    void onRefresh();
    void onResume();
}
