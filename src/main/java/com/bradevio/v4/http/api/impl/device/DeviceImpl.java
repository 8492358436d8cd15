/*
 * Supplies the IDevice interface that the proxy returned by createRequest exposes, while DataImpl
 * and IotImpl do the actual work. NHEInvocationHandler builds the proxy from DeviceImpl.class's
 * interface list and routes each call, by method signature, to one of those two objects. The empty
 * bodies here are therefore not what runs when a caller uses the returned IDevice.
 */
package com.bradevio.v4.http.api.impl.device;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEDeviceAttachment;
import com.bradevio.v4.http.api.model.NHEDoorLockEventResult;
import com.bradevio.v4.http.api.model.NHEDoorLockKeyResult;
import com.bradevio.v4.http.api.model.NHEProductKeyInfo;
import com.bradevio.v4.http.api.protocol.device.IDevice;
import com.bradevio.v4.httpclient.OnResultListener;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceImpl extends NHERequestWrapper implements IDevice {
    private static final String TAG = "DeviceImpl";

    /**
     * 获取产品信息
     */
    private static final String URL_PRODUCT_KEY_INFO = "/productkey/info/v1";
    private static final String URL_DEVICE_ATTACHMENT = "/device/attachment/get";

    /**
     * createRequest never calls this constructor; it only reads the class's interface list.
     */
    public DeviceImpl(@NonNull IDns dns, BaseConfiguration configuration) {
        this.mDns = dns;
        this.mConfig = configuration;
    }

    /**
     * Each call rebuilds the shared DataImpl and IotImpl instances; a proxy created earlier keeps
     * routing to the ones made with it.
     */
    public static IDevice createRequest(@NonNull IDns dns,
                                        BaseConfiguration configuration) {
        // The returned object is a java.lang.reflect.Proxy, not a DeviceImpl, so casting it to
        // DeviceImpl fails.
        return NHEInvocationHandler.createInstance(DeviceImpl.class, dns, configuration);
    }

    /**
     * Through the proxy, this signature resolves to IotImpl, which is registered after DataImpl
     * and also returns null.
     */
    @Override
    public JSONObject getCommonParams(BaseConfiguration configuration) {
        return null;
    }

    @Override
    public void getProductKeyInfo(OnResultListener<NHEProductKeyInfo> clientOnResult) {

    }

    /**
     * 获取附件信息
     *
     * @param attachmentInfos
     * @param clientOnResult
     */
    @Override
    public void getAttachmentDeviceDetail(JSONArray attachmentInfos, OnResultListener<NHEDeviceAttachment> clientOnResult) {

    }

    @Override
    public void getDoorLockEventList(String deviceId, long startTime, long endTime, int pageSize, int pageNum, OnResultListener<NHEDoorLockEventResult> clientOnResult) {

    }

    @Override
    public void getDoorLockKeyList(String deviceId, int type, OnResultListener<NHEDoorLockKeyResult> clientOnResult) {

    }

    @Override
    public void modifyDoorLockKeyName(int keyId, String name, OnResultListener<NHEBaseModel> clientOnResult) {

    }
}
