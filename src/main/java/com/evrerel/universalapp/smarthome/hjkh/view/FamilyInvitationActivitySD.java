/*
 * Invites a phone number to share one camera. start opens the screen for a result with the device
 * id; initFields resolves the login account and the matching camera, and two text watchers keep
 * trimmed phone and remark values. Send clicks, throttled to one per second, are validated and
 * then passed to submitInvitation, which shows a loading dialog and sends a one-entry batch share
 * request. If the first reply entry reports success, the screen returns RESULT_OK with
 * extra_result "share_success" and closes; any failure shows a toast and leaves the form open.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.speaker.AppResources;
import app.smarthome.util.RegexValidator;
import app.user.UserInfo2;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareInfoSD;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FamilyInvitationActivitySD extends BaseActivity {

    private EditText phoneEdit, remarksEdit;
    private TextView sendButton;
    /**
     * phone and remark mirror the trimmed field text and stay null until that field is first
     * edited.
     */
    private String deviceId, userId, phone, remark;
    private CameraInfo camera;
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * The result comes back to the calling activity's onActivityResult under request code 17.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, FamilyInvitationActivitySD.class);
        intent.putExtra("extra_device_id", deviceId);
        activity.startActivityForResult(intent, 17);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_family_invitation);
        initViews();
        initFields();
        bindListeners();
    }

    private void initViews() {
        initTitleBar(getString(AppResources.StringRes.hekanhu_invite_family_share));
        TextView tipsView = findViewById(AppResources.IdRes.tv_invite_tips);
        phoneEdit = findViewById(AppResources.IdRes.et_invite_phone);
        remarksEdit = findViewById(AppResources.IdRes.et_invite_remarks);
        // Remarks get the same 8-char cap as family note names in EditMemberNameActivity.
        remarksEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        sendButton = findViewById(AppResources.IdRes.tv_invite_send);
    }

    private void initFields() {
        deviceId = getIntent().getStringExtra("extra_device_id");
        userId = UserInfo2.getInstance().getLoginAccount();
        // camera can be null when no device matches; sendInvitation checks this and reports the
        // invitation as failed rather than sending.
        camera = DeviceManager.getInstance().findCameraBySrcId(deviceId);
        // finish() only schedules closing, so the rest of onCreate still runs. The listeners are
        // therefore bound even when the extras are missing.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId)) {
            finish();
        }
    }

    @SuppressLint("CheckResult")
    private void bindListeners() {
        // throttleFirst lets the first click through and drops the rest within the next 1000 ms.
        // For example, clicks at 0, 300 and 1200 ms pass at 0 and 1200.
        RxView.clicks(sendButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (checkInputValid()) {
                            submitInvitation(userId, deviceId, remark, phone);
                        }
                    }
                });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        remarksEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                remark = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 验证用户输入
     */
    private boolean checkInputValid() {
        // Phone is checked first, so when both inputs are invalid only the phone error toast
        // appears.
        if (!RegexValidator.isPhoneNumber(phone)) {
            ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_invite_phone_input_error);
        } else if (!RegexValidator.isShortName(remark)) {
            ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_invite_remark_input_error);
        } else {
            return true;
        }
        return false;
    }

    private void submitInvitation(String userId, String deviceId, String remark, String phone) {
        showLoadingDialog("请稍后...");
        sendInvitation(remark, phone);
    }

    /**
     * nickname receives the remark, so the remark text becomes the invitee's nickname in the share
     * info.
     */
    private void sendInvitation(String nickname, String phone) {
        if (camera == null) {
            dismissLoadingDialog();
            showToast(getString(AppResources.StringRes.hekanhu_um_invitation_failed));
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(phone);
        List<ShareInfoSD> infoList = new ArrayList<>();
        ShareInfoSD info = new ShareInfoSD();
        info.setMobile(phone);
        info.setPrivView("3");
        info.setNickname(nickname);
        infoList.add(info);
        String[] phones = list.toArray(new String[list.size()]);
        // 转为字符串
        String phonesStr = Arrays.toString(phones);
        // fastjson turns the list into a JSON array holding one object with mobile, privView and
        // nickname.
        String infoListStr = JSON.toJSONString(infoList);
        disposables.add(DeviceManager.getInstance().shareDeviceByBatch2(camera.getSrcId(), phonesStr, infoListStr, "").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableObserver<ShareDeviceByBatchResult>() {
                    @Override
                    public void onNext(ShareDeviceByBatchResult result) {
                        dismissLoadingDialog();
                        // Success needs the first result entry to have errorCode 0; since only one
                        // phone is sent, that entry is the whole outcome. A null or empty data
                        // list counts as failure.
                        if (result.getData() != null && result.getData().size() > 0
                                && result.getData().get(0).getErrorCode() == 0) {
                            showToast(getString(AppResources.StringRes.hekanhu_um_invitation_success));
                            // A fresh intent is used, so the caller receives only extra_result and
                            // none of the launching extras.
                            Intent intent = new Intent();
                            intent.putExtra("extra_result", "share_success");
                            setResult(RESULT_OK, intent);
                            finish();
                            logger.debug(result + "ShareDeviceByBatchResult");
                        } else {
                            showToast(getString(AppResources.StringRes.hekanhu_um_invitation_failed));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors show the generic request error toast, not the
                        // invitation-failed text used for a rejected share.
                        dismissLoadingDialog();
                        showToast(getString(AppResources.StringRes.hekanhu_request_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }
}
