/*
 * Shows a smart lock's settings screen: its name, MAC ID, model, signal strength, lock and camera
 * battery, and firmware version, with the device looked up through DeviceManager from the ID
 * passed in the intent. Each resume starts three separate network requests on the io scheduler,
 * and their results are applied on the main thread. Their observers are gathered in one shared
 * CompositeDisposable, which onDestroy disposes. When the lock info request returns code 3006, a
 * 3-second timer re-requests lock and firmware info until lock info succeeds, and onPause stops
 * that timer. A loading dot stands in for each value until it arrives.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.net.api.ApiClient;
import app.net.api.DeviceManager;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWare;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareResult;
import com.evrerel.universalapp.smarthome.hjkh.data.LockCameraElectricEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.LockInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.network.api.LockService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 门锁设置界面
 *
 */
public class LockSettingActivity extends BaseActivity implements View.OnClickListener {
    private static final TagLogger logger = TagLogger.getLogger("LockSettingActivityLogger");

    /**
     * Intent key written by start() and read back in onCreate, so both must use this same
     * constant.
     */
    private static final String EXTRA_DEVICE_ID = "extra_device_id";

    /**
     * Shown as the MAC ID text, which is what the copy button copies, and sent as the device
     * parameter of every request.
     */
    private String deviceId;

    // 设备信息
    private BindedDeviceModel device;

    // 门锁名称
    private RelativeLayout lockNameRow;
    private TextView lockNameText;
    // 门锁MacID
    private TextView macIdText;
    // 门锁型号
    private TextView macModelText;
    // MAcID复制按钮
    private Button copyButton;
    // 信号强度
    private TextView signalText;
    // 门锁电量
    private TextView lockBatteryText;
    // 监控电量
    private TextView cameraBatteryText;
    // 固件版本行
    private RelativeLayout firmwareRow;
    private TextView firmwareVersionText;
    private ImageView newFirmIcon;

    private CompositeDisposable disposables;

    private RelativeLayout cameraBatteryRow;

    /**
     * Set from the firmware response; while true, a click on the firmware row shows a toast
     * instead of opening FirmwareVersionActivity.
     */
    private boolean updating = false;
    /**
     * Stays null until a firmware response arrives with code "0"; until then onClick ignores taps
     * on the firmware row.
     */
    private FirmWare firmware;

    /**
     * Passed to EditDeviceNameActivity and replaced by the name it returns, so the edit screen
     * always starts from the name last shown.
     */
    private String deviceName;

    /**
     * Holds the single polling timer; startPolling and disposeRefresh replace or stop it, and it
     * is kept outside disposables.
     */
    private Disposable refreshDisposable;

    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, LockSettingActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_lock_setting);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        // May return null; in that case the name and model views and the camera battery row keep
        // their layout defaults.
        device = DeviceManager.getInstance().getDeviceById(deviceId);
        // Must exist before any fetch runs, because every observer is added to it and the fetch
        // methods return early while it is null.
        disposables = new CompositeDisposable();
        initViews();
    }

    private void initViews() {
        lockNameRow = (RelativeLayout) findViewById(AppResources.IdRes.rl_lock_name);
        lockNameText = (TextView) findViewById(AppResources.IdRes.tv_lock_name);
        macIdText = (TextView) findViewById(AppResources.IdRes.tv_mac_id);
        macModelText = (TextView) findViewById(AppResources.IdRes.tv_mac_model);
        copyButton = (Button) findViewById(AppResources.IdRes.btn_copy);
        signalText = (TextView) findViewById(AppResources.IdRes.tv_signal_intensity);
        lockBatteryText = (TextView) findViewById(AppResources.IdRes.tv_lock_battery);
        cameraBatteryText = (TextView) findViewById(AppResources.IdRes.tv_camera_battery);
        firmwareRow = (RelativeLayout) findViewById(AppResources.IdRes.rl_firmware_version);
        firmwareVersionText = (TextView) findViewById(AppResources.IdRes.tv_firmware_version);
        newFirmIcon = (ImageView) findViewById(AppResources.IdRes.iv_new_firm);
        cameraBatteryRow = (RelativeLayout) findViewById(AppResources.IdRes.rl_camera_battery);

        macIdText.setText(deviceId);
        initTitleBar(getString(AppResources.StringRes.hekanhu_device_setting));

        if (device != null) {
            deviceName = device.getDeviceName();
            lockNameText.setText(device.getDeviceName());
            macModelText.setText(String.valueOf(device.getMacModel()));
            // The camera battery row is hidden only for the L6_Pro model; fetchCameraElectric
            // still runs for it on every resume.
            if (device.getMacModel().equals(MacModel.L6_Pro)) {
                cameraBatteryRow.setVisibility(View.GONE);
            } else {
                cameraBatteryRow.setVisibility(View.VISIBLE);
            }
        }


        lockNameRow.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        firmwareRow.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // All three requests run again on every resume, so values refresh after returning from the
        // name or firmware screens.
        super.onResume();
        // 查询门锁电量和信号强度
        fetchLockInfo();
        // 查询监控电量
        fetchCameraElectric();
        // 查询固件信息
        fetchFirmwareInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the polling timer stops here; requests already in flight keep running and are
        // disposed in onDestroy.
        disposeRefresh();
    }

    private void startPolling() {
        // Disposing first keeps at most one timer alive. A tick that gets 3006 again calls
        // startPolling, which replaces the timer, so the next tick comes 3 s after that restart.
        disposeRefresh();
        // Polls every 3 s on the main thread until lock info arrives with code 0, which disposes
        // this timer. Each tick adds new request observers to disposables, and each one removes
        // itself from disposables once it finishes.
        refreshDisposable = Observable.interval(3L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                logger.debug("开始轮询设备信息");
                fetchLockInfo();
                fetchFirmwareInfo();
            }
        });
    }

    private void disposeRefresh() {
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
    }

    /**
     * 获取固件信息
     */
    private void fetchFirmwareInfo() {
        // Requests firmware data with the region argument "cn". Code "0" fills in the version, and
        // code "3006" leaves the loading dot in place.
        DisposableObserver<FirmWareResult> disposableObserver = ApiClient.getInstance().createService(CameraService.class).getFirmwareVersion(deviceId, "cn")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FirmWareResult>() {
                    @Override
                    public void onNext(FirmWareResult firmWareResult) {
                        logger.debug("getFirmInfo:" + firmWareResult);
                        if (firmWareResult.getCode().equals("0")) {
                            logger.debug(firmWareResult.toString());
                            firmware = firmWareResult.getData();
                            firmwareVersionText.setText(firmware.getCurrent_version());
                            firmwareVersionText.setCompoundDrawables(null, null, null, null);
                            // When update_status is "2", the new-firmware icon is hidden and
                            // updating blocks the firmware screen. Any other status shows the icon
                            // and allows it.
                            if (firmware.getUpdate_status().equals("2")) {
                                updating = true;
                                newFirmIcon.setVisibility(View.INVISIBLE);
                            } else {
                                newFirmIcon.setVisibility(View.VISIBLE);
                                updating = false;
                            }
                        } else if (firmWareResult.getCode().equals("3006")) {
                            logger.debug("获取固件信息失败：" + firmWareResult.getMessage());
                            showFirmwareLoading();
                        }
                        // Runs for every response code, so a loading dialog is closed even when
                        // the response has no usable data.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        dismissLoadingDialog();
                        showNetworkError(e);
                        showFirmwareLoading();
                        disposables.delete(this);
                    }

                    @Override
                    public void onComplete() {
                        disposables.delete(this);
                    }
                });
        disposables.add(disposableObserver);
    }

    /**
     * 获取门锁附属摄像头的电量
     */
    private void fetchCameraElectric() {
        if (disposables == null) return;
        DisposableObserver<Result<LockCameraElectricEntity>> disposableObserver = ApiClient.getInstance().createService(LockService.class).getStationPower(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<LockCameraElectricEntity>>() {
                    @Override
                    public void onNext(Result<LockCameraElectricEntity> result) {
                        logger.debug("getLockCameraElectric:" + result);
                        // This API returns its code as an int, unlike the firmware result's string
                        // code. Any non-zero code or missing data shows the loading dot.
                        if (result.getCode() == 0 && result.getData() != null) {
                            LockCameraElectricEntity electricEntity = result.getData();
                            // The "%s%%" format appends a literal percent sign, for example 85
                            // becomes "85%".
                            cameraBatteryText.setText(String.format("%s%%", electricEntity.getElectricity_value()));
                            cameraBatteryText.setCompoundDrawables(null, null, null, null);
                        } else {//其他错误判断
                            showCameraBatteryLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        showCameraBatteryLoading();
                        showNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposableObserver);
    }


    private void fetchLockInfo() {
        if (disposables == null) return;
        // Fetches signal strength and lock battery. Code 0 with data stops polling and fills both
        // views; code 3006 shows loading dots and starts polling. Other codes change nothing.
        DisposableObserver<Result<LockInfoEntity>> disposableObserver = ApiClient.getInstance().createService(LockService.class).getLockInfo(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<LockInfoEntity>>() {
                    @Override
                    public void onNext(Result<LockInfoEntity> result) {
                        logger.debug("getLockInfo:" + result);
                        if (result.getCode() == 0 && result.getData() != null) {
                            // The lock answered, so the polling timer is stopped before the views
                            // are filled.
                            disposeRefresh();
                            LockInfoEntity lockInfo = result.getData();

                            String signalValue;
                            // Bands: up to 30 is weak, 31 to 60 is middle, above 60 is strong. For
                            // example, 30 gives weak and 45 gives middle.
                            if (lockInfo.getSignal_strength() <= 30) {
                                signalValue = getString(AppResources.StringRes.hekanhu_lock_intensity_weak);
                            } else if (lockInfo.getSignal_strength() <= 60) {
                                signalValue = getString(AppResources.StringRes.hekanhu_lock_intensity_middle);
                            } else {
                                signalValue = getString(AppResources.StringRes.hekanhu_lock_intensity_strong);
                            }
                            signalText.setText(signalValue);
                            // Removing the compound drawables clears the loading dot that
                            // showSignalAndLockLoading may have set.
                            signalText.setCompoundDrawables(null, null, null, null);

                            lockBatteryText.setText(String.format("%s%%", String.valueOf(lockInfo.getElectric())));
                            lockBatteryText.setCompoundDrawables(null, null, null, null);
                        } else if (result.getCode() == 3006) {

                            logger.debug("门锁不在线，需要轮询信息直到上线");
                            showSignalAndLockLoading();
                            startPolling();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        showSignalAndLockLoading();
                        showNetworkError(e);
                        disposables.delete(this);
                    }

                    @Override
                    public void onComplete() {
                        disposables.delete(this);
                    }
                });
        disposables.add(disposableObserver);
    }

    private void showFirmwareLoading() {
        // setCompoundDrawables draws a drawable only within bounds already set on it, so setBounds
        // must run first with the drawable's minimum size.
        Drawable loadingDrawable = getResources().getDrawable(AppResources.DrawableRes.hekanhu_set_loadingdot);
        loadingDrawable.setBounds(0, 0, loadingDrawable.getMinimumWidth(), loadingDrawable.getMinimumHeight());
        firmwareVersionText.setCompoundDrawables(null, null, loadingDrawable, null);
    }

    private void showSignalAndLockLoading() {
        // One drawable instance, with the same bounds, is attached to both the signal and battery
        // views.
        Drawable loadingDrawable = getResources().getDrawable(AppResources.DrawableRes.hekanhu_set_loadingdot);
        loadingDrawable.setBounds(0, 0, loadingDrawable.getMinimumWidth(), loadingDrawable.getMinimumHeight());
        signalText.setCompoundDrawables(null, null, loadingDrawable, null);
        lockBatteryText.setCompoundDrawables(null, null, loadingDrawable, null);
    }

    private void showCameraBatteryLoading() {
        Drawable loadingDrawable = getResources().getDrawable(AppResources.DrawableRes.hekanhu_set_loadingdot);
        loadingDrawable.setBounds(0, 0, loadingDrawable.getMinimumWidth(), loadingDrawable.getMinimumHeight());
        cameraBatteryText.setCompoundDrawables(null, null, loadingDrawable, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes every request still in flight so no callback touches views after destruction,
        // then stops the polling timer, which disposables does not hold.
        disposables.dispose();
        disposeRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.rl_lock_name) {
            Intent intent = new Intent(this, EditDeviceNameActivity.class);
            intent.putExtra("intent_device_id", deviceId);
            intent.putExtra("extra_device_name", deviceName);
            // Request code 17 is matched in onActivityResult to read back the edited name.
            startActivityForResult(intent, 17);
        } else if (v.getId() == AppResources.IdRes.btn_copy) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the text currently shown, which is the deviceId set in initViews.
            ClipData clipData = ClipData.newPlainText("", macIdText.getText());
            if (cmb != null) {
                cmb.setPrimaryClip(clipData);
            }
            showToast(getString(AppResources.StringRes.hekanhu_copy_success));
        } else if (v.getId() == AppResources.IdRes.rl_firmware_version) {
            if (firmware == null) return;
            if (!updating) {
                FirmwareVersionActivity.start(this, deviceId, firmware);
            } else {
                showToast(getString(AppResources.StringRes.hekanhu_already_newest_version));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 17 with RESULT_OK acts. It reads the new name under "intent_device_name" and
        // updates just the local field and label, not the DeviceManager model.
        switch (requestCode) {
            case 1:
                break;
            case 17:
                if (resultCode == RESULT_OK) {
                    String newName = data.getStringExtra("intent_device_name");
                    deviceName = newName;
                    updateDeviceName(deviceName);
                }
            default:
                break;
        }
    }

    private void updateDeviceName(String newName) {
        lockNameText.setText(newName);
    }
}
