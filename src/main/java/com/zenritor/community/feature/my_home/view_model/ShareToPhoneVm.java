/*
 * Shares a device with a phone number. shareToPhone posts the request into a trigger, and
 * switchMap turns each new request into an HTTP call with token headers whose outcome reaches
 * shareToResult.
 */
package com.zenritor.community.feature.my_home.view_model;

import androidx.lifecycle.LiveData;

import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;
import com.zhouyou.http.EasyHttp;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.ShareDeviceReq;
import com.zhouyou.http.exception.ApiException;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

public class ShareToPhoneVm extends AppBaseViewModel {
    private MutableLiveData<ShareDeviceReq> shareTrigger = new MutableLiveData<>();

    public LiveData<String> shareToResult;

    public ShareToPhoneVm() {
        shareToResult = Transformations.switchMap(shareTrigger, this::reqShareToMembers);
    }


    /**
     * Posts "200" on success and the exception message after the base error handling on failure.
     * Observers check for "200" to detect success.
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

    public void shareToPhone(ShareDeviceReq shareTo) {
        // postValue allows calls from any thread. If two requests are posted before the main
        // thread runs, only the later one is sent.
        shareTrigger.postValue(shareTo);
    }


}
