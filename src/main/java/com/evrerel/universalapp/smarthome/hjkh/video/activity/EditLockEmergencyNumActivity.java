/*
 * Edits the emergency phone number of a lock, launched through start() with the device id and
 * current number. A title-bar action view acts as the save button, and one click handler serves
 * both it and the clear button by checking view ids. Save checks the number with a phone-number
 * validator and either toasts an input error or sends the number, with the login account and
 * device id, to the lock service. A success code closes the screen; other codes and failures show
 * an error.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.net.api.ApiClient;
import app.smarthome.util.RegexValidator;
import app.user.UserInfo2;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.network.api.LockService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class EditLockEmergencyNumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Lock id passed by start() and sent with the update request.
     */
    private String deviceId;

    /**
     * Number shown at launch; may be null or empty, in which case the field starts blank.
     */
    private String emergencyPhone;

    private EditText numberEdit;

    private ImageView clearButton;

    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_edit_emergency_num);
        deviceId = getIntent().getStringExtra("extra_device_id");
        emergencyPhone = getIntent().getStringExtra("lock_emergency_phone");
        initViews();
    }

    private void initViews() {
        numberEdit = (EditText) findViewById(AppResources.IdRes.et_num);
        clearButton = (ImageView) findViewById(AppResources.IdRes.iv_clear);
        initTitleBar(getString(AppResources.StringRes.hekanhu_emergency_phone_num));
        // The inherited title-bar action view serves as the save button, with this activity as its
        // click listener.
        expandView.setText(getString(AppResources.StringRes.hekanhu_common_save));

        expandView.setVisibility(View.VISIBLE);
        expandView.setOnClickListener(this);

        // Save starts disabled; the text watcher is attached only after the prefill below, so
        // setting the existing number does not fire it and save stays disabled until the user
        // edits.
        expandView.setEnabled(false);
        if (!TextUtils.isEmpty(emergencyPhone)) {
            numberEdit.setText(emergencyPhone);
            numberEdit.setSelection(emergencyPhone.length());
        }


        clearButton.setOnClickListener(this);

        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No trimming here, so input such as "  " enables save; the phone-number check on
                // click then rejects it with a toast.
                if (s.toString().isEmpty()) {
                    expandView.setEnabled(false);
                } else {
                    expandView.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Launches this screen; the two extra keys must match the ones read in onCreate.
     */
    public static void start(Context context, String deviceId, String phone) {
        Intent intent = new Intent(context, EditLockEmergencyNumActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("lock_emergency_phone", phone);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: iv_clear empties the field, tv_expand is the save action.
        int id = v.getId();
        if (id == AppResources.IdRes.iv_clear) {
            numberEdit.setText("");
            expandView.setEnabled(false);
        } else if (id == AppResources.IdRes.tv_expand) {
            String num = numberEdit.getText().toString();
            // Only a number that passes the validator reaches the network; anything else shows a
            // short toast.
            if (RegexValidator.isPhoneNumber(num)) {
                updateEmergencyNum(num);
            } else {
                ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_invite_phone_input_error);
            }
        }
    }

    private void updateEmergencyNum(String phone) {
        // Sends the login account, lock id and new number, subscribing on the IO scheduler and
        // observing on the main thread so the callbacks can touch the UI.
        disposables.add(ApiClient.getInstance().createService(LockService.class)
                .setEmergencyPhone(UserInfo2.getInstance().getLoginAccount(), deviceId, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        dismissLoadingDialog();
                        // An integer code of 0 means success and just closes the screen; no result
                        // is passed back to the caller.
                        if (result.getCode() == 0) {
                            finish();
                        } else {
                            showToast(getString(AppResources.StringRes.hekanhu_request_error));
                        }
                        // Logs the raw result for both success and error codes.
                        logger.debug(result.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing failure dismisses the dialog, logs the message
                        // and defers to the inherited error handler.
                        dismissLoadingDialog();
                        logger.error(e.getMessage());
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
