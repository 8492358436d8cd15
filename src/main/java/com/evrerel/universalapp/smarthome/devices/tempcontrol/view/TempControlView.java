/*
 * Callbacks that the temperature-control presenter uses to push power state, temperatures, online
 * status and toast messages from string resources.
 */
package com.evrerel.universalapp.smarthome.devices.tempcontrol.view;

import com.evrerel.universalapp.base.view.BaseView;

public interface TempControlView extends BaseView {

    void updateState(boolean power, int targetTemp, int currentTemp);

    void setOfflineVisible(boolean online);

    void showToast(int resId);

}
