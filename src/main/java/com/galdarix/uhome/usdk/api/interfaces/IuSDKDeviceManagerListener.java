package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKCloudConnectionState;
import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.List;

/**
 * Events of the device manager: cloud connection, binds and the device list.
 */
public interface IuSDKDeviceManagerListener {
    void onCloudConnectionStateChange(uSDKCloudConnectionState state);

    void onDeviceBind(String deviceId);

    void onDeviceUnBind(String deviceId);

    void onDevicesAdd(List<uSDKDevice> devices);

    void onDevicesRemove(List<uSDKDevice> devices);
}
