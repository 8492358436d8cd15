package com.bradevio.clhttpclient.api.protocol.device;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BellWakeUpResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.bradevio.clhttpclient.api.model.ShareIdToTokenResult;

import java.util.List;

/**
 * Device calls of the cloud: the account's devices, unbinding, waking a bell, and sharing.
 */
public interface IDevice extends IBinder {

    <T extends GetDeviceListResult> void getDeviceList(String productKey, String deviceId, String imeino,
            List<Integer> statuses, CLCallback<T> callback);

    <T extends EsdRequestResult> void unregisterDevice(String did, String deviceId, int unregisterType, int flag,
            CLCallback<T> callback);

    <T extends BellWakeUpResult> void bellWakeUp(String deviceId, CLCallback<T> callback);

    <T extends GetPrivateShareListResult> void getPrivateShareList(String deviceId, CLCallback<T> callback);

    <T extends ShareDeviceByBatchResult> void shareDeviceByBatch(String deviceId, String shareId, String phones,
            String validTime, CLCallback<T> callback);

    <T extends EsdRequestResult> void cancelDeviceShare(String deviceId, String shareId, int shareType,
            CLCallback<T> callback);

    <T extends EsdRequestResult> void cancelDeviceShareByBatch(String deviceId, String cancelJson, String extra,
            CLCallback<T> callback);

    <T extends ShareIdToTokenResult> void getSharedCameraToken(String shareId, CLCallback<T> callback);
}
