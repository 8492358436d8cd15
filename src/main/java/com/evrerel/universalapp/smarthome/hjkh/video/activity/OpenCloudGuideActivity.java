/*
 * Shows a cloud-storage guide for one device, with a buy button for owners and only a tip for
 * shared users. start() passes the device id and shared flag as extras, onCreate reads them and
 * builds the views, and tapping buy fetches a purchase URL with RxJava. On success the URL opens
 * in WebViewActivity and this screen closes. While the screen exists, it also closes on any
 * RefreshEvent, and onDestroy cancels any URL request still pending.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.speaker.AppResources;
import app.net.api.CloudPkgHelper;
import app.net.api.DeviceManager;
import app.net.api.FlagStore;
import app.log2.TagLogger;
import app.smarthome.event.RefreshEvent;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenCloudGuideActivity extends BaseActivity {

    private String deviceId;
    private boolean shared;
    private TextView tipsView;
    private TextView buyView;
    private CompositeDisposable disposables;

    private static TagLogger LOGGER = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_open_cloud_guide);
        // Paired with the unregister in onDestroy; while registered, a RefreshEvent posted from
        // anywhere closes this screen.
        EventBus.getDefault().register(this);
        initTitleBar("消息通知");
        readIntentArgs();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Disposing stops a pending URL request from delivering to its observer, so it cannot
        // start an activity or show a toast after destruction.
        disposables.dispose();
    }

    /**
     * Always delivered on the main thread, whatever thread posted the event, so calling finish()
     * here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        finish();
    }

    private void readIntentArgs() {
        deviceId = getIntent().getStringExtra("deviceId");
        // Defaults to false when the extra is absent, so such a caller gets the owner layout with
        // the buy button.
        shared = getIntent().getBooleanExtra("isShared", false);
        // Created during onCreate, before any buy click can add a request to it and before
        // onDestroy disposes it.
        disposables = new CompositeDisposable();
    }

    private void initViews() {
        tipsView = (TextView) findViewById(AppResources.IdRes.tv_cloud_guide_tips);
        buyView = (TextView) findViewById(AppResources.IdRes.tv_cloud_guide_buy);

        // Shared users get an invisible buy button that still takes its layout space and has no
        // click listener.
        if (shared) {
            tipsView.setText(AppResources.StringRes.hekanhu_open_cloud_guide_shared);
            buyView.setVisibility(View.INVISIBLE);
        } else {
            tipsView.setText(AppResources.StringRes.hekanhu_open_cloud_guide_owner);
            buyView.setVisibility(View.VISIBLE);
            buyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is made only when FlagStore reports enabled; otherwise only a
                    // network-error toast appears.
                    if (FlagStore.getInstance().isEnabled()) {
                        requestCloudPkgUrl();
                    } else {
                        showToast(getString(AppResources.StringRes.hekanhu_network_error));
                    }
                }
            });
        }
    }

    private void requestCloudPkgUrl() {
        // Starts as the device id and becomes the camera serial number only when DeviceManager has
        // a camera for this id and CameraDeviceManager finds it by source id; otherwise the raw id
        // is sent.
        String serialNo = deviceId;
        if (DeviceManager.getInstance().hasCamera(deviceId)) {
            CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraBySrcId(deviceId);
            if (cameraInfo != null) {
                serialNo = cameraInfo.getSerialNumber();
            }
        }
        // Results are observed on the main thread so the UI work below is allowed, and the
        // subscription is tracked for cancellation in onDestroy.
        disposables.add(CloudPkgHelper.fetchCloudPkgUrl(serialNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CloudPkgUrl>() {
                    @Override
                    public void onNext(CloudPkgUrl value) {
                        LOGGER.debug("getCloudPkgUrl:" + value);
                        // Code 0 opens the returned URL in WebViewActivity and closes this guide;
                        // any other code logs the server message and shows a request-error toast.
                        if (value.getCode() == 0) {
                            Intent intent = new Intent(OpenCloudGuideActivity.this, WebViewActivity.class);
                            intent.putExtra("title", "开通云存储");
                            intent.putExtra("url", value.getUrl());
                            startActivity(intent);
                            finish();
                        } else {
                            LOGGER.error("getCloudPkgUrl fail:" + value.getMsg());
                            showToast(getString(AppResources.StringRes.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged: no toast appears and the screen stays open.
                        LOGGER.error("getCloudPkgUrl fail:" + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    // 启动OpenCloudGuideActivity
    public static void start(Context context, String deviceId, boolean isShared) {
        // These extra keys must match the ones readIntentArgs reads.
        Intent intent = new Intent(context, OpenCloudGuideActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("isShared", isShared);
        context.startActivity(intent);
    }
}
