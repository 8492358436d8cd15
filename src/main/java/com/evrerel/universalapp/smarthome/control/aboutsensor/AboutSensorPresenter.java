/*
 * Declares a presenter contract: start, stop and reset, attaching an Activity, deleting a device
 * by type and id, cancelling a share, and string or boolean callbacks.
 */
package com.evrerel.universalapp.smarthome.control.aboutsensor;

import android.app.Activity;

public interface AboutSensorPresenter {

    void onReset();

    void deleteDevice(int deviceType, String deviceId);

    void attachActivity(Activity activity);

    void onDataLoaded(String message);

    void onSettingChanged(String deviceId, String key, boolean value);

    void onStop();

    void onMessage(String message);

    void cancelShare(String deviceId);

    void onFailure(String message);

    void start();
}
