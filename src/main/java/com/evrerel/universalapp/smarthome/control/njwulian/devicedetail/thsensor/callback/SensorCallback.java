package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.callback;

/**
 * Result callback: onSuccess4 gets the result string, onError gets the error text.
 */
public interface SensorCallback {

    void onSuccess4(String result);

    void onError(String error);


}
