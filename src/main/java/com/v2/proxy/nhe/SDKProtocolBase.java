package com.v2.proxy.nhe;

import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;

import java.util.List;

/**
 * The calls that the SDK core (CLSDK) answers itself, among the modules that
 * CLInvocationHandler routes the app's calls to.
 */
public interface SDKProtocolBase extends SDKInfo {

    void changeCloudToken(String token);

    IDeviceData createDeviceData();

    /** The device list with the attachments under keys merged in, for the devices of one imei. */
    void getDeviceListByAttachment(String imeino, String[] keys, List<Integer> statuses, CLCallback<GetDeviceListResult> callback);

    void getDeviceListByAttachment(String[] keys, List<Integer> statuses, CLCallback<GetDeviceListResult> callback);

    void logout();

    void registerCameraMessageListener(OnCameraMessageListener listener);

    void unRegisterCameraMessageListener(OnCameraMessageListener listener);
}
