package com.evrerel.universalapp.smarthome.device.control;

import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control.BasePresenter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * 操作设备
 */
public interface DevicePresenter extends BasePresenter {

    /**
     * 更新设备状态
     *
     * @param device   设备
     * @param isOpened 状态
     */
    void updateDeviceState(SmartHomeDevice device, boolean isOpened);
}
