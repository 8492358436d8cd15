/*
 * Callbacks for the TV remote matching steps: the start and stop of a key session, the device
 * name, a starting index, each key the user presses and releases, and a number handed to the page
 * while keys are sent automatically.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.IrCodeManager;

public interface TvControlListener {


    /**
     * 按键开始
     */
    void onStart();

    /**
     * 按键结束
     */
    void onStop();


    /**
     * 设备的名称
     */
    void onNameChanged(String s);


    /**
     * 设置一个开始的按键
     */
    void onIndexSet(int index);


    /**
     * 每一次用户自己点击的按键
     */
    void onControlSelected(IrCodeManager.TvControl control);


    /**
     * 用户松开按键
     */
    void onControlReleased(IrCodeManager.TvControl control);


    /**
     * 自动发送按钮的时候交给页面设置一个数字
     */
    void onIndexChanged(int sum);
}
