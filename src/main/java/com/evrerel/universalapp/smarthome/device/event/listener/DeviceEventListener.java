package com.evrerel.universalapp.smarthome.device.event.listener;

/**
 * 设备事件监听器
 */

public interface DeviceEventListener {
    /**
     * 设备事件回调
     * @param deviceId
     * @param type
     */
    void onDeviceEvent(String deviceId,String type);
}
