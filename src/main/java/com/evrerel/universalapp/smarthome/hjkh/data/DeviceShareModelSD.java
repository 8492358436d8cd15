/*
 * Supplies the two network calls behind device sharing. Fetching a device's shared-member list is
 * delegated to CameraDeviceManager. Sending a share invitation goes through the CameraService API
 * interface built by ApiClient.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import app.net.api.ApiClient;

import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceShareModelSD {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    //查询设备共享列表
    public Observable<GetPrivateShareListResult> getSharedMemberList(String deviceId) {
        return CameraDeviceManager.getInstance().getShareUserList(deviceId);
    }

    //发送邀请
    public Observable<InnerBaseResult> sendInvitation(RequestBody requestBody) {
        // The invitation request is subscribed on the io scheduler and its result is delivered on
        // the Android main thread, so subscribers can update views directly.
        return ApiClient.getInstance().createService(CameraService.class)
                .inviteShareUser(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
