/*
 * Lifecycle contract that the detail screen calls from its onStart and onStop.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor;

/**
 * 温湿度传感器页面交互接口
 */
public interface THSensorDetailPresenter {

    void onStart();

    void onStop();

}
