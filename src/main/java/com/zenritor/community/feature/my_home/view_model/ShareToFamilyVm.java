/*
 * Shares a device with family members. It loads the member list for a device, sends a share
 * request, and tracks a count of SDK share calls still pending. As in the other view models here,
 * triggers feed switchMap-built result LiveData, and each trigger value starts one request. The
 * pending count is changed only through sdkSharePlus, sdkShareSuccess and sdkShareCountReset, and
 * sdkShareReqCountResult emits only when the count gets back to zero.
 */
package com.zenritor.community.feature.my_home.view_model;

import androidx.lifecycle.LiveData;

import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;
import com.zhouyou.http.EasyHttp;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.ShareDeviceReq;
import com.zenritor.community.bean.remote.req.ShareFamilyReq;
import com.zenritor.community.feature.my_home.entity.FamilyMemberEntity;
import com.zenritor.community.feature.my_home.entity.SdkShareCount;
import com.zhouyou.http.exception.ApiException;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class ShareToFamilyVm extends AppBaseViewModel {
    private MutableLiveData<String> familyListTrigger = new MutableLiveData<>();
    private MutableLiveData<ShareDeviceReq> shareTrigger = new MutableLiveData<>();

    private MutableLiveData<SdkShareCount> sdkShareData = new MutableLiveData<>();

    public LiveData<List<FamilyMemberEntity>> familyResult;
    public LiveData<String> shareToResult;
    public LiveData<Integer> sdkShareReqCountResult;

    /**
     * Counts SDK share calls that have started but not yet succeeded. It is changed only by the
     * three sdkShare methods.
     */
    private int sdkShareReqCount = 0;

    public ShareToFamilyVm() {
        familyResult = Transformations.switchMap(familyListTrigger, this::reqFamilyMember);
        shareToResult = Transformations.switchMap(shareTrigger, this::reqShareToMembers);
        sdkShareReqCountResult = Transformations.switchMap(sdkShareData, this::mapSdkShareReqCount);
    }

    /**
     * Emits only when the count reaches 0 without a reset. Example: plus, plus, success, success
     * gives 1, 2, 1, 0, and only the final 0 is emitted. A reset also gives 0 but is flagged, so
     * it never emits.
     */
    private LiveData<Integer> mapSdkShareReqCount(SdkShareCount data) {
        final MutableLiveData<Integer> result = new MutableLiveData<>();
        if(!data.isReset() && data.getCurShareCount() == 0) {
            result.postValue(data.getCurShareCount());
        }

        return result;
    }

    /**
     * Posts the member list, or null on failure after the base observer's own error handling has
     * run.
     */
    private LiveData<List<FamilyMemberEntity>> reqFamilyMember(String deviceId) {
        final MutableLiveData<List<FamilyMemberEntity>> liveData = new MutableLiveData<>();

        ShareFamilyReq baseReq = new ShareFamilyReq();
        baseReq.setDid(deviceId);

        EasyHttp.post(baseReq.getPath())
                .headers(Community.getInstance().addToken())
                .params(baseReq.toMap())
                .execute(new BaseErrorObserver<List<FamilyMemberEntity>>(getMsgHelper()) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        liveData.postValue(null);
                    }

                    @Override
                    public void onSuccess(List<FamilyMemberEntity> familyMemberEntities) {
                        liveData.postValue(familyMemberEntities);
                    }
                });

        return liveData;
    }

    /**
     * Posts "200" on success and the exception message on failure, so observers tell the two apart
     * by comparing with "200".
     */
    private LiveData<String> reqShareToMembers(ShareDeviceReq baseReq) {
        final MutableLiveData<String> liveData = new MutableLiveData<>();

        EasyHttp.post(baseReq.getPath())
                .headers(Community.getInstance().addToken())
                .params(baseReq.toMap())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        liveData.postValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(JsonElement sharedMembers) {
                        liveData.postValue("200");
                    }
                });

        return liveData;
    }

    public void getFamilyMemberList(String deviceId) {
        // setValue requires the main thread.
        familyListTrigger.setValue(deviceId);
    }

    public void sdkShareCountReset() {
        sdkShareReqCount = 0;
        // Posting with the reset flag keeps observers from treating the zeroed count as
        // completion.
        sdkShareData.postValue(new SdkShareCount(0, true));
    }
    public void sdkSharePlus() {
        // These posts use postValue, so values posted in quick succession may be merged and only
        // the latest delivered.
        sdkShareReqCount = sdkShareReqCount + 1;
        sdkShareData.postValue(new SdkShareCount(sdkShareReqCount, false));
    }
    public void sdkShareSuccess() {
        sdkShareReqCount= sdkShareReqCount - 1;
        sdkShareData.postValue(new SdkShareCount(sdkShareReqCount, false));
    }

    public void shareToFamilyMembers(ShareDeviceReq shareTo) {
        shareTrigger.postValue(shareTo);
    }


}
