package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.callback;

/**
 * Loads a TH sensor's history: the last day, and the last month.
 */
public interface SensorCallback {

    void loadDayHistory(String deviceId);

    void loadMonthHistory(String deviceId);


}
