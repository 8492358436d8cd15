/*
 * Backs the face-door screen: it hands out the repository's LiveData for the user's face record,
 * devices, accompanying people and picture URL, and starts the loads that fill them. Uploading the
 * user's own photo takes two requests in sequence: onUploadMyImage posts the file, then uploadInfo
 * submits the returned URL with the entity's uuid, name and role, then getRemoteData reloads the
 * face user. Deleting an accompanying person posts its uuid and then reloads that list. Adding or
 * editing one opens AddImageActivity from the held fragment with request code ADD_IMAGE.
 * getIdentity must run before updateStatus, because it is what sets hasAccompany.
 */
package com.zenritor.community.feature.lock.face;

import android.content.Intent;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.network.api.BaseErrorObserver;
import app.repo.ApiResult;
import app.repo.FaceRepo;
import app.util3.EventReporter;
import app.logging.LogManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.DeleteAccompanyInfoReq;
import com.zenritor.community.bean.remote.req.SubmitFaceUserInfo;
import com.zenritor.community.bean.remote.req.UploadImageReq;
import com.zenritor.community.bean.remote.rsp.AccompanyInfoRsp;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.bean.remote.rsp.FaceEntity;
import com.zenritor.community.feature.lock.BaseDoorViewModel;
import com.zenritor.community.feature.lock.face.add.AddImageActivity;
import com.zenritor.widget.NormalAlertDialog;

import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.util.List;

public class FaceDoorViewModel extends BaseDoorViewModel {

    /**
     * Used as the request code by addNewMemberClick and modifyAccompanyInfo. AddImageViewModel
     * also passes it to setResult, so 103 comes back as both the request code and the result code.
     */
    public int ADD_IMAGE = 103;

    private FaceRepo faceRepo;
    /**
     * Of the three flags, this class sets only isAllowToShow, and only in updateStatus.
     */
    public final ObservableField<Boolean> isAllowToShow = new ObservableField<>(false);
    public final ObservableField<Boolean> isAllowTextToShow = new ObservableField<>(false);
    public final ObservableField<Boolean> isAllowAdd = new ObservableField<>(false);

    /**
     * Written only by getIdentity, so it stays false until that runs.
     */
    private boolean hasAccompany = false;
    /**
     * Public and set from outside this class; updateStatus ANDs it with hasAccompany.
     */
    public boolean isReadyToShow = false;

    private LiveData<String> picUrl;
    private Fragment fragment;

    private NormalAlertDialog alertDialog;

    /**
     * Leaves faceRepo, picUrl and fragment null, so the repository and navigation methods need the
     * two-argument constructor. AddImageViewModel reaches this constructor through its implicit
     * super().
     */
    public FaceDoorViewModel() {

    }

    public FaceDoorViewModel(FaceRepo repo, Fragment fragment) {
        this.faceRepo = repo;
        // The picture LiveData is taken from the repo once, here, and getPicData returns that same
        // instance.
        this.picUrl = repo.getFaceUrl();
        this.fragment = fragment;
    }

    public MutableLiveData<ApiResult<FaceEntity>> getUserFaceData() {
        return faceRepo.getFaceData();
    }

    public MutableLiveData<List<DeviceRsp>> getDeviceData() {
        return faceRepo.getDevices();
    }

    public LiveData<String> getPicData() {
        return picUrl;
    }

    /**
     * Shows the loading indicator by passing true; uploadInfo also calls this to refresh after a
     * successful submit.
     */
    public void getRemoteData() {
        faceRepo.loadFaceUser(getMsgHelper(),true);
    }

    public void getRemoteData(boolean isShowLoading) {
        faceRepo.loadFaceUser(getMsgHelper(),isShowLoading);
    }

    public void getDeviceList(int page) {
        faceRepo.loadOwnedDevices(page);
    }

    public void getPropertyDeviceList(int page) {
        faceRepo.loadSharedDevices(page);
    }

    public void getAccompanyData() {
        faceRepo.loadAccompanies();
    }

    public MutableLiveData<List<AccompanyInfoRsp>> getAccompanyListData() {
        return faceRepo.getAccompanies();
    }

    /**
     * 点击删除
     */
    public void delPhoto() {
        // The lambda reads the face LiveData when confirm is tapped, not when the dialog opens, so
        // it deletes whatever record is current at that moment.
        showAlert("确认删除照片吗？删除后，您将无法进行刷脸出入！", v -> {
            deletePhoto(getUserFaceData().getValue().getData());
        }, true);
    }

    /**
     * 获取身份
     *
     */
    public boolean getIdentity() {
        // Role 1 or 2 gives true and any other role gives false; the result is also kept in
        // hasAccompany for updateStatus.
        hasAccompany = getUserInfo().getResidentRole() == 1 ||
                getUserInfo().getResidentRole() == 2;
        return hasAccompany;
    }


    public void updateStatus() {
        // For example, hasAccompany true with isReadyToShow false sets false; both must be true to
        // show.
        isAllowToShow.set(hasAccompany && isReadyToShow);
    }

    public void addNewMemberClick() {
        EventReporter.logEvent(getContext(), "MAIN_DOOR_FACE_ADD_FAMILY");
        //跳转到添加家庭成员页面
        Intent intent = new Intent(fragment.getContext(), AddImageActivity.class);
        // Started from the fragment, so the result goes to that fragment's onActivityResult with
        // ADD_IMAGE.
        fragment.startActivityForResult(intent, ADD_IMAGE);
    }

    /**
     * 删除照片
     */
    public void deletePhoto(FaceEntity data) {
        // A null entity does nothing and shows no loading indicator.
        if (data != null) {
            showLoading("");
            faceRepo.deleteFace(data, getMsgHelper());
        }
    }

    public void onUploadMyImage(File resource, FaceEntity entity) {
        EventReporter.logEvent(getContext(), "MAIN_DOOR_FACE_UPLOAD");

        // Captured before the request; the callback closes over it to log how long the upload
        // took.
        long imageUploadStartTime = System.currentTimeMillis();
        showLoading("正在上传图片");
        PostRequest request = EasyHttp.post(new UploadImageReq().getPath());
        request.headers(Community.getInstance().addToken());
        // Sends the picked file as the multipart field "file".
        request.params("file", resource, null);
        // Only onSuccess is overridden, so failures are left to BaseErrorObserver's handling
        // through the message helper.
        request.execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
            @Override
            public void onSuccess(final JsonElement rsp) {
                // The response body is read as a JSON string holding the uploaded image URL.
                String url = rsp.getAsString();
                long imageUploadEndTime = System.currentTimeMillis();
                LogManager.getInstance().debug2("ImagePick", "upload cost:" + (imageUploadEndTime - imageUploadStartTime));
                // Loading is not dismissed here; uploadInfo replaces the text and dismisses it
                // after the second request succeeds.
                uploadInfo(url, entity);
            }

        });
    }

    /**
     * The second step binds the already-uploaded URL to the given entity's uuid, name and role.
     */
    private void uploadInfo(final String imageUrl, FaceEntity entity) {
        long submitStartTime = System.currentTimeMillis();
        showLoading("正在更新信息");

        SubmitFaceUserInfo userInfoReq = new SubmitFaceUserInfo();
        userInfoReq.setPicUrl(imageUrl);
        userInfoReq.setResidentUuid(entity.getUuid());
        userInfoReq.setResidentName(entity.getName());
        // The int role becomes a string by concatenation, e.g. 2 becomes "2".
        userInfoReq.setResidentRole(entity.getResidentRole() + "");

        PostRequest request = EasyHttp.post(userInfoReq.getPath());
        request.headers(Community.getInstance().addToken()).params(userInfoReq.toMap())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {

                    @Override
                    public void onSuccess(final JsonElement result) {
                        dismissLoading();
                        long submitEndTime = System.currentTimeMillis();
                        LogManager.getInstance().debug2("ImagePick", "submit cost:" + (submitEndTime - submitStartTime));
                        showToast("照片已上传成功");
                        getRemoteData();
                    }
                });
    }

    /**
     * 删除伴随信息
     *
     * @param infoRsp 信息
     */
    public void deleteAccompanyInfo(AccompanyInfoRsp infoRsp) {
        EventReporter.logEvent(getContext(), "MAIN_DOOR_FACE_DELETE");
        showLoading("");
        DeleteAccompanyInfoReq deleteReq = new DeleteAccompanyInfoReq();
        // The delete request identifies the person only by uuid.
        deleteReq.setUuid(infoRsp.getUuid());

        PostRequest request = EasyHttp.post(deleteReq.getPath());
        request.headers(Community.getInstance().addToken()).params(deleteReq.toMap())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {

                    @Override
                    public void onSuccess(final JsonElement result) {
                        dismissLoading();
                        showToast("删除成功");
                        // Reloads the accompanying list so the deleted entry disappears.
                        getAccompanyData();
                    }
                });
    }

    /**
     * 修改伴随信息
     *
     * @param infoRsp 信息
     */
    public void modifyAccompanyInfo(AccompanyInfoRsp infoRsp) {
        //跳转到添加家庭成员页面
        Intent intent = new Intent(fragment.getContext(), AddImageActivity.class);
        // AddImageActivity.getParams reads these two extras; "isEdit" makes
        // AddImageViewModel.submitClick send an edit request that carries the uuid, instead of a
        // create.
        intent.putExtra("isEdit", true);
        intent.putExtra("accompanyInfo", infoRsp);
        fragment.startActivityForResult(intent, ADD_IMAGE);
    }

    @Override
    public void showAlert(String content, View.OnClickListener listener, boolean showClose) {
        // Built lazily once and then reused; each call resets title, content, buttons and
        // cancelability, so no earlier call's settings carry over.
        if (alertDialog == null) {
            alertDialog = new NormalAlertDialog.Builder(getContext()).build();
        }

        // The dialog's ok button is set by setNegativeButton, its cancel button by
        // setPositiveButton.
        alertDialog.setTitleText("");
        alertDialog.setContent(content);
        alertDialog.setNegativeButton("确定", listener);
        // The cancel button has no listener.
        alertDialog.setPositiveButton("取消", null);
        alertDialog.setCancelableOption(showClose);
        alertDialog.show();
    }
}
