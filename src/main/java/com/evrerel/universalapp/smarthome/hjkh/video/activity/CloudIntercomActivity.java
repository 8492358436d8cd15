/*
 * Shows the phone number bound to a cat-eye device for cloud intercom and opens the editor for it.
 * loadPhone fetches the number when the screen is created. Tapping the row launches
 * CloudIntercomBindPhoneActivity with the current number, and onActivityResult takes the new
 * number back when that screen returns result code 16. The phone field is shared by all three
 * steps, so it always holds the last loaded or returned value.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.speaker.AppResources;
import app.net.api.ApiClient;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudTalkResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置云对讲活动类，提供绑定手机号设置给猫眼的功能
 */
public class CloudIntercomActivity extends BaseActivity {


    private static TagLogger logger = TagLogger.getLogger("CloudIntercomActivity");
    private CompositeDisposable disposables;
    private String deviceId;
    /**
     * Starts empty so that a tap before loading finishes passes "" to the editor rather than null.
     */
    private String phone = "";
    private TextView phoneView;

    public static void start(Context activity, String deviceId) {
        Intent i = new Intent(activity, CloudIntercomActivity.class);
        i.putExtra("extra_device_id", deviceId);
        activity.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_cloud_intercom);

        deviceId = getIntent().getStringExtra("extra_device_id");
        // An empty device id finishes the screen, since every request is keyed on it.
        if(TextUtils.isEmpty(deviceId)) {
            finish();
        }
        disposables = new CompositeDisposable();
        initViews();
        loadPhone();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * 加载绑定的手机号
     */
    private void loadPhone() {
        // The lookup runs on the io scheduler and reports on the main thread so that onNext can
        // set phoneView directly; disposing in onDestroy cancels it.
        disposables.add(ApiClient.getInstance().createService(CameraService.class).getCloudTalkPhone(deviceId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<CloudTalkResult>() {
            @Override
            public void onError(Throwable e) {
                logger.error(e.toString());
                // On failure an error is shown and phone keeps its previous value.
                showNetworkError(e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(CloudTalkResult result) {
                logger.debug("getPhone onNext");
                // The code is a string here. The "phone" entry is read from the data map and
                // converted with toString; a missing entry is shown as an empty number.
                if (result.getCode().equals("0")) {
                    //更新手机号
                    Object phoneEntry = result.getData().get("phone");
                    phone = phoneEntry == null ? "" : phoneEntry.toString();
                    phoneView.setText(phone);
                } else {
                    // A non-zero code is only logged; the shown number and phone are left
                    // unchanged.
                    logger.error("getPhone fail, code = " + result.getCode());
                }
            }
        }));
    }

    private void initViews() {

        phoneView = findViewById(AppResources.IdRes.tv_bind_phone);
        findViewById(AppResources.IdRes.rl_bind_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the current number lets the editor pre-fill it and detect an unchanged
                // save.
                CloudIntercomBindPhoneActivity.start(CloudIntercomActivity.this, deviceId, phone);
            }
        });

        findViewById(AppResources.IdRes.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //绑定手机号成功
        if (resultCode == 16) {
            phone = data.getStringExtra("extra_result");
            phoneView.setText(phone);
        }
    }
}
