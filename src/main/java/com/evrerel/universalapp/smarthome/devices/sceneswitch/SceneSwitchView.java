/*
 * Display callbacks for a scene switch screen: online state and battery text.
 */
package com.evrerel.universalapp.smarthome.devices.sceneswitch;

import com.evrerel.universalapp.base.view.BaseView;

public interface SceneSwitchView extends BaseView {
    void setOnlineState(boolean online);

    void setBattery(String battery);
}
