/*
 * Hands back a list of device update records in one call.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.callback;

import com.v2.clhttpclient.api.model.DeviceUpdateInfo;

import java.util.List;

/**
 * 设备信息更新回调
 */
public interface DeviceUpdateCallback {
    void onDevicesUpdated(List<DeviceUpdateInfo> deviceInfoList);
}
