package com.evrerel.universalapp.smarthome.alarmlock.view;

import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;

import java.util.List;

/**
 * 设备共享相关视图接口
 */
public interface DeviceShareView extends BaseView {

    /**
     * 显示共享码
     */
    void showShareCode(String code);

    /**
     * 显示共享列表
     */
    void showShareList(List<DeviceShareItemBase> listData);
}
