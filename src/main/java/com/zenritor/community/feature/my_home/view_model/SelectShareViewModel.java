/*
 * Loads and removes device shares. Each public method pushes a value into a private trigger
 * LiveData, and the switchMap set up in the constructor turns each new value into a fresh request
 * whose LiveData feeds the matching public result field. Two requests go over HTTP with token
 * headers, and the organisation lookup and cancel go through the IOT SDK on a one-off executor
 * thread. Because of switchMap, only the newest request per trigger is observed, and a late result
 * from an older one is dropped.
 */
package com.zenritor.community.feature.my_home.view_model;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;

import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;
import com.zhouyou.http.EasyHttp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.GetSharedListReq;
import com.zenritor.community.bean.remote.req.UnShareReq;
import com.zenritor.community.bean.remote.rsp.share.SharedMember;
import com.zenritor.community.feature.my_home.entity.org_share.SharedOrgMember;
import com.zenritor.community.feature.my_home.entity.quit_share.CancelOrgShare;
import com.zenritor.community.feature.my_home.entity.quit_share.DeviceUnShare;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;
import com.bradevio.clhttpclient.api.model.ShareOrgBranch;
import com.bradevio.iot.IOT;
import com.zhouyou.http.exception.ApiException;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelectShareViewModel extends AppBaseViewModel {
    private static final String TAG = "SelectShareViewModel";

    /**
     * Each private trigger below feeds exactly one public result field, as wired in the
     * constructor.
     */
    private final MutableLiveData<String> deviceIdData = new MutableLiveData<>();
    private final MutableLiveData<String> srcIdData = new MutableLiveData<>();
    private final MutableLiveData<UnShareReq> unShareTrigger = new MutableLiveData<>();

    private final MutableLiveData<SharedOrgMember> orgUnShare = new MutableLiveData<>();

    public LiveData<List<SharedMember>> sharedListData;
    public LiveData<DeviceUnShare> unShareResult;
    public LiveData<CancelOrgShare> unShareOrgResult;

    public LiveData<SharedOrgMember> orgData;

    /**
     * switchMap runs a request only while its result LiveData has an active observer. Setting a
     * trigger with nothing observing starts no request until an observer arrives.
     */
    public SelectShareViewModel() {
        sharedListData = Transformations.switchMap(deviceIdData, this::reqSharedList);
        unShareResult = Transformations.switchMap(unShareTrigger, this::reqUnShare);
        unShareOrgResult = Transformations.switchMap(orgUnShare, this::orgUnShare);
        orgData = Transformations.switchMap(srcIdData, this::reqSharedOrg);
    }

    /**
     * Cancels one organisation share by sending a one-element array holding its shareId. A
     * failflag of 0 gives code 0 and "success", and any other value gives code 400 with the SDK's
     * message. The organisation name and tag are carried along so the UI knows which entry the
     * result belongs to.
     */
    private LiveData<CancelOrgShare> orgUnShare(SharedOrgMember orgMember) {
        final MutableLiveData<CancelOrgShare> result = new MutableLiveData<>();
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        object.put("shareId", orgMember.getShareDeviceInfo().getShareid());

        array.add(object);
        // A new single-thread executor is made for each call. shutdown() still lets the submitted
        // task run, and the thread ends after it finishes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> IOT.getInstance().cancelDeviceShareByBatch(orgMember.getShareDeviceInfo().getDeviceid(), array.toJSONString(), "", new CLCallback<EsdRequestResult>() {
            @Override
            public void onResponse(EsdRequestResult esdRequestResult) {
                if (esdRequestResult.getFailflag() == 0) {
                    result.postValue(new CancelOrgShare(0, "success", orgMember.getOrgName(), orgMember.getOrgTag()));
                } else {
                    result.postValue(new CancelOrgShare(400, esdRequestResult.getFailmsg(), orgMember.getOrgName(), orgMember.getOrgTag()));
                }
            }
        }));
        executor.shutdown();


        return result;
    }

    /**
     * Posts the member list, or null on failure after the base observer's own error handling has
     * run.
     */
    private LiveData<List<SharedMember>> reqSharedList(String deviceId) {
        final MutableLiveData<List<SharedMember>> liveData = new MutableLiveData<>();

        GetSharedListReq baseReq = new GetSharedListReq();
        baseReq.setDid(deviceId);

        EasyHttp.post(baseReq.getPath())
                .headers(Community.getInstance().addToken())
                .params(baseReq.toMap())
                .execute(new BaseErrorObserver<List<SharedMember>>(getMsgHelper()) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        liveData.postValue(null);
                    }

                    @Override
                    public void onSuccess(List<SharedMember> sharedMembers) {
                        liveData.postValue(sharedMembers);
                    }
                });

        return liveData;
    }

    private LiveData<SharedOrgMember> reqSharedOrg(String srcId) {
        final MutableLiveData<SharedOrgMember> result = new MutableLiveData<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> IOT.getInstance().getPrivateShareList(srcId, new CLCallback<GetPrivateShareListResult>() {
            @Override
            public void onResponse(GetPrivateShareListResult getPrivateShareListResult) {
                if (getPrivateShareListResult != null && getPrivateShareListResult.getSharelist() != null && getPrivateShareListResult.getSharelist().size() > 0) {
                    for (ShareDeviceInfo shareDeviceInfo : getPrivateShareListResult.getSharelist()) {
                        if (!TextUtils.isEmpty(shareDeviceInfo.getDeviceid())) {
                            if (!TextUtils.isEmpty(shareDeviceInfo.getUseremail()) && shareDeviceInfo.getUseremail().contains("@") && shareDeviceInfo.getUseremail().length() > 11) {
                                // Every qualifying share posts into the same result, so with
                                // several shares observers see the last post that arrives. If none
                                // qualifies, nothing is posted at all.
                                IOT.getInstance().queryShareStoreByDeviceIds(shareDeviceInfo.getDeviceid(), new CLCallback<ShareOrgBranch>() {
                                    @Override
                                    public void onResponse(ShareOrgBranch shareOrgBranch) {
                                        if (shareOrgBranch != null && shareOrgBranch.getData() != null && shareOrgBranch.getData().size() > 0) {
                                            if (shareOrgBranch.getData().get(0).getShareInfo() != null && !shareOrgBranch.getData().get(0).getShareInfo().isEmpty()
                                                    && !TextUtils.isEmpty(shareOrgBranch.getData().get(0).getShareInfo().get(0).getStoreName())) {
                                                SharedOrgMember member = new SharedOrgMember(shareOrgBranch.getData().get(0).getShareInfo().get(0).getStoreName(), shareOrgBranch.getData().get(0).getShareInfo().get(0).getTag(), shareDeviceInfo);
                                                result.postValue(member);
                                            } else { //不存在组织或机构
                                                result.postValue(null);
                                            }
                                        } else {
                                            Log.e(TAG, "queryShareStoreByDeviceIds: msg = " + (shareOrgBranch == null ? null : shareOrgBranch.getMsg()));
                                            result.postValue(null);
                                        }
                                    }
                                });
                            }
                        }
                    }

                } else {
                    Log.e(TAG, "getPrivateShareList: failmsg = " + (getPrivateShareListResult == null ? null : getPrivateShareListResult.getFailmsg()));
                    result.postValue(null);
                }
            }
        }));
        executor.shutdown();

        return result;
    }

    /**
     * The result records the recipient from getTo, whether the call succeeded, whether the request
     * type is 2, and either "success" or the error message.
     */
    private LiveData<DeviceUnShare> reqUnShare(UnShareReq baseReq) {
        final MutableLiveData<DeviceUnShare> liveData = new MutableLiveData<>();

        EasyHttp.post(baseReq.getPath())
                .headers(Community.getInstance().addToken())
                .params(baseReq.toMap())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        liveData.postValue(new DeviceUnShare(baseReq.getTo(), false, baseReq.getType() == 2, e.getMessage()));
                    }

                    @Override
                    public void onSuccess(JsonElement sharedMembers) {
                        liveData.postValue(new DeviceUnShare(baseReq.getTo(), true, baseReq.getType() == 2, "success"));
                    }
                });

        return liveData;
    }

    /**
     * Uses setValue, so it must be called on the main thread. The same holds for getSharedList and
     * getSharedOrg.
     */
    public void cancelOrgShared(SharedOrgMember shareDeviceInfo) {
        orgUnShare.setValue(shareDeviceInfo);
    }

    public void getSharedList(String deviceId) {
        deviceIdData.setValue(deviceId);
    }

    public void getSharedOrg(String srcId) {
        srcIdData.setValue(srcId);
    }

    public void removeShare(UnShareReq baseReq) {
        // postValue lets this be called from any thread. If several values are posted before the
        // main thread runs, only the last one triggers a request.
        unShareTrigger.postValue(baseReq);
    }


}
