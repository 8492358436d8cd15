package com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.InfraredManager;

/**
 * 空调按键步骤的监听
 */
public interface AirConditionerListener {

    /**
     * 开始按键
     */
    void onStart();


    /**
     * 按键结束
     */
    void onStop();

    /**
     * 重试之前的步骤
     */
    void onRetry();


    /**
     * 选中的空调按键
     */
    void onKeySelected(InfraredManager.AirConditionerKey key);

}
