/*
 * Handles the last step of adding or re-networking a camera: the user picks a room label as the
 * device name, and the connect button finishes setup and returns to the device-adding home screen.
 * Intent extras carry the device id, the Wi-Fi reconfiguration flag, the MacModel and the
 * AddDeviceAllModel, and these choose the path. Reconfiguration renames the device through
 * CameraService, non-voice device types write a title setting through DeviceManager, and the rest
 * bind with addCamera. deviceName is the shared state that the room grid writes and every path
 * reads. Requests share one CompositeDisposable that onDestroy disposes, and onPause reports how
 * long the screen was visible since the last onResume.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.net.api.ActivityCollector;
import app.net.api.RetrofitHelper;
import app.smarthome.event.StringEvent;
import app.smarthome.util.AppStatistics;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceType;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DevicePostionModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.SelectDevicePositionAdapter;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;

import compat.annotation.MaybeNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceConfigActivity extends BaseActivity {
    private Button connectButton;
    private RecyclerView positionListView;
    private TextView cameraNameText;

    private SelectDevicePositionAdapter positionAdapter;
    private String deviceName;
    private String deviceId;
    private String appDeviceId;
    /**
     * Wall-clock millis of the last pause and the last resume. resumeTime stays 0 until the first
     * onResume, and onPause uses that to skip reporting.
     */
    private long pauseTime;
    private long resumeTime;
    private static final TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    /**
     * The eight fixed room labels that initPositions builds for the grid; after a selection at
     * most one of them is checked.
     */
    private List<DevicePostionModel> positions = new ArrayList<>();
    /**
     * True when re-networking an already bound device; this sends the connect button down the
     * rename path instead of binding.
     */
    private boolean isReconfigWifi = false;
    private CompositeDisposable disposables;
    private MacModel macModel;
    /**
     * May be null; only when present, and only through its type, does it send the connect button
     * to saveCameraTitle.
     */
    private AddDeviceAllModel addDeviceModel;


    /**
     * The two models go in a Bundle as Serializable and Parcelable extras, next to the plain
     * string and boolean extras.
     */
    public static void start(Activity activity, String deviceId, boolean isReconfigWifi, String urlBindJump, MacModel macModel, AddDeviceAllModel addDeviceAllModel) {
        Intent intent = new Intent(activity, DeviceConfigActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", macModel);
        bundle.putParcelable("addDeviceAllModel", addDeviceAllModel);
        intent.putExtras(bundle);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_is_reconfig_wifi", isReconfigWifi);
        intent.putExtra("urlBindJump", urlBindJump);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@MaybeNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_device_config);
        // When the activity is launched through start, getExtras() holds a bundle, and the
        // MacModel comes back through a cast from Serializable.
        macModel = (MacModel) getIntent().getExtras().get("extra_mac_model");
        getIntent().getStringExtra("urlBindJump");
        addDeviceModel = getIntent().getExtras().getParcelable("addDeviceAllModel");

        // Views are bound before initData, which writes to cameraNameText. initData runs before
        // initViews, which hands the filled positions list to the adapter.
        connectButton = findViewById(AppResources.IdRes.btn_start_to_use);
        positionListView = findViewById(AppResources.IdRes.rv_device_position);
        cameraNameText = findViewById(AppResources.IdRes.tv_camera_name);
        initData();
        initViews();
    }

    private void initData() {
        appDeviceId = AppConfig.deviceId;
        deviceId = getIntent().getStringExtra("extra_device_id");
        isReconfigWifi = getIntent().getBooleanExtra("extra_is_reconfig_wifi", false);
        // When re-networking, deviceName starts empty, so pressing connect without choosing a room
        // goes home without renaming. The label shows the current name held by BindedDeviceManager
        // for deviceId, when that device is cached.
        if (isReconfigWifi) {
            deviceName = "";
            BindedDeviceModel cachedDevice = app.net.api.DeviceManager.getInstance().getDeviceById(deviceId);
            if (cachedDevice != null) {
                cameraNameText.setText(cachedDevice.getDeviceName());
            }
        } else {
            // For a new device the default name is preset, so connecting without picking a room
            // still sends a non-empty name.
            deviceName = getString(AppResources.StringRes.hekanhu_default_device_name);
            cameraNameText.setText(deviceName);
        }

        disposables = new CompositeDisposable();

        initPositions();
    }

    private void initPositions() {
        // Ids 0 to 7 follow list order, and selection compares ids, so each id must stay unique.
        DevicePostionModel position = new DevicePostionModel();
        position.setId(0);
        position.setChecked(false);
        position.setPosition("宝宝房");
        positions.add(position);

        position = new DevicePostionModel();
        position.setId(1);
        position.setChecked(false);
        position.setPosition("客厅");
        positions.add(position);

        position = new DevicePostionModel();
        position.setId(2);
        position.setChecked(false);
        position.setPosition("入口");
        positions.add(position);

        position = new DevicePostionModel();
        position.setId(3);
        position.setChecked(false);
        position.setPosition("厨房");
        positions.add(position);

        position = new DevicePostionModel();
        position.setId(4);
        position.setChecked(false);
        position.setPosition("餐厅");
        positions.add(position);

        position = new DevicePostionModel();
        position.setId(5);
        position.setChecked(false);
        position.setPosition("卧室");
        positions.add(position);

        position = new DevicePostionModel();
        position.setId(6);
        position.setChecked(false);
        position.setPosition("走廊");
        positions.add(position);

        position = new DevicePostionModel();
        position.setId(7);
        position.setChecked(false);
        position.setPosition("后门");
        positions.add(position);
    }

    private void initViews() {
        findViewById(AppResources.IdRes.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(AppResources.IdRes.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start event is reported before branching, so every press is counted, even if
                // the request later fails.
                AppStatistics.reportEvent("Connection_p6_start", AppConfig.deviceId, 0);
                if (isReconfigWifi) {
                    if (TextUtils.isEmpty(deviceName)) {
                        goHome();
                    } else {
                        updateDeviceName(deviceName);
                    }
                } else {
                    // A null model or a VOICE type falls through to bindDevice; any other type
                    // writes the title setting on the device instead of calling addCamera.
                    if (addDeviceModel != null && addDeviceModel.getType() != AddDeviceType.VOICE.value()) {
                        saveCameraTitle();
                    } else {
                        bindDevice(deviceName);
                    }

                }
            }
        });

        positionAdapter = new SelectDevicePositionAdapter();
        // Four columns lay the eight labels out in two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        positionListView.setLayoutManager(layoutManager);
        positionAdapter.setPositions(positions);
        positionAdapter.setListener(new SelectDevicePositionAdapter.PositionSelectListener() {
            @Override
            public void onPositionSelected(DevicePostionModel position) {
                // Picking a room renames the device to its label and rewrites every checked flag
                // so only the matching id stays checked. The list is then passed again so the grid
                // redraws.
                deviceName = position.getPosition();
                cameraNameText.setText(deviceName);
                for (DevicePostionModel postion : positions) {
                    postion.setChecked(postion.getId() == position.getId());
                }
                positionAdapter.setPositions(positions);
            }
        });

        positionListView.setAdapter(positionAdapter);
    }

    private void goHome() {
        // The new screen is launched before ActivityCollector closes the collected activities, and
        // this activity is finished explicitly as well.
        AddDeviceMainActivity.launch(DeviceConfigActivity.this);
        ActivityCollector.getInstance().finishAll();
        finish();
    }

    private void bindDevice(String name) {
        // The loading dialog is dismissed in both onNext and onError, so it is closed whether the
        // request succeeds or fails.
        showLoadingDialog("");
        logger.debug("start bindDevice");
        disposables.add(RetrofitHelper.getInstance().createService(CameraService.class)
                .addCamera(deviceId, appDeviceId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult response) {
                        dismissLoadingDialog();
                        try {
                            logger.debug(response.toString());
                            // The code is compared as the string "0". On success the device id is
                            // posted on EventBus as a StringEvent before leaving, so subscribers
                            // learn of the new binding.
                            if (response.getCode().equals("0")) {
                                showSuccessToast(getString(AppResources.StringRes.hekanhu_bind_success));
                                EventBus.getDefault().post(new StringEvent(deviceId));
                                goHome();
                            } else {
                                // A failed binding still ends at the home screen, but only after
                                // the user confirms the dialog.
                                DialogUtils.createSingleButtonDialog(DeviceConfigActivity.this,
                                        getString(AppResources.StringRes.hekanhu_bind_device_fail),
                                        AppResources.StringRes.hekanhu_common_confirm,
                                        new DialogUtils.OnDialogClickListener() {
                                            @Override
                                            public void onConfirm() {
                                                goHome();
                                            }
                                        })
                                        .show();
                            }
                        } catch (Exception e) {
                            // Any exception while handling the response is only printed; the
                            // screen stays in place with the loading dialog already gone.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        logger.error(e.toString());
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void showSuccessToast(String bindSuccess) {
        showToast(bindSuccess);
    }

    private void showErrorToast(String msg) {
        showToast(msg);
    }


    private void updateDeviceName(final String name) {
        showLoadingDialog("");
        // The rename goes through setCameraImage, with an empty image argument and the new name.
        disposables.add(RetrofitHelper.getInstance().createService(CameraService.class)
                .setCameraImage(deviceId, "", name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult response) {
                        dismissLoadingDialog();
                        if (response.getCode().equals("0")) { // 更新成功
                            // When the device is cached, the cached model gets the new name too,
                            // so the local copy matches what the server accepted.
                            BindedDeviceModel deviceModel = app.net.api.DeviceManager.getInstance().getDeviceById(deviceId);
                            if (deviceModel != null) {
                                deviceModel.setDeviceName(name);
                                app.net.api.DeviceManager.getInstance().updateDevice(deviceModel);
                            }
                            goHome();
                            logger.debug("update device success");
                        } else {
                            // On failure the screen stays open, so the user can pick another room
                            // or press connect again.
                            showErrorToast(getString(AppResources.StringRes.hekanhu_request_error));
                            logger.error("update fail:" + response.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        handleRequestError(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void saveCameraTitle() {
        // A fixed fallback title is used only when no name is set and the model equals HDC_55_SW.
        if (TextUtils.isEmpty(deviceName) && macModel.equals(MacModel.HDC_55_SW)) {
            deviceName = "和小望";
        }
        disposables.add(DeviceManager.getInstance()
                .saveSettingByPath(deviceId, "profile/general/title", deviceName)
                .subscribeWith(new DisposableObserver<EsdRequestResult>() {
                    @Override
                    public void onNext(EsdRequestResult result) {

                        // The result is not inspected; success and error both go home, so a failed
                        // title write never keeps the user on this screen.
                        goHome();
                    }

                    @Override
                    public void onError(Throwable e) {

                        goHome();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy so that pending callbacks cannot call goHome or update
        // views afterwards.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // Reports only after an onResume has run (resumeTime > 0) and when the span is not
        // negative. For example, resumed at 10,000 ms and paused at 13,500 ms reports 3,500. The
        // millisecond span is narrowed to int for the report.
        if (pauseTime >= resumeTime && resumeTime > 0) {
            long duration = pauseTime - resumeTime;
            AppStatistics.reportEvent("Connection_p6_duration", AppConfig.deviceId, (int) (duration));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }
}
