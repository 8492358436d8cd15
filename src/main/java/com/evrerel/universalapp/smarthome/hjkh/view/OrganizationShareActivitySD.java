/*
 * Lets the user share one camera with an organization's store and then passes the share request to
 * a confirmation screen. On creation it binds the views, reads the device id from the intent to
 * look up the camera, and asynchronously loads the store root, which supplies orgId and username.
 * A store is resolved in one of three ways: typing an 8-character share code, scanning a QR code,
 * or picking from a selection screen. The first two query the server and follow the first-child
 * chain down to a leaf store. All server subscriptions share one CompositeDisposable, which is
 * disposed in onDestroy.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.user.UserInfo2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity.ScanActivity;
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult;
import com.bradevio.clhttpclient.api.model.SMBStoreInfo;
import com.bradevio.clhttpclient.api.model.SmbStoreRoot;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 企业分享设置
 */
public class OrganizationShareActivitySD extends BaseActivity {
    private ImageView qrCodeImage;
    private EditText organizationInput, messageInput;
    private TextView sendButton, selectOrgView, addressText;
    private LinearLayout addressLayout;
    private boolean loading;
    private CompositeDisposable disposables;
    //存储分享代码，当扫描成功后会收到这个代码，做下存储
    private String shareCode = "";
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.hjkh");

    private String username;
    /**
     * storeId stays empty until a store is resolved, and the send button checks it.
     * organizationName is the label shown to the user and passed on to the confirmation screen.
     */
    private String orgId, storeName, storeId, organizationName = "";
    private CameraInfo camera;
    private String deviceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_organization_share_sd);
        bindViews();
        loadStoreRoot();
        initTitleBar(getString(AppResources.StringRes.hekanhu_camera_share));
    }

    /**
     * 加载设备信息及机构信息
     */
    private void loadStoreRoot() {
        // The disposable container is created here, and queryStore adds to it later, so this
        // method must run before any lookup can start.
        disposables = new CompositeDisposable();
        // If the extra is missing, camera stays null and the send button refuses to continue.
        deviceId = getIntent().getStringExtra("extra_device_id");
        if (!TextUtils.isEmpty(deviceId)) {
            camera = DeviceManager.getInstance().getCameraInfo(deviceId);
        }

        disposables.add(DeviceManager.getInstance().getSmbStoreRoot()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SmbStoreRoot>() {
                    @Override
                    public void onNext(SmbStoreRoot smbStoreRoot) {
                        // Both the data list and the extra list must be non-empty; otherwise orgId
                        // and username keep their previous values, which start as null. Only the
                        // first extra entry is used.
                        if (smbStoreRoot != null && smbStoreRoot.getData() != null && smbStoreRoot.getData().size() > 0
                                && smbStoreRoot.getExtra() != null && smbStoreRoot.getExtra().size() > 0) {
                            orgId = smbStoreRoot.getExtra().get(0).getOrgId();
                            username = smbStoreRoot.getExtra().get(0).getUsername();
                            logger.debug(smbStoreRoot.getData().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showNetworkError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void bindViews() {
        qrCodeImage = (ImageView) findViewById(AppResources.IdRes.im_organization_qr_code);
        messageInput = (EditText) findViewById(AppResources.IdRes.tv_leave_message);
        sendButton = (TextView) findViewById(AppResources.IdRes.tv_send_msg);
        organizationInput = (EditText) findViewById(AppResources.IdRes.et_organization);
        selectOrgView = (TextView) findViewById(AppResources.IdRes.tv_select_org);
        addressText = (TextView) findViewById(AppResources.IdRes.tv_address);
        addressLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_address);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed or cleared lookup leaves storeId empty, so sending is blocked until a
                // store has been resolved.
                if (addressText.getVisibility() == View.GONE || TextUtils.isEmpty(storeId)) {
                    ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_share_message_tips);
                    return;
                }

                JSONArray jsonArray = new JSONArray();
                JSONObject object = new JSONObject();

                if (camera == null || TextUtils.isEmpty(camera.getName())) {
                    ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_share_message_tips);
                    return;
                }

                // username comes from the store root response, so it is null if that call has not
                // delivered a usable result.
                object.put("mobile", username);
                object.put("storeId", storeId);
                // Every share is sent with the fixed string "3" for this field.
                object.put("privView", "3");
                // For example, message "hi", login account "user1" and camera name "Door" give
                // "hi_user1_Door". An empty message gives "_user1_Door".
                object.put("nickname", messageInput.getText().toString() + "_" + UserInfo2.getInstance().getLoginAccount() + "_" + camera.getName());

                jsonArray.add(object);
                // The request always holds a single-element array, serialized to a string before
                // it is handed to the confirmation screen.
                String ss = jsonArray.toJSONString();
                ShareConfirmActivity.start(OrganizationShareActivitySD.this, organizationName,
                        deviceId, ss, camera.getSrcId());
            }
        });

        qrCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The form is cleared before scanning, so a store from an earlier lookup cannot be
                // sent if the scan is cancelled.
                clearForm();

                // onActivityResult handles the scan result under request code 4.
                ScanActivity.startForResult(OrganizationShareActivitySD.this, 4, 4);
            }
        });

        organizationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText calls also trigger this callback. The empty text set by clearForm never
                // reaches 8 characters, but a scanned 8-character code placed in the field starts
                // a lookup here with isQrCode false, as well as the one onActivityResult starts
                // with true.
                int length = s.toString().length();
                // 分享代码为8位，输入满8位后自动查询
                if (length == 8) {
                    String code = organizationInput.getText().toString();
                    loading = false;
                    addressText.setText("");
                    addressLayout.setVisibility(View.GONE);
                    // The keyboard is hidden once the code is complete, so the resolved address
                    // stays visible.
                    hideSoftInputMethod(OrganizationShareActivitySD.this, organizationInput);
                    queryStore(code, false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        selectOrgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is cleared before the selection screen opens; a selected store is
                // applied in onActivityResult under request code 8.
                clearForm();

                Intent intent = new Intent(OrganizationShareActivitySD.this, SelectOrganizationActivity.class);
                startActivityForResult(intent, 8);

            }
        });
    }

    /**
     * The string "input_method" is the name of the input method system service. Any exception,
     * such as one from a view without a window, is printed and otherwise ignored.
     */
    public static void hideSoftInputMethod(Context context, View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isQrCode only chooses which error toast to show. storeId is reset first, so any failure path
     * leaves sending blocked.
     */
    private void queryStore(String shareCode, final boolean isQrCode) {
        storeId = "";
        // Codes that are empty or not exactly 8 characters long never reach the server and produce
        // the error toast straight away.
        if (!TextUtils.isEmpty(shareCode) && shareCode.length() == 8) {
            // The two empty strings fill the middle parameters; the lookup depends only on orgId
            // and the share code.
            disposables.add(DeviceManager.getInstance().queryStoreByName2(orgId, "", "", shareCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<SMBGetStoreResult>() {
                        @Override
                        public void onNext(SMBGetStoreResult smbGetStoreResult) {
                            // The top-level result counts as found only if it has a non-empty
                            // store name; the actual store is then taken from its child list.
                            if (smbGetStoreResult != null && smbGetStoreResult.getData() != null && !TextUtils.isEmpty(smbGetStoreResult.getData().getStoreName())) {
                                //成功一级
                                applyStoreList(smbGetStoreResult.getData().getChild());
                            } else {
                                if (isQrCode) {
                                    showToast(getString(AppResources.StringRes.hardware_qr_code_not_available));
                                } else {
                                    showToast(getString(AppResources.StringRes.hekanhu_please_input_correct_identification));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showNetworkError(e);
                            // Only an error with this exact message gets the invalid-code toast;
                            // any other error shows just the network error.
                            if ("smbGetStoreResult is null".equals(e.getMessage())) {
                                if (isQrCode) {
                                    showToast(getString(AppResources.StringRes.hardware_qr_code_not_available));
                                } else {
                                    showToast(getString(AppResources.StringRes.hekanhu_please_input_correct_identification));
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        } else {
            if (isQrCode) {
                showToast(getString(AppResources.StringRes.hardware_qr_code_not_available));
            } else {
                showToast(getString(AppResources.StringRes.hekanhu_please_input_correct_identification));
            }
        }

    }

    /**
     * Descends through the first element of each level until it reaches an entry whose child is
     * null, and takes that entry as the store. For example, [A(child [B(child null)])] selects B.
     * A null or empty list at any level sets nothing, so storeId stays empty from queryStore.
     */
    private void applyStoreList(List<SMBStoreInfo> smbStoreInfo) {
        if (smbStoreInfo != null && smbStoreInfo.size() > 0) {
            if (smbStoreInfo.get(0).getChild() == null) {
                storeId = smbStoreInfo.get(0).getStoreId();
                storeName = smbStoreInfo.get(0).getStoreName();
                organizationName = storeName;
                showAddress(storeName);
            } else {
                applyStoreList(smbStoreInfo.get(0).getChild());
            }

        }
    }

    /**
     * Making the layout visible is what shows the resolved store name to the user.
     */
    private void showAddress(String address) {
        addressText.setText(address);
        addressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing the input fires the text watcher with length 0, which does not start a lookup.
     */
    private void clearForm() {
        storeId = "";
        organizationInput.setText("");
        addressText.setText("");
        addressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or selection leaves the form cleared, because the click handlers
        // already called clearForm.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 4 && data != null) {
            String code = data.getStringExtra("organization_share_result_value_code");
            if (!TextUtils.isEmpty(code)) {
                shareCode = code;
                // Writing the code into the field also fires the text watcher.
                organizationInput.setText(shareCode);
                queryStore(shareCode, true);
            }
            logger.debug("onActivityResult" + code);
        } else if (requestCode == 8 && data != null) {
            // The selection screen returns the store id and name under these keys, and no server
            // lookup is made. If the id extra is absent, storeId becomes null, which the send
            // check treats as empty.
            storeId = data.getStringExtra("extra_select_city_code");
            organizationName = data.getStringExtra("extra_select_city_name");
            showAddress(organizationName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This null check guards the case where the activity is destroyed before loadStoreRoot has
        // created the container.
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
