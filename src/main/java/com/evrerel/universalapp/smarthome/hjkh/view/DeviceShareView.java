package com.evrerel.universalapp.smarthome.hjkh.view;

import com.evrerel.universalapp.smarthome.alarmlock.view.BaseView;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;

import java.util.List;

/**
 * What SharedDevicePresenter shows on the camera's share screen: the share rows (header, title,
 * members) and a message, beside BaseView's loading and error callbacks.
 */
public interface DeviceShareView extends BaseView {

    void showMessage(String message);

    void showShareItems(List<DeviceShareItemBase> items);
}
