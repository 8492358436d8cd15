/*
 * Screen that shows the name of a lock or gateway and, when start is tapped, either returns to the
 * add-device home (on Wi-Fi reconfiguration) or binds the device through CameraService.addCamera.
 * onCreate reads the extras written by start and picks the shown name: the gateway label replaces
 * the passed name, and on reconfiguration a name cached in DeviceManager wins over both. The bind
 * response decides the next screen by its string code, and for a gateway it also fires
 * stopGatewayMatch. Both requests share one CompositeDisposable that onDestroy disposes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.shared.core.R;
import app.net.api.ActivityCollector;
import app.net.api.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import app.net.api.RetrofitHelper;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.smarthome.devicelist.ConfirmDialogFactory;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.device.manage.AddDeviceModeManager;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.network.api.LockService;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;

import androidx.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class LockConfigActivity extends BaseActivity {

    private static final TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private String deviceId; //设备id
    /**
     * Filled from AppConfig.deviceId in onCreate and sent as the account argument of addCamera.
     */
    private String userAccount;
    private boolean reconfigWifi; //是否重新配置wifi

    private TextView lockNameView;
    private Button startButton;

    /**
     * Starts as the intent extra; when isGateway is true it is replaced by a fixed string resource
     * before being shown.
     */
    private String deviceName;
    private boolean isGateway;
    /**
     * Passed on unchanged to GatewayConnectFailedActivity when a gateway bind fails, and to
     * queryAddDeviceInfo from the bind-failed dialog.
     */
    private String bindJumpUrl; // 重新配网时 用于跳转

    /**
     * Holds the bind and stop-match subscriptions so that disposing it in onDestroy stops their
     * observers from running against a destroyed activity.
     */
    private CompositeDisposable disposables;

    /**
     * @param deviceId        设备id
     * @param isReconfigWifi  是否重新配置wifi，若是，直接返回首页
     * @param deviceName      门锁名称，或者网关名称
     * @param isGateway       deviceName如果是网关需要置为true
     * @param bindJumpUrl     重新配网时,跳转带参数
     */
    public static void start(Context context, String deviceId, boolean isReconfigWifi, String deviceName, boolean isGateway, String bindJumpUrl) {
        // These extra keys are the ones onCreate reads back; renaming a key on only one side makes
        // onCreate get null or the false default.
        Intent intent = new Intent(context, LockConfigActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_is_reconfig_wifi", isReconfigWifi);
        intent.putExtra("extra_device_name", deviceName);
        intent.putExtra("extra_is_gateway", isGateway);
        intent.putExtra("urlBindJump", bindJumpUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_lock_config);
        userAccount = AppConfig.deviceId;
        deviceId = getIntent().getStringExtra("extra_device_id");
        deviceName = getIntent().getStringExtra("extra_device_name");
        reconfigWifi = getIntent().getBooleanExtra("extra_is_reconfig_wifi", false);
        isGateway = getIntent().getBooleanExtra("extra_is_gateway", false);
        bindJumpUrl = getIntent().getStringExtra("urlBindJump");

        // Created before any click listener is set, so bindDevice never sees a null container.
        disposables = new CompositeDisposable();

        startButton = (Button) findViewById(R.id.btn_start_to_use);
        lockNameView = (TextView) findViewById(R.id.tv_lock_name);

        // A gateway always shows the fixed label, whatever name the caller passed.
        if (isGateway) {
            deviceName = getString(R.string.hekanhu_lock_l6oro);
        }

        // With an empty name and no gateway flag, the view keeps its layout text, and that text is
        // what bindDevice later sends.
        if (!TextUtils.isEmpty(deviceName)) {
            lockNameView.setText(deviceName);
        }

        // 如果是重新配网，则将设备名称也显示出来
        if (reconfigWifi) {
            // On reconfiguration, the stored name from DeviceManager takes priority over both the
            // passed name and the gateway label, when that device is cached.
            BindedDeviceModel storedDevice = DeviceManager.getInstance().getDeviceById(deviceId);
            if (storedDevice != null && !TextUtils.isEmpty(storedDevice.getDeviceName())) {
                lockNameView.setText(storedDevice.getDeviceName());
            }
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToHome();
            }
        });

        // 点击开始使用，绑定设备，并关闭网关配网
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound name is the text currently shown, trimmed, so it already reflects the
                // gateway label or cached name chosen in onCreate. On reconfiguration it is read
                // but not used.
                String lockName = lockNameView.getText().toString().trim();

                if (reconfigWifi) {
                    // 如果是重新配网，则直接返回首页
                    goToHome();
                } else {
                    bindDevice(lockName);
                }
            }
        });
    }

    /**
     * 绑定设备
     */
    private void bindDevice(String deviceName) {
        // The loading dialog is dismissed in both onNext and onError, so neither outcome leaves it
        // on screen.
        showLoadingDialog("");
        // The request runs on the io scheduler and is observed on the main thread, because the
        // handlers show dialogs, toasts and start activities.
        disposables.add(RetrofitHelper.getInstance().createService(CameraService.class).addCamera(deviceId, userAccount, deviceName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        dismissLoadingDialog();
                        // Any exception while handling the response is printed and swallowed, and
                        // the screen stays where it is without navigating.
                        try{
                        logger.debug(result.toString());
                        // The stop-match request is sent before the code is checked, so a gateway
                        // gets it after both a successful and a failed bind.
                        if (isGateway) {
                            // 关闭网关配网
                            stopGatewayMatch(deviceId);
                            // The code is compared as the string "0". On failure this screen
                            // finishes and GatewayConnectFailedActivity opens with 2 and
                            // bindJumpUrl; the return skips goToHome.
                            if (!result.getCode().equals("0")) {
                                finish();
                                GatewayConnectFailedActivity.start(LockConfigActivity.this, 2, bindJumpUrl);
                                return;
                            } else {
                                showToast(getString(R.string.hekanhu_bind_success));
                            }
                        } else {
                            // A lock with code "3005" gets the re-config dialog, and any other
                            // non-"0" code gets a one-button dialog whose confirm goes home. In
                            // both cases the user stays here until they choose.
                            if (!result.getCode().equals("0")) {
                                if (result.getCode().equals("3005")) {
                                    logger.debug("bind failed code: " + result.getCode());
                                    showBindFailedDialog();
                                } else {
                                    logger.debug("bind failed code: " + result.getCode());
                                    DialogUtils.createSingleButtonDialog(LockConfigActivity.this, getString(R.string.hekanhu_bind_device_fail), R.string.hekanhu_common_confirm, new DialogUtils.OnDialogClickListener() {
                                        @Override
                                        public void onClick2() {
                                            goToHome();
                                        }
                                    }).show();
                                }
                                // Skips the goToHome below, so leaving the screen after a failure
                                // depends on the dialog.
                                return;
                            } else {
                                showToast(getString(R.string.hekanhu_bind_success));
                            }
                        }
                        // Reached only when the code is "0", for both a gateway and a lock.
                        goToHome();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        logger.error(e.toString());
                        // After the loading dialog is closed, error display is left to
                        // BaseActivity.handleRequestError. The screen stays open, so start can be
                        // tapped again.
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    /**
     * Fire-and-forget: the outcome is only logged, and nothing in the UI waits on it. Unlike
     * addCamera, this Result carries an integer code compared with 0.
     */
    private void stopGatewayMatch(String deviceId) {
        disposables.add(RetrofitHelper
                .getInstance()
                .createService(LockService.class)
                .stopGatewayMatch(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (result.getCode() == 0) {
                            logger.debug("gateway stop match successful");
                        } else {
                            logger.debug("gateway stop match failed, error code is " + result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 绑定失败时提示，可选择重新配网
     */
    private void showBindFailedDialog() {
        // Only the last listener is supplied. Tapping it restarts the add-device flow for this
        // deviceId through queryAddDeviceInfo, with a fixed model constant and label and the same
        // bindJumpUrl.
        ConfirmDialogFactory.createConfirmDialog(this, getString(R.string.hekanhu_device_bind_failed), getString(R.string.hekanhu_lock_bind_failed_hint),
                getString(R.string.hekanhu_common_cancel), getString(R.string.hekanhu_re_config_wifi),
                0, 0, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddDeviceModeManager.getInstance(LockConfigActivity.this).
                            queryAddDeviceInfo(MacModel.I9_MAX, "I9 Max",deviceId, bindJumpUrl);
                    }
                }).show();
    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy so that no pending response reaches the finishing
        // activity.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Starts AddDeviceMainActivity first, then finishes every activity tracked by
     * ActivityCollector, and finally this one.
     */
    private void goToHome() {
        AddDeviceMainActivity.launch(this);
        ActivityCollector.getInstance().finishAll();
        finish();
    }

    /**
     * Wall-clock milliseconds from System.currentTimeMillis, updated on every pause and resume.
     */
    private long lastPauseTime;
    private long lastResumeTime;

    @Override
    public void onPause() {
        super.onPause();
        lastPauseTime = System.currentTimeMillis();
        int compareResult = Long.compare(lastPauseTime, lastResumeTime);
    }

    @Override
    public void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
    }

}
