/*
 * Ends the device-adding flow for a cat-eye camera: it shows the device name and, on the start
 * button, either just leaves the flow when only Wi-Fi is being reconfigured or binds the device to
 * the cloud account through addCamera. The server's result code picks the next step: "0" shows a
 * success toast and exits, "3005" offers to restart Wi-Fi configuration, and any other code shows
 * a dialog whose confirm button also exits. exitFlow is the shared exit path: it opens either the
 * device list or the bind-jump URL and then closes the collected activity stack. onResume and
 * onPause together time how long the screen was visible and report that duration.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.net.api.ActivityCollector;
import app.net.api.ApiClient;
import app.net.api.DeviceManager;
import app.smarthome.devicelist.ConfirmDialogFactory;
import app.smarthome.util.AppStatistics;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.device.manage.AddDeviceModeManager;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;

import androidx.annotation.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class CatEyeConfigActivity extends BaseActivity {

    private static TagLogger logger = TagLogger.getLogger("com.evrerel.hgcc.jty");

    private boolean reconfigWifi;
    private String deviceId;
    private String deviceModel;
    private Button startButton;
    private TextView nameView;
    private CompositeDisposable disposables;
    private String bindJumpUrl;
    /**
     * Wall-clock milliseconds set in onPause and onResume; resumeTime stays 0 until the first
     * onResume, and onPause uses that to skip reporting.
     */
    private long pauseTime;
    private long resumeTime;

    /**
     * The extra keys must match the ones read in onCreate; a null or empty urlBindJump makes
     * exitFlow fall back to the device list.
     */
    public static void start(Context context, String deviceId, boolean isReconfigWifi, String urlBindJump) {
        Intent intent = new Intent(context, CatEyeConfigActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_is_reconfig_wifi", isReconfigWifi);
        intent.putExtra("urlBindJump", urlBindJump);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_lock_config);

        // The model sent to addCamera comes from the global AppConfig.deviceId, not from the
        // intent.
        deviceModel = AppConfig.deviceId;
        deviceId = getIntent().getStringExtra("extra_device_id");
        reconfigWifi = getIntent().getBooleanExtra("extra_is_reconfig_wifi", false);
        bindJumpUrl = getIntent().getStringExtra("urlBindJump");
        disposables = new CompositeDisposable();

        startButton = findViewById(AppResources.IdRes.btn_start_to_use);
        nameView = findViewById(AppResources.IdRes.tv_lock_name);
        // The default name is set first and is overwritten only in reconfigure mode, using the
        // name stored in DeviceManager for this id.
        nameView.setText(getString(AppResources.StringRes.hekanhu_cat_eye_default_name));
        if (reconfigWifi) {
            BindedDeviceModel model = DeviceManager.getInstance().getDeviceById(deviceId);
            nameView.setText(model.getDeviceName());
        }
        findViewById(AppResources.IdRes.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(AppResources.IdRes.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitFlow();
            }
        });


        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start event is reported with value 0 before branching, so every tap is
                // counted in both modes.
                AppStatistics.reportEvent("Connection_p6_start", AppConfig.deviceId,0);
                String name = nameView.getText().toString().trim();
                if(reconfigWifi) {
                    exitFlow();
                }else{
                    bindDevice(name);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Disposing first cancels a pending bind request, so its callbacks do not run on this
        // destroyed screen.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * 绑定，将该设备同步到云端服务器
     */
    private void bindDevice(String name) {
        // The loading dialog is dismissed in both onError and onNext; onComplete does nothing.
        showLoadingDialog("");
        // The request runs on the io scheduler and delivers on the main thread because the
        // handlers touch dialogs and views; it is tracked in disposables so onDestroy can cancel
        // it.
        disposables.add(ApiClient.getInstance().createService(CameraService.class).addCamera(deviceId,
                deviceModel, name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<YooCamBaseResult>() {
            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                logger.error(e.toString());
                handleRequestError(e);

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(YooCamBaseResult result) {
                dismissLoadingDialog();
                // A null code would throw here on equals; it is caught and printed, and the dialog
                // has already been dismissed, so the screen simply stays.
                try {
                    logger.debug(result.toString());
                    if (result.getCode().equals("0")) {
                        //绑定成功
                        showToast(getString(AppResources.StringRes.hekanhu_bind_success));
                        exitFlow();

                    } else if (result.getCode().equals("3005")) {
                        logger.debug("bind failed code: " + result.getCode());
                        // Unlike the other failure codes, this path does not exit the flow; it
                        // offers to restart configuration instead.
                        showBindFailedDialog();
                    } else {
                        logger.debug("bind failed code: " + result.getCode());
                        DialogUtils.createSingleButtonDialog(CatEyeConfigActivity.this, getString(AppResources.StringRes.hekanhu_bind_device_fail),
                                AppResources.StringRes.hekanhu_common_confirm, new DialogUtils.OnDialogClickListener() {
                            @Override
                            public void onClick() {
                                exitFlow();
                            }
                        }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * A null or empty bindJumpUrl opens DeviceListActivity; otherwise an Intent carrying only the
     * URI as data is started. Then every activity held by ActivityCollector is finished, and
     * finish() also closes this screen.
     */
    private void exitFlow(){
        if(TextUtils.isEmpty(bindJumpUrl)) {
            DeviceListActivity.launch(CatEyeConfigActivity.this);
        }else{
            Intent intent = new Intent();
            intent.setData(Uri.parse(bindJumpUrl));
            startActivity(intent);
        }
        ActivityCollector.getInstance().finishAll();
        finish();
    }

    private void showBindFailedDialog(){
        ConfirmDialogFactory.createConfirmDialog(this, getString(AppResources.StringRes.hekanhu_device_bind_failed), getString(AppResources.StringRes.hekanhu_lock_bind_failed_hint),
                getString(AppResources.StringRes.hekanhu_common_cancel), getString(AppResources.StringRes.hekanhu_re_config_wifi), 0, 0,null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restarts the add-device flow with a fixed MacModel.CAT_Y_M and model
                        // string, an empty device id and the same bindJumpUrl, so the new flow
                        // ends at the same target; the cancel button gets no listener.
                        AddDeviceModeManager.getInstance(CatEyeConfigActivity.this).queryAddDeviceInfo(MacModel.CAT_Y_M, "LSC-Y01", "", bindJumpUrl);
                    }
                }).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // Reports only after at least one onResume and only if the clock did not go backwards; for
        // example, a resume at 1000 and a pause at 6500 report 5500 ms, cast to int.
        if(pauseTime >= resumeTime && resumeTime > 0) {
            AppStatistics.reportEvent("Connection_p6_duration", AppConfig.deviceId, (int) (pauseTime - resumeTime));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }
}
