package com.evrerel.universalapp.devicelist.presenter;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observer;

/** What the device list page asks of its presenter: load, refresh and change the devices. */
public interface IDeviceListPresenter {
    void onStart();

    void onResume();

    void onStop();

    void onDestroy();

    void onRefresh();

    void loadDevices();

    void clearDeviceList();

    void setLoadingVisible(boolean visible);

    void registerCallBackListener(SmCallBackListener listener);

    void updateDeviceState(SmartHomeDevice device, boolean isOn);

    void modifyDeviceName(SmartHomeDevice device, String name, boolean isLocal);

    void queryDeviceList(String event, Observer<SmBaseEntity> observer);
}
