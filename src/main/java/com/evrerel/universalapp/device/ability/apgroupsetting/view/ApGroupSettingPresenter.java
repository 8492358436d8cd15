package com.evrerel.universalapp.device.ability.apgroupsetting.view;

/** The settings of one AP (light, WPS, reboot, channel) behind an ApGroupSettingView. */
public interface ApGroupSettingPresenter {
    void onStart();

    void onStop();

    void selectItem(int index);

    void refreshDevices();

    void addDevice();

    void removeDevice();

    void searchDevice(String searchWords);
}
