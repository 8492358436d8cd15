/*
 * State and network calls behind the isolation device screen. The record id set by the activity
 * gates getDevice, whose result is posted to deviceList for the activity's observer. addDevice
 * checks for an admin account before opening the add-device page by URI. A successful bind
 * elsewhere arrives as a local broadcast at LocalReceiver, which may call bindDevice, and a
 * successful bind fetches the list again. The receiver must be registered before use and
 * unregistered when the screen is destroyed.
 */
package com.zenritor.community.feature.property.epidemic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.network.api.BaseErrorObserver;
import app.base.viewmodel.AppBaseViewModel;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.BindIsolationDeviceReq;
import com.zenritor.community.bean.remote.req.GetIsolationDeviceReq;
import com.zenritor.community.bean.remote.rsp.IsolationDeviceRsp;
import com.zenritor.community.feature.property.work.GetAdminAccountCallback;
import com.v2.nhe.model.CameraInfo;
import com.v2.clsdk.model.ICameraInfo;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class IsolationDeviceViewModel extends AppBaseViewModel {
    /**
     * Starts true in the constructor so the empty state shows before the first response.
     */
    public final MutableLiveData<Boolean> empty = new MutableLiveData<>();
    public final MutableLiveData<List<IsolationDeviceRsp>> deviceList = new MutableLiveData<>();
    /**
     * -1 means no record yet; getDevice returns early while it holds this value.
     */
    public final ObservableField<Long> isolateUuid = new ObservableField<>(-1L);

    public IsolationDeviceViewModel() {
        empty.setValue(true);
    }

    /**
     * 查看是否存在物业管理员， 若存在则打开添加设备页
     */
    public void addDevice() {
        // Both callbacks dismiss this loading indicator.
        showLoading("");
        checkAdminAccountBeforeOpenDeviceControlPage(new GetAdminAccountCallback() {
            @Override
            public void onFail() {
                dismissLoading();
            }

            @Override
            public void onSuccess(@NotNull String phone, @NotNull String hscAccessToken) {
                dismissLoading();
                // Opens the add-device page only after the admin account check succeeds.
                startActivityByUri("com.zenritor.community://hejiaqinsdk/HYAddDevices");
            }
        });
    }

    /**
     * 绑定设备
     */
    public void bindDevice(String deviceID, int deviceTypeID, String scrId) {
        BindIsolationDeviceReq reqData = new BindIsolationDeviceReq();
        reqData.setIsolateUuid(isolateUuid.get());
        reqData.setDeviceId(deviceID);
        // Sent as the decimal string of the type id, for example 7 becomes "7"; the receiver
        // passes 0 when the extra is missing.
        reqData.setDeviceType(String.valueOf(deviceTypeID));
        reqData.setSecurityId(scrId);

        // The request parameters come from the request object, and the headers carry the token
        // from Community.
        PostRequest httpRequest = EasyHttp.post(reqData.getPath()).params(reqData.toMap()).headers(com.zenritor.community.Community.getInstance().addToken());
        httpRequest.execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(JsonElement data) {
                // Fetches again so the newly bound device appears in the grid.
                getDevice();
            }
        });
    }

    /**
     * 获取绑定设备列表
     */
    public void getDevice() {
        if (isolateUuid.get() == -1L) return;
        // Dismissed in onSuccess after the list arrives.
        showLoading("");
        GetIsolationDeviceReq reqData = new GetIsolationDeviceReq();
        reqData.setIsolateUuid(isolateUuid.get());
        GetRequest httpRequest = EasyHttp.get(reqData.getPath()).params(reqData.toMap()).headers(com.zenritor.community.Community.getInstance().addToken());
        httpRequest.execute(new BaseErrorObserver<List<IsolationDeviceRsp>>(getMsgHelper()) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(List<IsolationDeviceRsp> listRsp) {
                dismissLoading();
                // postValue hands the list to the main thread, so this works whichever thread runs
                // the callback.
                deviceList.postValue(listRsp);
            }
        });
    }

    /**
     * Both fields are created by registerHJQBroadcast and are null until it runs.
     */
    private IntentFilter intentFilter;
    private IsolationDeviceViewModel.LocalReceiver localReceiver;

    public void registerHJQBroadcast() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.evrerel.universalapp.action.BIND_DEVICE_SUCCEED");
        localReceiver = new IsolationDeviceViewModel.LocalReceiver();
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(localReceiver, intentFilter);
    }

    public void unRegisterHJQBroadcast() {
        // Guards against unregistering when registerHJQBroadcast was never called.
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(localReceiver);
        }
    }

    public class LocalReceiver extends BroadcastReceiver {
        private LocalReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again and ignores intents that have no action.
            if (intent.getAction() != null && intent.getAction().equals("com.evrerel.universalapp.action.BIND_DEVICE_SUCCEED")) {
                String deviceID = intent.getStringExtra("device.id");
                int deviceTypeID = intent.getIntExtra("device.type.id", 0);
                // Null when the broadcast carries no camera info.
                ICameraInfo cameraInfo = (CameraInfo) intent.getSerializableExtra("camera.info");

                Log.d("BindResult", "收到本地广播deviceID:" + deviceID + ",deviceTypeID:" + deviceTypeID);
                if (TextUtils.equals("guangdong", "community")
                        && getUserState().getUserInfo().getPropertyMember()) {
                    // Passes the camera's source id as the security id, or an empty string when no
                    // camera info came with the broadcast.
                    bindDevice(deviceID, deviceTypeID, cameraInfo == null ? "" : cameraInfo.getSrcId());
                }
            }

        }
    }

}
