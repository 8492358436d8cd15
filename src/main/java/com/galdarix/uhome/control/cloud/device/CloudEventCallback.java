package com.galdarix.uhome.control.cloud.device;

import com.galdarix.uhome.control.cloud.json.notify.CloudDeviceInfo;

import java.util.List;

/**
 * Events of the cloud user: binds and unbinds, messages, an invalid token, the connection state
 * and the synced device list.
 */
public interface CloudEventCallback {
    void onDeviceBind(String token, String deviceId, String uplusId);

    void onCloudMessage(String message);

    void onDeviceUnbind(String token, String deviceId);

    void onInvalidToken(String token);

    void onCloudStateChange(CloudState state);

    void onDeviceListSync(List<CloudDeviceInfo> list);
}
