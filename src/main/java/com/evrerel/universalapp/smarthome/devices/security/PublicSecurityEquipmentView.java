/*
 * Callbacks that a security device presenter uses to push device state (signal, battery, voltage,
 * physical state, protection, link) and messages into the screen.
 */
package com.evrerel.universalapp.smarthome.devices.security;

import com.evrerel.universalapp.base.view.BaseView;

public interface PublicSecurityEquipmentView extends BaseView{

    void updateDeviceInfo(String data);

    void updateSignalLevel(String signalState);

    void updateVoltageState(String voltageState);

    void updateBatteryLevel(String batteryState);

    void updatePhysicalState(String physicalState);

    void updateProtectionStatus(String protectionStatus);

    void updateLinkState(String linkState);

	void showToast(String string);
}
