/*
 * Receives the whole device list, typed T, on each change.
 */
package com.evrerel.universalapp.smarthome.hjkh.manager;

import java.util.List;

/**
 * 设备列表监听接口
 */
public interface DeviceListListener<T> {

    void onDeviceListChanged(List<T> deviceList);

}
