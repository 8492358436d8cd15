/*
 * Shows one camera's details and lets the user copy its id. onCreate binds the views first, then
 * reads the device id from the intent and requests the full device info on an IO thread, with the
 * result delivered on the main thread. The response code picks the outcome: "0" with data fills
 * five text fields, while any other code or an error shows a message. The request lives in a
 * CompositeDisposable that onDestroy disposes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.api.ApiClient;
import app.log2.TagLogger;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 摄像头设备
 */
public class DeviceInfoActivity extends BaseActivity {

    private static final TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tvCameraName;
    private TextView tvMacId;
    private TextView tvMacType;
    private Button btnCopy;
    private TextView tvFirmwareNumber;
    private TextView tvNetworkName;

    /**
     * Read from the "extra_device_id" intent extra and passed unchanged to the service; it is null
     * if the extra is absent.
     */
    private String mDeviceId;

    /**
     * Created in initData before the request is added to it; disposing it in onDestroy stops a
     * late response from writing to views of a destroyed screen.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_device_info);
        // initViews must run before initData, because the response callback writes to the
        // TextViews looked up there.
        initViews();
        initData();
    }

    private void initData() {
        mCompositeDisposable = new CompositeDisposable();
        mDeviceId = getIntent().getStringExtra("extra_device_id");
        loadDeviceInfo();
    }

    private void loadDeviceInfo() {
        // The loading dialog is dismissed in both onNext and onError; onComplete does nothing, so
        // those are the only paths that close it.
        showLoadingDialog("");
        // subscribeOn(io) keeps the network call off the UI thread, and observeOn(mainThread) lets
        // the callbacks touch views directly.
        mCompositeDisposable.add(ApiClient.getInstance().createService(CameraService.class).getFullDeviceInfo(mDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceFullInfoResult>() {
                    @Override
                    public void onNext(DeviceFullInfoResult deviceFullInfoResult) {
                        logger.debug("full device info result code: " + deviceFullInfoResult.getCode());
                        dismissLoadingDialog();
                        // The code is compared as a string. "0" with non-null data updates the
                        // views, "0" with null data changes nothing, "3006" shows the offline
                        // toast, and any other code shows the generic config error toast.
                        if (deviceFullInfoResult.getCode().equals("0")) {
                            DeviceFullInfoEntity deviceFullInfo = deviceFullInfoResult.getData();
                            if (deviceFullInfo != null) {
                                updateDeviceInfo(deviceFullInfo);
                            }
                        } else if (deviceFullInfoResult.getCode().equals("3006")) {
                            showToast(getString(AppResources.StringRes.hekanhu_device_offline_unable_get_config));
                        } else {
                            showToast(getString(AppResources.StringRes.hekanhu_device_error_get_config));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures are logged and then handed to
                        // BaseActivity.handleRequestError, which decides what the user sees.
                        logger.error(e.toString());
                        dismissLoadingDialog();
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Copies name, id, model (taken from getPrefixMacModel), Wi-Fi name and current firmware
     * version into their fields.
     */
    private void updateDeviceInfo(DeviceFullInfoEntity deviceFullInfo) {
        tvCameraName.setText(deviceFullInfo.getMac_name());
        tvMacId.setText(deviceFullInfo.getMac_id());
        tvMacType.setText(deviceFullInfo.getPrefixMacModel());
        tvNetworkName.setText(deviceFullInfo.getWifi_name());
        tvFirmwareNumber.setText(deviceFullInfo.getCurrent_version());
    }

    private void initViews() {
        tvTitle = findViewById(AppResources.IdRes.tv_title);
        ivBack = findViewById(AppResources.IdRes.iv_back);
        tvCameraName = findViewById(AppResources.IdRes.tv_camera_name);
        tvMacId = findViewById(AppResources.IdRes.tv_mac_id);
        tvMacType = findViewById(AppResources.IdRes.tv_mac_type);
        btnCopy = findViewById(AppResources.IdRes.btn_copy);
        tvFirmwareNumber = findViewById(AppResources.IdRes.tv_firmware_number);
        tvNetworkName = findViewById(AppResources.IdRes.tv_network_name);
        tvTitle.setText(getString(AppResources.StringRes.hekanhu_device_info));
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard service can come back null; then nothing is copied, but the
                // success toast below still shows.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the text currently shown in the id field, so a tap before the response
                // arrives copies whatever the layout holds.
                ClipData clipData = ClipData.newPlainText("", tvMacId.getText());
                if (cm != null) {
                    cm.setPrimaryClip(clipData);
                }
                showToast(getString(AppResources.StringRes.hekanhu_copy_success));
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any in-flight device-info request along with its UI callbacks.
        mCompositeDisposable.dispose();
    }
}
