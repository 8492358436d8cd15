/*
 * Contract for loading one device's 24-hour and 30-day history and for following the screen's
 * start and stop.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor;

/**
 * 温湿度历史参数的Presenter接口
 */
public interface THSensorHistoryPresenter {

    void loadHistory30d(String deviceId);

    void loadHistory24h(String deviceId);

    void onStart();

    void onStop();
}
