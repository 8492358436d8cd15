package com.bradevio.clhttpclient.api.protocol.device;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult;
import com.bradevio.clhttpclient.api.model.GetCheckIdResultInfo;

/**
 * The device calls that the add-camera steps need from the cloud client: the check id that a
 * camera takes with its network settings, and binding a wired camera.
 */
public interface IBinder {

    boolean setConfig(String key, String value);

    <T extends BindWiredCameraInfoResult> void bindWiredCameraInfo(String token, String deviceid, String channelno,
            String channelname, String ieee_address, int pan_id, CLCallback<T> callback);

    <T extends GetCheckIdResultInfo> void getCheckId(String token, String deviceid, String channelname,
            CLCallback<T> callback);
}
