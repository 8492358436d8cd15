/*
 * Collects a device code typed across four input boxes and uses it to bind a camera through a
 * smart-link flow. It then either hands off to a waiting screen or reports that the device is
 * already bound. The static start helpers pack the mac model, bind-jump URL, device id and an
 * optional add-device model into the intent, and onCreate reads them back into fields. The next
 * button joins the four boxes into one code and runs prepare, then start, on a CLXSmartLinkWr; the
 * loading dialog shown before prepare is dismissed once either callback reports a result. From
 * onCreate until onDestroy the activity is also registered as a camera message listener, reacting
 * to add-camera errors that name a previous owner's account.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import common.app.base.R;
import app.smarthome.util.AppStatistics;
import app.config3.AppConfig;
import app.user.UserInfo2;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.DialogUtil;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.smartlinkopt.CLXSmartLinkCallback;
import com.bradevio.smartlinkopt.CLXSmartLinkWr;
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Implements OnCameraMessageListener so add-camera error messages from the IoT SDK reach the same
 * screen that started the binding.
 */
public class EnterDeviceCodeActivitySD extends BaseActivity implements OnCameraMessageListener {

    /**
     * Each box holds one segment of the code; the next button concatenates the four segments in
     * order.
     */
    private EditText code1EditText;
    private EditText code2EditText;
    private EditText code3EditText;
    private EditText code4EditText;

    private Button nextButton;
    /**
     * Filled from intent extras in onCreate and passed on unchanged to AddDeviceWaitActivity after
     * a successful start.
     */
    private MacModel macModel;
    /**
     * When non-empty, it is parsed as a URI and opened with an implicit intent before the screen
     * finishes in the already-bound cases; when empty, the screen just finishes.
     */
    private String urlBindJump;
    private String deviceId;
    /**
     * Null when the screen was opened through start, which never puts this extra, because
     * Bundle.getParcelable returns null for a missing key.
     */
    private AddDeviceAllModel addDeviceAllModel;

    private static TagLogger logger = TagLogger.getLogger("EnterDeviceCodeActivitySD");

    /**
     * Opens the screen without an add-device model, so addDeviceAllModel stays null after
     * onCreate.
     */
    public static void start(Context context,
                             MacModel macModel,String urlBindJump,String deviceId) {
        Intent intent = new Intent(context, EnterDeviceCodeActivitySD.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", macModel);
        intent.putExtras(bundle);
        intent.putExtra("deviceId",deviceId);
        intent.putExtra("urlBindJump",urlBindJump);
        context.startActivity(intent);
    }

    /**
     * Stores modelName under the "deviceId" key, so onCreate reads it into the deviceId field;
     * putExtras adds the bundle's entries alongside the string extras already set.
     */
    public static void startWithDeviceModel(Context context, MacModel macModel, String modelName, String urlBindJump, AddDeviceAllModel addDeviceAllModel) {
        Intent intent = new Intent(context,EnterDeviceCodeActivitySD.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", macModel);
        bundle.putParcelable("addDeviceAllModel",addDeviceAllModel);
        intent.putExtra("deviceId",modelName);
        intent.putExtra("urlBindJump",urlBindJump);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_enter_device_code_sd);
        // Both start helpers always put extras, so getExtras is non-null when the screen is opened
        // through them.
        Bundle bundle = getIntent().getExtras();
        macModel = (MacModel) bundle.get("extra_mac_model");
        urlBindJump = getIntent().getStringExtra("urlBindJump");
        deviceId = getIntent().getStringExtra("deviceId");
        addDeviceAllModel = (AddDeviceAllModel) getIntent().getExtras().getParcelable("addDeviceAllModel");
        // Paired with the unregister call in onDestroy, so add-camera errors are only delivered
        // while this screen exists.
        CameraDeviceManager.getInstance().getIotSdk().registerCameraMessageListener(this);
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        code1EditText = findViewById(R.id.et_code1);
        code2EditText = findViewById(R.id.et_code2);
        code3EditText = findViewById(R.id.et_code3);
        code4EditText = findViewById(R.id.et_code4);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is reported with the global AppConfig.deviceId, not this screen's
                // deviceId field.
                AppStatistics.reportEvent("Connection_p2_nextstep", AppConfig.deviceId, 0);
                String code1 = code1EditText.getText().toString();
                String code2 = code2EditText.getText().toString();
                String code3 = code3EditText.getText().toString();
                String code4 = code4EditText.getText().toString();
                // Segments are joined with no separator: for example "AB12", "CD34", "" and ""
                // give "AB12CD34". Only a fully empty code is rejected later.
                String code = code1 + code2 + code3 + code4;
                bindCameraWired(code);
            }
        });

        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDeviceMainActivity.launch(EnterDeviceCodeActivitySD.this);
            }
        });

        code1EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the box's length after the edit; only a length of exactly 4 moves focus
                // on, so a longer pasted value leaves focus where it is.
                if (code1EditText.getText().toString().length() == 4) {
                    code2EditText.requestFocus();
                }
            }
        });
        code2EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (code2EditText.getText().toString().length() == 4) {
                    code3EditText.requestFocus();
                }
            }
        });
        // No watcher is attached to the fourth box, since no box follows it.
        code3EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (code3EditText.getText().toString().length() == 4) {
                    code4EditText.requestFocus();
                }
            }
        });
    }
    /**
     * Asynchronous: it shows the loading dialog and returns at once, and the two nested callbacks
     * decide the outcome.
     */
    public void bindCameraWired(String verifyCode) {
        logger.debug("start bindCameraWired verifyCode" + verifyCode);
        // Rejects only an empty joined code, showing a prompt toast and making no SDK call.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showShortMessage("请输入设备序列号");
            return;
        }
        showLoadingDialog("");
        // The logged-in account goes into the smart-link wrapper and is later compared with the
        // owner account reported by start.
        String userName = UserInfo2.getInstance().getLoginAccount();
        // The prepare step must finish with code 0 before start is called. Any other prepare
        // result, or a null response, hides the loading dialog and reports an error.
        final CLXSmartLinkWr smartLink = new CLXSmartLinkWr(userName, AppConfig.packageName, "", "a1", verifyCode, 1);
        smartLink.prepare(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
            @Override
            public void onResponse(CLXSmartLinkResponse response) {
                if (response != null) {
                    logger.debug("resultObj = " + response.toString());
                    if (response.getCode() == 0) {
                        smartLink.start(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
                            @Override
                            public void onResponse(CLXSmartLinkResponse response) {
                                // Dismissed first, so every start outcome clears the loading
                                // dialog, including the code 5019 branch with empty data.
                                hideProgress(EnterDeviceCodeActivitySD.this);
                                logger.debug(String.format(">>>>>>> %s <<<<<<", response));
                                if (response.getCode() == 0) {
                                    // On code 0 the verify code and all stored extras go to the
                                    // waiting screen; this activity is not finished, so it stays
                                    // on the back stack.
                                    AddDeviceWaitActivity.startWithVerifyCode(EnterDeviceCodeActivitySD.this, getMacModel(EnterDeviceCodeActivitySD.this),
                                            getAddDeviceAllModel(EnterDeviceCodeActivitySD.this), getUrlBindJump(EnterDeviceCodeActivitySD.this), getDeviceId(EnterDeviceCodeActivitySD.this), verifyCode);
                                } else if (response.getCode() == 5019) {
                                    // In this branch the response data carries the existing
                                    // owner's account; when that data is empty, nothing further
                                    // happens.
                                    logger.debug("已绑定");
                                    String exiterUserName = response.getData();
                                    if (!TextUtils.isEmpty(exiterUserName)) {
                                        String userName = UserInfo2.getInstance().getLoginAccount();
                                        // Same account: the optional bind URL is opened, a toast
                                        // says the device is already bound to this user, and the
                                        // screen closes without a dialog.
                                        if (exiterUserName.equals(userName)) {
                                            if(!TextUtils.isEmpty(getUrlBindJump(EnterDeviceCodeActivitySD.this))){
                                                Intent bindIntent = new Intent();
                                                bindIntent.setData(Uri.parse(getUrlBindJump(EnterDeviceCodeActivitySD.this)));
                                                startActivity(bindIntent);
                                            }
                                            showToastMessage(EnterDeviceCodeActivitySD.this,getString(R.string.hekanhu_device_binded_by_self));
                                            finish();
                                        } else {
                                            // Masks the middle four digits of an eleven-digit run,
                                            // so "12345678901" becomes "123****8901"; text without
                                            // such a run is shown unchanged.
                                            String phone = exiterUserName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                                            // The screen stays open until the user confirms;
                                            // confirming opens the bind URL if it is set and then
                                            // finishes.
                                            DialogUtil.createConfirmDialog(EnterDeviceCodeActivitySD.this, "该设备已被" + phone + "绑定",
                                                    R.string.hekanhu_common_confirm, new DialogUtil.OnButtonClickListener() {
                                                        @Override
                                                        public void onClick2() {
                                                            if(!TextUtils.isEmpty(getUrlBindJump(EnterDeviceCodeActivitySD.this))){
                                                                Intent bindIntent = new Intent();
                                                                bindIntent.setData(Uri.parse(getUrlBindJump(EnterDeviceCodeActivitySD.this)));
                                                                startActivity(bindIntent);
                                                            }
                                                            finish();
                                                        }
                                                    }).show();
                                        }
                                    }

                                } else {
                                    // Any other start code shows the generic code-error toast and
                                    // leaves the boxes as typed, so the user can correct them and
                                    // retry.
                                    showErrorToast(EnterDeviceCodeActivitySD.this, getString(R.string.hekanhu_code_error));
                                }
                            }
                        });
                        // Returning here keeps the error handling below from running while start
                        // is still pending; the start callback dismisses the dialog itself.
                        return;
                    }
                }
                // Reached when prepare returns a null response or a non-zero code.
                hideProgress(EnterDeviceCodeActivitySD.this);
                showErrorToast(EnterDeviceCodeActivitySD.this, getString(R.string.hekanhu_code_error));
            }
        });
    }

    /**
     * These static helpers take the activity as a parameter, and the anonymous callbacks call them
     * with EnterDeviceCodeActivitySD.this.
     */
    public static void showErrorToast(EnterDeviceCodeActivitySD activity, String message) {
        activity.showToast(message);
    }

    public static void hideProgress(EnterDeviceCodeActivitySD activity) {
        activity.dismissLoadingDialog();
    }

    public static void showToastMessage(EnterDeviceCodeActivitySD enterDeviceCodeActivity,String message){
        enterDeviceCodeActivity.showToast(message);
    }

    /**
     * Each accessor returns a field set in onCreate, which is null if the matching extra was
     * absent.
     */
    public static MacModel getMacModel(EnterDeviceCodeActivitySD activity) {
        return activity.macModel;
    }
    public static String getUrlBindJump(EnterDeviceCodeActivitySD activity) {
        return activity.urlBindJump;
    }

    public static String getDeviceId(EnterDeviceCodeActivitySD activity) {
        return activity.deviceId;
    }
    public static AddDeviceAllModel getAddDeviceAllModel(EnterDeviceCodeActivitySD activity) {
        return activity.addDeviceAllModel;
    }


    public static TagLogger getLogger() {
        return EnterDeviceCodeActivitySD.logger;
    }

    /**
     * Return the views bound in initViews; they are null until initViews has run.
     */
    public static EditText getCode1EditText(EnterDeviceCodeActivitySD enterDeviceCodeActivity) {
        return enterDeviceCodeActivity.code1EditText;
    }
    public static EditText getCode2EditText(EnterDeviceCodeActivitySD enterDeviceCodeActivity) {
        return enterDeviceCodeActivity.code2EditText;
    }
    public static EditText getCode3EditText(EnterDeviceCodeActivitySD enterDeviceCodeActivity) {
        return enterDeviceCodeActivity.code3EditText;
    }
    public static EditText getCode4EditText(EnterDeviceCodeActivitySD enterDeviceCodeActivity) {
        return enterDeviceCodeActivity.code4EditText;
    }

    @Override
    public void onCameraMessage(MessageType messageType, Object object, Map<String, String> map) {
        logger.debug("onCameraMessage, messageType = " + messageType + "map = " + map + "object = " + object);
        String oldMobile = null;
        if (messageType.equals(OnCameraMessageListener.MessageType.AddNewCameraError)) {
            if (object != null) {
                // The payload is turned into text with String.valueOf and parsed as a JSON object;
                // only an errorcode of "1113" leads to a reaction.
                JSONObject json = JSON.parseObject(String.valueOf(object));
                if (json != null) {
                    if (json.get("errorcode").equals("1113")) {
                        oldMobile = json.get("oldmobile").toString();
                        // The dialog branch covers both an empty previous owner and a different
                        // account; only an exact match with the logged-in account takes the toast
                        // branch.
                        if (TextUtils.isEmpty(oldMobile) || !UserInfo2.getInstance().getLoginAccount().equals(oldMobile)) {
                            // When oldMobile is empty, masking is skipped and the dialog names no
                            // owner.
                            String name = oldMobile;
                            if (!TextUtils.isEmpty(oldMobile)) {
                                name = oldMobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                            }
                            DialogUtil.createConfirmDialog(this, "该设备已被" + name + "绑定",
                                    R.string.hekanhu_common_confirm, new DialogUtil.OnButtonClickListener() {
                                        @Override
                                        public void onClick2() {
                                            if(!TextUtils.isEmpty(getUrlBindJump(EnterDeviceCodeActivitySD.this))){
                                                Intent intent = new Intent();
                                                intent.setData(Uri.parse(getUrlBindJump(EnterDeviceCodeActivitySD.this)));
                                                startActivity(intent);
                                            }
                                            finish();
                                        }
                                    }).show();
                        } else if (UserInfo2.getInstance().getLoginAccount().equals(oldMobile)) {
                            // Unlike the smart-link path, the toast comes before the bind URL is
                            // opened; the screen finishes afterwards either way.
                            showToast(getString(R.string.hekanhu_device_binded_by_self));
                            if(!TextUtils.isEmpty(urlBindJump)){
                                Intent bindIntent = new Intent();
                                bindIntent.setData(Uri.parse(urlBindJump));
                                startActivity(bindIntent);
                            }
                            finish();
                        }

                    }
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the registration made in onCreate.
        CameraDeviceManager.getInstance().getIotSdk().unRegisterCameraMessageListener(this);
    }

    @Override
    public void onCameraOnline(String srcId, String groupNo, Object obj) {
        // Online and offline events are only logged; the binding flow does not depend on them.
        logger.debug("onCameraOnline, macId = " + srcId);
    }

    @Override
    public void onCameraOffline(String srcId, String groupNo, Object obj) {
        logger.debug("onCameraOffline, macId = " + srcId);
    }
}
