package com.v2.proxy.nhe;

import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BellWakeUpResult;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.bradevio.clhttpclient.api.model.ShareIdToTokenResult;
import com.bradevio.clhttpclient.api.model.ShareOrgBranch;
import com.bradevio.clhttpclient.api.model.SmbStoreRoot;
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.settings.bean.Profile;
import com.bradevio.v4.http.api.model.NHEDeviceAttachment;
import com.bradevio.v4.httpclient.OnResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The camera SDK's calls as the app makes them, over all of its modules (account, devices,
 * settings, shares, stores, camera messages); CLInvocationHandler.initSDK hands out a proxy that
 * routes each call to the module that has it.
 */
public interface SDKProtocol extends Account, Camera, Device, SDKInfo {

    void logout();

    /** Signs in with another platform's account (a JSON object of its token and ids). */
    void loginByThird(String account, String platform, JSONObject params, CLCallback<ThirdPartLoginResult> callback);

    /** A value sent with later settings calls, e.g. "token" for a shared camera. */
    void setSettingConfig(String key, String value);

    void getDeviceList(String productKey, String deviceId, String imeino, List<Integer> statuses,
            CLCallback<GetDeviceListResult> callback);

    IDeviceData createDeviceData();

    /** The attachments that the cloud keeps for the devices listed (objects of imei and key). */
    void getAttachmentDeviceDetail(JSONArray attachmentInfos, OnResultListener<NHEDeviceAttachment> listener);

    void registerCameraMessageListener(OnCameraMessageListener listener);

    void unRegisterCameraMessageListener(OnCameraMessageListener listener);

    void getCurrentSetting(String deviceId, int channelId, CLCallback<Profile> callback);

    void saveDeviceSetting(String deviceId, List<SettingAttributeModel> models, CLCallback<EsdRequestResult> callback);

    void saveSettingByPath(String deviceId, int channelId, String path, Object content,
            CLCallback<EsdRequestResult> callback);

    void unregisterDevice(String did, String deviceId, int unregisterType, int flag, CLCallback<EsdRequestResult> callback);

    void bellWakeUp(String deviceId, CLCallback<BellWakeUpResult> callback);

    void getDevicesUpdateInfo(List<String> deviceIds, List<Integer> installedVersions,
            CLCallback<CheckDeviceUpdateResult> callback);

    void getPrivateShareList(String deviceId, CLCallback<GetPrivateShareListResult> callback);

    void shareDeviceByBatch(String deviceId, String shareId, String phones, String validTime,
            CLCallback<ShareDeviceByBatchResult> callback);

    void cancelDeviceShare(String deviceId, String shareId, int shareType, CLCallback<EsdRequestResult> callback);

    void cancelDeviceShareByBatch(String deviceId, String cancelJson, String extra, CLCallback<EsdRequestResult> callback);

    void getSharedCameraToken(String shareId, CLCallback<ShareIdToTokenResult> callback);

    void queryShareStoreByDeviceIds(String deviceIds, CLCallback<ShareOrgBranch> callback);

    void getStoreRoot(CLCallback<SmbStoreRoot> callback);

    void queryStore(String parentId, CLCallback<SMBGetStoreResult> callback);

    void queryStoreByName(String name, String storeId, String token, String type, CLCallback<SMBGetStoreResult> callback);
}
