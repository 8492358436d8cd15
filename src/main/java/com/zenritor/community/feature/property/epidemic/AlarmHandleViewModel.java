/*
 * Drives the alarm handling screen: fetches the alarm detail and its related devices, manages the
 * result-picture list, uploads picked images and submits the handling result. Results go out
 * through LiveData: alarmData from getData, deviceList from getDevice, and pictures from
 * addPictureToList and removePicture. While fewer than four pictures are held, the picture list
 * ends with a null slot; new URLs are inserted before it, and it is dropped once a fourth picture
 * arrives. A picked image goes through onActivityResult, the upload helper, onImagePickSuccess,
 * onUploadImage and then addPictureToList. create must run before onActivityResult, because create
 * builds the upload helper.
 */
package com.zenritor.community.feature.property.epidemic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentActivity;

import app.network.api.BaseErrorObserver;
import app.base.viewmodel.AppBaseViewModel;

import com.zhouyou.http.EasyHttp;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.GetIsolationDetailReq;
import com.zenritor.community.bean.remote.req.GetIsolationDeviceReq;
import com.zenritor.community.bean.remote.req.HandleIsolationDetailReq;
import com.zenritor.community.bean.remote.req.UploadImageReq;
import com.zenritor.community.bean.remote.rsp.CameraListRsp;
import com.zenritor.community.bean.remote.rsp.IsolationDetailRsp;
import com.zenritor.community.bean.remote.rsp.IsolationDeviceRsp;
import com.zenritor.community.feature.face.CommonImageUploadViewModel;
import com.zenritor.community.feature.face.ImageUploadCallback;
import com.zenritor.community.feature.property.work.VideoPlayBackActivity;
import com.zenritor.community.utils.FileUtils;
import com.zenritor.community.utils.UploadImageUtil;
import com.zenritor.utils.CommonUtil;
import com.zhouyou.http.exception.ApiException;

import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlarmHandleViewModel extends AppBaseViewModel implements ImageUploadCallback {

    /**
     * Made on the first call to addPicture, then reused for every later pick.
     */
    private File outputImage;
    public MutableLiveData<String> content = new MutableLiveData<>();
    /**
     * Updated by the activity's text watcher after each edit.
     */
    public final ObservableField<Integer> contentLength = new ObservableField<>(0);
    public MutableLiveData<List<String>> pictures = new MutableLiveData<>();
    public MutableLiveData<String> date = new MutableLiveData<>();
    public MutableLiveData<String> name = new MutableLiveData<>();
    public MutableLiveData<String> phone = new MutableLiveData<>();

    public MutableLiveData<IsolationDetailRsp> alarmData = new MutableLiveData<>();
    public final MutableLiveData<List<IsolationDeviceRsp>> deviceList = new MutableLiveData<>();

    private SubmitDialog dialog;
    private CommonImageUploadViewModel imageUploadViewModel;

    @Override
    public void create(Activity ctx) {
        super.create(ctx);
        // Passes this object as the callback, so pick results come back through onImagePickSuccess
        // and onImagePickError.
        imageUploadViewModel = new CommonImageUploadViewModel(ctx, this);
    }

    /*
    获取详情
     */
    public void getData(long id) {
        // -1 is the activity's value for a missing warningId.
        if (id == -1) {
            return;
        }
        showLoading("");
        GetIsolationDetailReq isolationDetailReq = new GetIsolationDetailReq();
        isolationDetailReq.setId(id);
        EasyHttp.get(isolationDetailReq.getPath())
                .params(isolationDetailReq.toMap())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<IsolationDetailRsp>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(IsolationDetailRsp rsp) {
                        dismissLoading();
                        // postValue hands the record to observers on the main thread.
                        alarmData.postValue(rsp);

                    }
                });
    }

    public void getDevice(long isolationUuid) {
        // -1 is treated as having no isolation to query.
        if (isolationUuid == -1) {
            return;
        }
        showLoading("");
        GetIsolationDeviceReq req = new GetIsolationDeviceReq();
        req.setIsolateUuid(isolationUuid);
        EasyHttp.get(req.getPath())
                .params(req.toMap())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<List<IsolationDeviceRsp>>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(List<IsolationDeviceRsp> rsp) {
                        dismissLoading();
                        // Filters the list in place through its iterator, keeping only product
                        // type 5. For example, types [5, 3, 5] leave two devices. The response
                        // list must therefore be mutable.
                        Iterator<IsolationDeviceRsp> iterator = rsp.iterator();
                        while (iterator.hasNext()) {
                            IsolationDeviceRsp deviceRsp = iterator.next();
                            if (deviceRsp.getProductType() != 5) {
                                iterator.remove();
                            }
                        }
                        deviceList.postValue(rsp);
                    }
                });
    }


    /*
    发送处理结果
     */

    public void submit() {
        // alarmData must already hold a record; the handling text is read from that record, and an
        // empty text stops the submit with a toast.
        if (TextUtils.isEmpty(alarmData.getValue().getAlarmDoneContent())) {
            showToast("请输入处理记录");
            return;
        }
        showLoading("");
        HandleIsolationDetailReq req = new HandleIsolationDetailReq();
        req.setId(alarmData.getValue().getId());
        req.setAlarmDoneContent(alarmData.getValue().getAlarmDoneContent());
        // formPictureStr removes the null slot from a copy, leaving the live picture list intact.
        req.setAlarmDonePic(formPictureStr(pictures.getValue()));
        EasyHttp.post(req.getPath())
                .params(req.toMap())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        showToast("提交失败！");
                    }

                    @Override
                    public void onSuccess(JsonElement rsp) {
                        dismissLoading();
                        dialog = new SubmitDialog();
                        // The context must be a FragmentActivity in order to show the dialog.
                        dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "");
                        // Message 1 reaches the handler below one second later and closes the
                        // dialog and the screen.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                });
    }

    /**
     * A Handler made with no Looper argument is bound to the Looper of the thread that creates
     * this view model. Message 1 dismisses the dialog and finishes the screen only if a dialog was
     * shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (dialog != null) {
                        dialog.dismiss();
                        finish();
                    }
                    break;
            }
        }
    };

    //预览监控
    public void videoPlay(int position) {
        // position indexes the current deviceList value, which is the filtered list the adapter
        // displays.
        IsolationDeviceRsp rsp = deviceList.getValue().get(position);
        CameraListRsp.CameraPara para = new CameraListRsp.CameraPara();
        para.setCameraId(rsp.getSecurityId());
        para.setStatus(String.valueOf(rsp.getState()));
        para.setDeviceId(rsp.getDeviceId());
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromEpidemic", true);
        bundle.putSerializable("cameraParas", para);
        try {
            // If the alarm time cannot be parsed, the stack trace is printed, "alarmDate" is left
            // out of the bundle, and playback still starts.
            bundle.putLong("alarmDate", CommonUtil.toTimeMillis(alarmData.getValue().getAlarmTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        startActivity(VideoPlayBackActivity.class, bundle);
    }

    /*
   图片处理
    */

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The picked image comes back through onImagePickSuccess or onImagePickError.
        imageUploadViewModel.onHandleImageResult(requestCode, resultCode, data, true, true);

    }

    public void addPicture() {
        if (null == outputImage) {
            // Every pick reuses the same file path and overwrites the previous capture: the one
            // imageUploadViewModel reads the camera's photo from.
            String imgPath = FileUtils.Companion.getImageCacheDir(getContext()) + "result_picture.jpg";
            outputImage = new File(imgPath);
        }
        UploadImageUtil.pickImage(getContext(), outputImage);
    }

    @Override
    public void onImagePickSuccess(File file) {
        onUploadImage(file);
    }

    @Override
    public void onImagePickError(String msg) {
        Log.d("ImagePick", "onImagePickError: " + msg);
    }

    //上传图片
    public void onUploadImage(File file) {
        showLoading("正在上传图片");
        UploadImageReq req = new UploadImageReq();
        EasyHttp.post(req.getPath()).headers(Community.getInstance().addToken())
                .params("file", file, null)
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onSuccess(final JsonElement rsp) {
                        dismissLoading();
                        // The upload response is expected to be a bare JSON string holding the
                        // image URL.
                        String url = rsp.getAsString();
                        addPictureToList(url);
                    }
                });
    }

    /**
     * Inserts the URL before the trailing null slot, then drops the slot once the list reaches
     * five entries. For example, [a, null] becomes [a, b, null], and [a, b, c, null] becomes [a,
     * b, c, d, null] and then [a, b, c, d]. A list with no trailing null is left unchanged, and an
     * empty list is not posted.
     */
    private void addPictureToList(String url) {
        List<String> list = pictures.getValue();
        if (list.size() > 0) {
            String bottomItem = list.get(list.size() - 1);
            if (bottomItem == null) {
                list.add(list.size() - 1, url);
            }
            if (list.size() >= AlarmHandleActivity.RESULT_PICTURE_COUNT + 1) {
                list.remove(list.size() - 1);
            }
            // The same list object is set again so that observers are notified of the in-place
            // change.
            pictures.setValue(list);
        }
    }

    /**
     * Removes the entry, then appends a null slot if the list now holds fewer than four items and
     * ends with a picture. For example, removing b from [a, b, c, d] gives [a, c, d], and then [a,
     * c, d, null]; removing a from [a, null] leaves [null]. An out-of-range position does nothing.
     */
    public void removePicture(int position) {
        List<String> list = pictures.getValue();
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            boolean haveEndString = false;
            if (list.size() < AlarmHandleActivity.RESULT_PICTURE_COUNT) {
                String lastItem = list.get(list.size() - 1);
                if (lastItem != null) {
                    haveEndString = true;
                }
            }
            if (haveEndString) {
                list.add(null);
            }

            pictures.setValue(list);
        }
    }

    /**
     * Works on a copy and removes only the first null, which is all the slot rule allows, then
     * joins the URLs with commas. For example, [a, b, null] gives "a,b", and [null] gives an empty
     * string.
     */
    private String formPictureStr(List<String> list) {
        list = new ArrayList<>(list);
        list.remove(null);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                builder.append(list.get(i));
            } else {
                builder.append(list.get(i)).append(",");
            }
        }
        return builder.toString();
    }

}
