/*
 * Actions a wind-control screen can ask its presenter to carry out.
 */
package com.evrerel.universalapp.smarthome.devices.freshaircontroller.presenter;

public interface WindPresenterContract {
    void togglePower();

    void setFanMode(HonyarNewWindPresenter.WindMode windMode);

    void setTitle(String deviceName);
}
