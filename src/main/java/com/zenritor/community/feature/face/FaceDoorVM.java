/*
 * Thin ViewModel over FaceRepo that exposes the repository's picture-URL and face-data LiveData
 * and forwards load and delete requests. Those requests carry the MsgHelper built by setMsgHelper,
 * so that method should run before getRemoteData or deletePhoto.
 */
package com.zenritor.community.feature.face;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.repo.ApiResult;
import app.repo.FaceRepo;

import com.zenritor.base.MsgHelper;
import com.zenritor.community.bean.remote.rsp.FaceEntity;

import androidx.lifecycle.MutableLiveData;

public class FaceDoorVM extends ViewModel {

    private MsgHelper msgHelper;
    private FaceRepo faceRepo;
    /**
     * Taken once from the repository at construction and returned unchanged by getPicData.
     */
    private LiveData<String> picUrl;

    public FaceDoorVM(FaceRepo faceRepo) {
        this.faceRepo = faceRepo;
        picUrl = faceRepo.getFaceUrl();
    }

    /**
     * A null entity is ignored without any request.
     */
    public void deletePhoto(FaceEntity faceEntity, Context context) {
        if (faceEntity != null) {
            faceRepo.deleteFace(faceEntity, msgHelper);
        }
    }

    public LiveData<String> getPicData() {
        return picUrl;
    }

    public void getRemoteData() {
        faceRepo.loadFaceUser(msgHelper, true);
    }

    public MutableLiveData<ApiResult<FaceEntity>> getUserFaceData() {
        return faceRepo.getFaceData();
    }

    public void setMsgHelper(Context context) {
        msgHelper = new MsgHelper();
        msgHelper.setContext(context);
    }

}
