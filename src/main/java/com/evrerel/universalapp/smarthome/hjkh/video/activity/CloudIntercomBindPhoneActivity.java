/*
 * Edits the cloud-intercom phone number for a device and returns it to the caller. start launches
 * it for a result, with the device id and the current number under the standard phone-number extra
 * key. The received number pre-fills the input and serves as the baseline: save sends a request
 * only when the text differs from it. When the server accepts the number (code 0), the baseline is
 * updated and returned with result code 16, and the screen closes. The clear button's visibility
 * follows the input length.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.net.api.ApiClient;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.network.api.CameraService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 绑定云对讲手机号活动类
 */
public class CloudIntercomBindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private static TagLogger logger = TagLogger.getLogger("CloudIntercomBindPhoneActivity");

    private ImageView backButton;
    private TextView saveButton;
    private EditText phoneInput;
    private ImageView clearButton;

    /**
     * Baseline number: it comes from the intent, is replaced only after a successful save, and is
     * the value sendResult returns.
     */
    private String phoneNumber;

    private String deviceId;
    private CompositeDisposable disposables;

    /**
     * Request code 16 is the same number used as the result code in sendResult.
     */
    public static void start(BaseActivity activity, String deviceId, String phone) {
        Intent i = new Intent(activity, CloudIntercomBindPhoneActivity.class);
        i.putExtra("extra_device_id", deviceId);
        i.putExtra("android.intent.extra.PHONE_NUMBER", phone);
        activity.startActivityForResult(i, 16);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_cloud_intercom_bind_phone);


        deviceId = getIntent().getStringExtra("extra_device_id");
        if(TextUtils.isEmpty(deviceId)) {
            finish();
        }
        disposables = new CompositeDisposable();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * Must be called before finish() so the caller receives the result; CloudIntercomActivity
     * reads extra_result only when the result code is 16.
     */
    private void sendResult() {
        Intent intent = new Intent();
        intent.putExtra("extra_result", phoneNumber);
        setResult(16, intent);
    }

    private void initViews() {
        backButton = findViewById(AppResources.IdRes.iv_back);
        saveButton = findViewById(AppResources.IdRes.tv_save);
        phoneInput = findViewById(AppResources.IdRes.et_number);
        clearButton = findViewById(AppResources.IdRes.iv_number_clear);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // If no number was passed, the input stays empty and the clear button is not changed here.
        phoneNumber = getIntent().getStringExtra("android.intent.extra.PHONE_NUMBER");
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneInput.setText(phoneNumber);
            clearButton.setVisibility(View.VISIBLE);
            // Places the cursor after the pre-filled digits.
            phoneInput.setSelection(phoneNumber.length());
        }

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, clearing the input leaves a length of 0 and hides the button;
                // typing one digit shows it again.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.iv_number_clear) {
            // Setting empty text fires the watcher, which hides the clear button.
            phoneInput.setText("");
        } else if (id == AppResources.IdRes.tv_save) {
            // The raw input is compared with the last accepted or received number. An equal value
            // shows the "already bound" toast and sends no request.
            if (!phoneInput.getText().toString().equals(phoneNumber)) {
                // phoneNumber is replaced only after the server accepts the new number, so saving
                // the same text again after a failed request sends it again.
                submitPhone();
            } else {
                ToastUtil.showShortMessage(getString(AppResources.StringRes.hekanhu_phone_number_already_binded));
            }
        } else if (id == AppResources.IdRes.iv_back) {
            finish();
        }
    }

    /**
     * 提交手机号到服务器
     */
    private void submitPhone() {
        showLoadingDialog("");
        // The text is captured when the request is sent, so edits made while it is pending do not
        // change what is stored on success.
        final String phone = phoneInput.getText().toString();

        disposables.add(ApiClient.getInstance().createService(CameraService.class).addCloudTalkPhone(deviceId, phone)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Result>() {
            @Override
            public void onError(Throwable e) {
                logger.error(e.toString());
                dismissLoadingDialog();
                // On failure the screen stays open with the typed text, and phoneNumber is
                // unchanged.
                showNetworkError(e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Result result) {
                logger.debug("getPhone onNext");
                dismissLoadingDialog();
                // Result exposes the code as a number, so success is compared with 0 using ==.
                if (result.getCode() == 0) {
                    phoneNumber = phone;
                    sendResult();
                    finish();
                } else {
                    logger.error("addPhone fail, code = " + result.getCode());
                    // A rejected number shows a generic error toast; the screen stays open and the
                    // baseline is kept.
                    showToast(getString(AppResources.StringRes.hekanhu_request_error));
                }
            }
        }));
    }
}
