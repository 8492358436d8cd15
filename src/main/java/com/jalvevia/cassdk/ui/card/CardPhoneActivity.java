/*
 * Runs the phone-binding step of downloading the online ID. The user enters an 11-character phone
 * number and requests an SMS code, then submits the code. Both requests are PhoneRequest objects
 * built from the bizSerialNum kept in the default MMKV store, with the same auth mode and the
 * AppConfig app id and name. Once the code is verified, the name, ID number and photo saved in
 * MMKV earlier are read back. finishAll() is called, and the result then goes to the static
 * certListener and cardListener, which callers set before this screen opens. The submit button
 * starts disabled, and getSubmitButton exposes it to code outside the activity.
 */
package com.jalvevia.cassdk.ui.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.ui.card.listener.CodeTextWatcher;
import app.network.ApiUtils;
import app.network.ResponseCallback;
import app.config.AppConfig;

import c.a.a.R;

import com.google.gson.reflect.TypeToken;
import com.jalvevia.cassdk.model.BaseResponse;
import com.jalvevia.cassdk.model.CtidResponse;
import com.jalvevia.cassdk.model.Empty;
import com.jalvevia.cassdk.model.PhoneRequest;
import com.jalvevia.cassdk.sdk.OnCardListener;
import com.jalvevia.cassdk.sdk.OnCertListener;
import com.jalvevia.cassdk.ui.BaseFragmentActivity;
import com.jalvevia.cassdk.widget.TimerButton;
import okhttp3.Call;
import com.tencent.mmkv.MMKV;

public class CardPhoneActivity extends BaseFragmentActivity implements View.OnClickListener {

    public EditText phoneInput;
    public EditText codeInput;
    public TimerButton sendCodeButton;
    public TextView submitButton;
    public String phoneNumber;
    public String verifyCode;

    // 绑定手机下载证书回调
    public static OnCertListener certListener;
    // 绑定手机凭证下载回调
    public static OnCardListener cardListener;

    @Override
    @Keep
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tb_code) {
            // Checks run in order: empty input, then length, then the stored serial number, and
            // the first failure shows a toast and stops. Only the length is tested, so
            // "1380013800" (10 characters) is rejected but any 11 characters pass.
            phoneNumber = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                showToast("请输入手机号码");
                return;
            }
            if (phoneNumber.length() != 11) {
                showToast("手机号码不足11位");
                return;
            }
            String bizSerialNum = MMKV.defaultMMKV().decodeString("bizSerialNum");
            if (TextUtils.isEmpty(bizSerialNum)) {
                showToast("业务流水号为空");
                return;
            }
            // The countdown starts as soon as validation passes, before the request is sent.
            sendCodeButton.startTimer();
            PhoneRequest params = new PhoneRequest(bizSerialNum, phoneNumber);
            params.setAuthMode("P143");
            params.setCtidAppId(AppConfig.appId);
            params.setCtidAppName(AppConfig.ctidAppName);

            // The TypeToken tells ResponseCallback how to parse the body. As the cast in the
            // submit branch shows, onSuccess receives the inner data object rather than the
            // BaseResponse wrapper.
            ApiUtils.createApi().getDownloadCtidPhoneCode(params, new ResponseCallback(this, new TypeToken<BaseResponse<Empty>>() {
            }.getType()) {

                @Override
                public void onSuccess(Call call, Object bean) {
                    showCodeSentMessage(CardPhoneActivity.this,"验证码发送成功");
                }
            });
        } else if (id == R.id.btn_submit) {
            // The phone number is read again here rather than reused from the send-code branch, so
            // an edit made after sending is what gets verified.
            phoneNumber = phoneInput.getText().toString().trim();
            verifyCode = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                showToast("请输入手机号码");
                return;
            }
            if (phoneNumber.length() != 11) {
                showToast("手机号码不足11位");
                return;
            }
            if (TextUtils.isEmpty(verifyCode)) {
                showToast("请输入验证码");
                return;
            }
            String bizSerialNum = MMKV.defaultMMKV().decodeString("bizSerialNum");
            if (TextUtils.isEmpty(bizSerialNum)) {
                showToast("业务流水号为空");
                return;
            }
            // This is the three-argument form, which adds the entered code to the same fields the
            // send-code request uses.
            PhoneRequest params = new PhoneRequest(bizSerialNum, phoneNumber, verifyCode);
            params.setAuthMode("P143");
            params.setCtidAppId(AppConfig.appId);
            params.setCtidAppName(AppConfig.ctidAppName);

            ApiUtils.createApi().verifyDownloadCtidPhoneCode(params, new ResponseCallback(this, new TypeToken<BaseResponse<CtidResponse>>() {
            }.getType()) {

                @Override
                public void onSuccess(Call call, Object bean) {
                    CtidResponse ctidResponse = (CtidResponse) bean;
                    // These values come from MMKV, stored by an earlier step, not from this
                    // response. Any key that was never written decodes as null.
                    String name = MMKV.defaultMMKV().decodeString("name");
                    String idcard = MMKV.defaultMMKV().decodeString("idcard");
                    String face = MMKV.defaultMMKV().decodeString("photoBase64");
                    showDownloadingMessage(CardPhoneActivity.this,"网证下载成功，出码中");
                    finishAll();
                    // The listeners are called after finishAll(). The activity is still passed to
                    // getCertFinish as the first argument.
                    if (getCertListener() != null) {
                        getCertListener().getCertFinish(CardPhoneActivity.this, ctidResponse.getCtid(), ctidResponse.getBid(), name, idcard, face);
                    }
                    if (getCardListener() != null) {
                        // displayMode decides how much personal data reaches cardListener. With 0,
                        // the name, ID number and photo are all sent as "". With 1, the name and
                        // ID number are sent and the photo is "". With 2 or more, all three are
                        // sent.
                        getCardListener().downloadSucc(ctidResponse.getBid(),AppConfig.displayMode < 1 ? "" : name,AppConfig.displayMode < 1 ? "" : idcard,AppConfig.displayMode < 2 ? "" : face);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_phone_activity);
        showTitleBar(true, "绑定手机");
        submitButton = findViewById(R.id.btn_submit);
        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_code);
        sendCodeButton = findViewById(R.id.tb_code);
        // Submit starts greyed out and disabled. CodeTextWatcher, given this activity, watches the
        // code field.
        submitButton.setBackgroundResource(R.drawable.bg_btn_mask);
        submitButton.setEnabled(false);
        // Prefills the phone from the download parameters when the caller supplied them.
        if (AppConfig.downParams != null) {
            phoneInput.setText(AppConfig.downParams.getPhone());
        }
        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        View focusView = getCurrentFocus();
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
    }

    /**
     * These static helpers let other classes and the anonymous callbacks reach this activity's
     * button and toast.
     */
    public static TextView getSubmitButton(CardPhoneActivity phoneActivity) {
        return phoneActivity.submitButton;
    }

    public static OnCertListener getCertListener() {
        return certListener;
    }

    public static OnCardListener getCardListener() {
        return cardListener;
    }

    public static void showCodeSentMessage(CardPhoneActivity phoneActivity, String msg) {
        phoneActivity.showToast(msg);
    }

    public static void showDownloadingMessage(CardPhoneActivity phoneActivity, String msg) {
        phoneActivity.showToast(msg);
    }

}
