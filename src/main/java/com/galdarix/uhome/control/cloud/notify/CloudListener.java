package com.galdarix.uhome.control.cloud.notify;

import com.galdarix.uhome.control.cloud.device.CloudState;
import com.galdarix.uhome.control.cloud.json.notify.CloudDeviceInfo;

import java.util.List;

/**
 * What the cloud module reports: the connection state, business messages, binds and unbinds, the
 * user's device list, resource links and their data and events, and an invalid token.
 */
public interface CloudListener {
    void notifyCloudState(CloudState state);

    void notifyCloudBusiness(String transId);

    void notifyDeviceBind(String userId, String devId, String proxyDevId);

    void notifyDeviceUnbind(String userId, String devId);

    void notifyDeviceList(List<CloudDeviceInfo> deviceInfoList);

    void notifyResourceConnectState(long handle, String uri, int connectState);

    void notifyResourceData(long handle, String transId, String base64Data);

    void notifyResourceEvent(long handle, int event);

    void notifyInvalidToken(String transId);
}
