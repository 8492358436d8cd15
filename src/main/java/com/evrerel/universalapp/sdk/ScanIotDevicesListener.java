package com.evrerel.universalapp.sdk;

import com.evrerel.universalapp.smarthome.model.IotDevice;

import java.util.List;

/**
 * 扫描添加IOT设备回调
 */
public interface ScanIotDevicesListener {
    /**
     * 获取IOT设备回调
     */
    void onResult(List<IotDevice> deviceList);
}
