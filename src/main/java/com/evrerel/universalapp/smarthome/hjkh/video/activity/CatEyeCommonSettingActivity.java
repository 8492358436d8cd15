/*
 * Shows and edits the settings of one bound device, whose id arrives as an intent extra. On create
 * it looks up the device model, shows or hides setting rows by the device's feature codes, loads
 * the full device info (Wi-Fi name) and the three alarm push switches, and asks the presenter to
 * wake the device if it is asleep. Each resume re-reads the simple device info (cloud status,
 * awake state). The presenter's startAction callback starts a 3-second poll of that info; once the
 * device reports awake, the poll stops, a 5-second keep-alive starts and the full info is
 * reloaded. One-shot requests share one CompositeDisposable, while the two interval subscriptions
 * are held and stopped separately.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.alarm.presenter.LockOpenRecordPresenter;
import app.common.util.AppStateUtils;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.log2.TimeUtil;
import app.net.api.ActivityCollector;
import app.net.api.CloudPkgHelper;
import app.net.api.DeviceManager;
import app.net.api.FlagStore;
import app.net.api.RetrofitHelper;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.PreferenceStore;
import app.smarthome.util.ThreadHelper;
import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.alarmlock.view.ResultActionView;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.cloud.api2.AlarmApi;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraPreferences;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.InputManagerPwdDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.galsania.locklib.smartlock.LockControl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResultActionView so LockOpenRecordPresenter can drive the loading dialog and report
 * wake results through startAction and stopAction. It is also the single click listener for every
 * clickable settings row.
 */
public class CatEyeCommonSettingActivity extends BaseActivity implements View.OnClickListener, ResultActionView {

    private static final TagLogger logger = TagLogger.getLogger("LockCommonSettingActivity");

    /**
     * Null when DeviceManager has no device for the id; refreshSettingVisibility returns early in
     * that case, so every row keeps its layout default.
     */
    private BindedDeviceModel deviceModel;

    /**
     * Three-second interval that re-fetches the simple device info while waiting for the device to
     * wake; replaced by startPolling and disposed by stopPolling and onDestroy.
     */
    private Disposable pollDisposable;
    /**
     * Five-second interval that calls presenter.aliveLock once the device has reported awake;
     * replaced by startKeepAlive and disposed by stopKeepAlive and onDestroy.
     */
    private Disposable keepAliveDisposable;
    /**
     * Holds every one-shot network subscription so onDestroy can cancel them all at once and no
     * callback touches views of a destroyed screen.
     */
    private CompositeDisposable disposables;
    private LockOpenRecordPresenter presenter;
    private FragmentManager fragmentManager;

    /**
     * Null until loadDeviceFullInfo gets code "0"; the network row then falls back to an empty
     * Wi-Fi name when opening ChangeWifiActivity.
     */
    private DeviceFullInfoEntity fullInfo;
    private String deviceId;
    /**
     * Set by fetchSimpleDeviceInfo on code "0". While it is null the cloud status shows the
     * loading marker and a click on the cloud-store row does nothing.
     */
    private DeviceSimpleInfoEntity simpleInfo;
    /**
     * Dot image drawn at the right end of a text view to mark a value that is still loading or
     * could not be read.
     */
    private Drawable loadingDrawable;

    /**
     * Group flags set by refreshSettingVisibility: each becomes true when at least one row of its
     * group is enabled, and then decides whether the whole group container is shown. Nothing shown
     * here sets them back to false.
     */
    private boolean cloudEnabled = false, notifyEnabled = false, otherEnabled = false;

    private RelativeLayout lockSettingLayout,
            motionDetectLayout,//移动侦测
            successUnlockNotifyLayout, //开门成功通知
            illegalUnlockNotifyLayout,//异常开门通知
            cloudStoreLayout,
            networkInfoLayout,
            cloudIntercomLayout;
    private LinearLayout valueAddedServiceLayout,
            notificationSettingsLayout,
            otherSettingsLayout,
            netSettingsLayout;
    private SwitchButton motionDetectSwitch, successUnlockNotifySwitch, illegalUnlockNotifySwitch;
    private TextView cloudStatusView, networkNameView, memberManageView, tempPasswordView, unbindDeviceView;

    private ImageView cloudExpiredDotView, networkIconView, memberDividerView, tempPasswordDividerView;


    @Override
    public void onDestroy() {
        // The two interval subscriptions are not in disposables, so they are stopped here on their
        // own; otherwise they would keep firing and calling the presenter after the screen is
        // gone.
        super.onDestroy();

        stopPolling();
        stopKeepAlive();

        // Disposing also means any later add to this composite is disposed at once, so no new
        // request can start from this screen.
        disposables.dispose();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.hekanhu_activity_cat_eye_common_setting);

        // Same key that openForDevice writes.
        this.deviceId = getIntent().getStringExtra("extra_device_id");
        this.deviceModel = DeviceManager.getInstance().getDeviceById(this.deviceId);
        this.disposables = new CompositeDisposable();
        this.fragmentManager = getSupportFragmentManager();

        // Views must be bound before refreshSettingVisibility and the loads below use them. The
        // switch listeners are attached here, before loadAlarmConfig, which is why that method
        // sets the switches without firing them.
        initViews();
        initPresenter();

        // Visibility is decided once per creation from the cached feature codes; it is not re-run
        // on resume.
        refreshSettingVisibility();

        loadDeviceFullInfo();
        // Comma-separated alarm types; loadAlarmConfig expects all three keys in the reply and
        // reads nothing from it otherwise.
        loadAlarmConfig("MoveDetection,UnlockFailedDetect,UnlockSuccessDetect");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the front, so the cloud status is re-read after the user comes
        // back from another screen; an awake reply here also restarts the keep-alive.
        fetchSimpleDeviceInfo();
    }

    private void initViews() {
        loadingDrawable = getResources().getDrawable(AppResources.drawable.hekanhu_set_loadingdot);
        //这一步必须要做,否则不会显示.
        loadingDrawable.setBounds(0, 0, loadingDrawable.getMinimumWidth(), loadingDrawable.getMinimumHeight());
        lockSettingLayout = findViewById(AppResources.id.rl_lock_setting);
        motionDetectLayout = findViewById(AppResources.id.rl_motion_detect);
        motionDetectSwitch = findViewById(AppResources.id.switch_motion_detect);
        successUnlockNotifyLayout = findViewById(AppResources.id.rl_success_unlock_notify);
        successUnlockNotifySwitch = findViewById(AppResources.id.switch_success_unlock_notify);
        illegalUnlockNotifyLayout = findViewById(AppResources.id.rl_illegal_unlock_notify);
        illegalUnlockNotifySwitch = findViewById(AppResources.id.switch_illegal_unlock_notify);
        valueAddedServiceLayout = findViewById(AppResources.id.ll_value_added_service);
        cloudStoreLayout = findViewById(AppResources.id.rl_cloud_store);
        cloudStatusView = findViewById(AppResources.id.tv_cloud_status);
        cloudExpiredDotView = findViewById(AppResources.id.iv_cloud_expired_dot);
        networkNameView = findViewById(AppResources.id.tv_network_name);
        otherSettingsLayout = findViewById(AppResources.id.ll_other_settings);
        notificationSettingsLayout = findViewById(AppResources.id.ll_notification_settings);
        memberManageView = findViewById(AppResources.id.tv_member_manage);
        memberDividerView = findViewById(AppResources.id.iv_member_divider);
        tempPasswordView = findViewById(AppResources.id.tv_temp_password);
        unbindDeviceView = findViewById(AppResources.id.tv_unbind_device);
        networkIconView = findViewById(AppResources.id.iv_network);
        networkInfoLayout = findViewById(AppResources.id.rl_network_info);
        cloudIntercomLayout = findViewById(AppResources.id.rl_cloud_intercom);
        tempPasswordDividerView = findViewById(AppResources.id.iv_temp_pwd_divider);
        netSettingsLayout = findViewById(AppResources.id.ll_net_settings);

        initTitleBar(getString(AppResources.string.hekanhu_common_setting));
        lockSettingLayout.setOnClickListener(this);
        cloudStoreLayout.setOnClickListener(this);
        memberManageView.setOnClickListener(this);
        tempPasswordView.setOnClickListener(this);
        unbindDeviceView.setOnClickListener(this);
        networkInfoLayout.setOnClickListener(this);
        cloudIntercomLayout.setOnClickListener(this);

        // Each toggle sends the new value for its alarm type at once, 1 for on and 0 for off.
        // Turning a switch on also prompts for notification permission, but the prompt does not
        // hold back the request.
        motionDetectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
                if (isOn) {
                    requestNotificationPermission();
                }
                pushAlarmConfig("MoveDetection", isOn ? 1 : 0);
            }
        });

        illegalUnlockNotifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
                if (isOn) {
                    requestNotificationPermission();
                }
                pushAlarmConfig("UnlockFailedDetect", isOn ? 1 : 0);
            }
        });

        successUnlockNotifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
                if (isOn) {
                    requestNotificationPermission();
                }
                pushAlarmConfig("UnlockSuccessDetect", isOn ? 1 : 0);
            }
        });
    }

    /**
     * The presenter reports back through the ResultActionView methods below, so it must be created
     * before any wake request.
     */
    private void initPresenter() {
        presenter = new LockOpenRecordPresenter();
        presenter.setLockView(this);

        // Only a sleeping device is woken here; for any other state no polling starts, and the
        // keep-alive begins only if fetchSimpleDeviceInfo reports the device awake.
        if (deviceModel != null && deviceModel.getStatus() == DeviceStatus.sleep) {
            presenter.awakenLock(deviceId, "ZDKALIVE");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.rl_lock_setting) {
            LockSettingActivity.start(CatEyeCommonSettingActivity.this, deviceId);
        } else if (id == AppResources.id.tv_member_manage) {
            // member management has no action on this screen
        } else if (id == AppResources.id.tv_temp_password) {
            // Temporary password and its expiry live in the shared app preferences, so a key made
            // on this screen is reused until it expires.
            PreferenceStore spMgr = new PreferenceStore(CatEyeCommonSettingActivity.this, "sp_name_app");
            long time = (Long) spMgr.getValue("key_temp_lock_password_expired_time", 0L);
            // Expiry is stored in seconds, so now is taken in seconds too. Example: stored
            // 1000100, now 1000000 gives left = 100, so the saved password is shown again; at left
            // <= 0 a new one must be generated.
            long now = System.currentTimeMillis() / 1000;
            long left = time - now;
            if (left > 0) {
                String psw = (String) spMgr.getValue("key_temp_lock_password", "");
                LockTempPasswordActivity.start(CatEyeCommonSettingActivity.this, psw, time, deviceId);
            } else {
                Date date = new Date(System.currentTimeMillis());

                // Sends the phone's current local time to the lock as calendar fields before the
                // dialog generates a new key from the phone's current seconds.
                presenter.syncLockTime(deviceId, TimeUtil.getYear(date), TimeUtil.getMonth(date), TimeUtil.getDayOfMonth(date),
                        TimeUtil.getHourOfDay(date), TimeUtil.getMinute(date), TimeUtil.getSecond(date),
                        TimeUtil.getMillisecond(date));

                showPasswordDialog();
            }
        } else if (id == AppResources.id.tv_unbind_device) {
            // The hint names the device, or shows the raw id when no model was found. Confirm
            // calls unbindDevice whatever the checkbox state; cancel does nothing.
            DialogUtils.showCheckBoxDialog(this, getString(AppResources.string.hekanhu_sure_to_unbind_lock),
                    String.format(getString(AppResources.string.hekanhu_unbind_lock_hint), deviceModel != null ? deviceModel.getDeviceName() : deviceId),
                    getString(AppResources.string.hekanhu_checkbox_know_it),
                    "取消", "确认",
                    AppResources.color.hekanhu_color_green, AppResources.color.hekanhu_color_light_green, false,
                    new DialogUtils.OnCheckedConfirmListener() {
                        @Override
                        public void onConfirm(View v1, boolean isChecked) {
                            unbindDevice();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else if (id == AppResources.id.rl_network_info) {
            // Passes the known Wi-Fi name when full info has loaded, else an empty name.
            if (fullInfo != null) {
                ChangeWifiActivity.start(CatEyeCommonSettingActivity.this, fullInfo.getWifi_name(), deviceId);
            } else {
                ChangeWifiActivity.start(CatEyeCommonSettingActivity.this, "", deviceId);
            }
        } else if (v.getId() == AppResources.id.rl_cloud_store) {
            // Needs both the FlagStore flag and loaded simple info; with the flag off a
            // network-error toast shows, and with no simple info yet the click is ignored.
            if (FlagStore.getInstance().isEnabled()) {
                if (this.simpleInfo != null) {
                    new CameraPreferences(this);
                    requestCloudPkgUrl();
                    // Statistics event follows cloud_status, the same values refreshCloudStatus
                    // shows as closed "0", open "1" and expired "2"; any other value reports
                    // nothing, but the URL request above is still made.
                    if (this.simpleInfo.getCloud_status().equals("0")) {
                        AppStatistics.reportEvent("set_pay_clicks_unordered", AppConfig.deviceId, 0);
                    } else if (this.simpleInfo.getCloud_status().equals("1")) {
                        AppStatistics.reportEvent("set_pay_clicks_ordered", AppConfig.deviceId, 0);
                    } else if (this.simpleInfo.getCloud_status().equals("2")) {
                        AppStatistics.reportEvent("set_pay_clicks_expired", AppConfig.deviceId, 0);
                    }
                }
            } else {
                showToast(getString(AppResources.string.hekanhu_network_error));
            }
        } else if (id == AppResources.id.rl_cloud_intercom) {
            CloudIntercomActivity.start(this, deviceId);
        }
    }

    /**
     * Asks for the cloud-package purchase page of this device; reply code 0 opens it in
     * WebViewActivity with the returned URL, and any other code or an error shows a request-error
     * toast.
     */
    private void requestCloudPkgUrl() {
        this.disposables.add(CloudPkgHelper.fetchCloudPkgUrl(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CloudPkgUrl>() {

                    @Override
                    public void onNext(CloudPkgUrl value) {
                        logger.debug("getCloudPkgUrl:" + value);
                        if (value.getCode() == 0) {
                            Intent intent = new Intent(CatEyeCommonSettingActivity.this, WebViewActivity.class);
                            intent.putExtra("title", "开通云存储");
                            intent.putExtra("url", value.getUrl());
                            startActivity(intent);
                        } else {
                            showToast(getString(AppResources.string.hekanhu_request_error));
                            logger.error("getCloudPkgUrl fail:" + value.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(getString(AppResources.string.hekanhu_request_error));
                        logger.error("getCloudPkgUrl fail:" + e);
                    }
                }));
    }

    /**
     * Entry point that writes the device id extra read in onCreate.
     */
    public static void openForDevice(Context context, String deviceId) {
        Intent intent = new Intent(context, CatEyeCommonSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }


    /**
     * Asks for the manager password, then builds a time-based temporary key for the lock, stores
     * it with its expiry and shows it in LockTempPasswordActivity.
     */
    public void showPasswordDialog() {
        final PreferenceStore spMgr = new PreferenceStore(CatEyeCommonSettingActivity.this, "sp_name_app");
        InputManagerPwdDialog pwdDialog = new InputManagerPwdDialog();
        pwdDialog.setListener(new InputManagerPwdDialog.OnPasswordConfirmListener() {
            @Override
            public void onConfirm(String password) {
                long now = System.currentTimeMillis() / 1000;
                // Expiry is the current second plus the fixed valid period; the same now value
                // also seeds the key below, so key and expiry share one moment.
                long time = Constant.LOCK_TEMP_PSW_VALID_PERIOD + now;
                spMgr.putValue("key_temp_lock_password_expired_time", time);
                String psw = LockControl.getTempLockKey(password, password.length(), now);
                // pad the generated key to ten digits
                switch (psw.length()) {
                    case 6:
                        psw = "0000" + psw;
                        break;
                    case 7:
                        psw = "000" + psw;
                        break;
                    case 8:
                        psw = "00" + psw;
                        break;
                    case 9:
                        psw = "0" + psw;
                        break;
                }
                // Saved so the next temporary-password click before expiry reopens this key
                // instead of asking again.
                spMgr.putValue("key_temp_lock_password", psw);
                LockTempPasswordActivity.start(CatEyeCommonSettingActivity.this, psw, time, deviceId);
            }
        });

        // The dialog is added through a fragment transaction under a fixed tag, so it is owned by
        // this activity's fragment manager.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(pwdDialog, "InputManagerPwdDialog");

        ft.commit();
    }

    /**
     * Fetches the full device info, mainly for the Wi-Fi name. Code "0" stores fullInfo and shows
     * the name; code "3006" shows an offline toast and the loading marker unless the device is
     * asleep; other codes change nothing.
     */
    private void loadDeviceFullInfo() {
        this.disposables.add(RetrofitHelper.getInstance().createService(CameraService.class).getFullDeviceInfo(deviceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceFullInfoResult>() {

                    @Override
                    public void onNext(DeviceFullInfoResult value) {
                        logger.debug(value.toString());
                        if (value.getCode().equals("0")) {
                            fullInfo = value.getData();
                            networkNameView.setText(fullInfo.getWifi_name());
                            setNetworkName(fullInfo.getWifi_name());
                        } else if (value.getCode().equals("3006")) {
                            // While the device sleeps no toast is shown, since
                            // fetchSimpleDeviceInfo reloads this info once the device reports
                            // awake.
                            if (deviceModel.getStatus() == DeviceStatus.sleep) {
                                return;
                            }
                            showToast(getString(AppResources.string.hekanhu_device_offline_unable_get_config));
                            setNetworkName("");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the network name falls back to the loading marker and the
                        // icon is hidden.
                        logger.error(e.toString());
                        showNetworkError(e);
                        setNetworkName("");
                    }
                }));
    }

    /**
     * Called on each resume and on every polling tick. On code "0" it stores the info and
     * refreshes the cloud status; mac_status "1" or "2" is taken as awake.
     */
    private void fetchSimpleDeviceInfo() {
        this.disposables.add(RetrofitHelper.getInstance().createService(CameraService.class).getSimpleDeviceInfo(deviceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceSimpleInfoResult>() {

                    @Override
                    public void onNext(DeviceSimpleInfoResult value) {
                        if (value.getCode().equals("0")) {
                            simpleInfo = value.getData();
                            refreshCloudStatus();
                            if (simpleInfo.getMac_status().equals("1") || simpleInfo.getMac_status().equals("2")) {
                                logger.debug("设备唤醒成功");
                                // Once awake the poll is no longer needed; the keep-alive takes
                                // over and the full info, which may have failed while asleep, is
                                // loaded again.
                                stopPolling();
                                startKeepAlive();
                                loadDeviceFullInfo();
                            } else {
                                logger.debug("正在唤醒设备");
                            }
                        } else {
                            logger.error("getSimpleDeviceInfo fail");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        showNetworkError(e);
                        // Redraws with whatever simpleInfo holds; if it was never loaded the
                        // loading marker stays.
                        refreshCloudStatus();
                    }
                }));
    }

    private void startPolling() {
        // Disposing the old interval first keeps at most one poll running.
        stopPolling();

        // Observable.interval waits one period before its first tick, so the first re-fetch comes
        // three seconds after the start; ticks are moved to the main thread before touching the
        // presenter.
        pollDisposable = Observable.interval(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                logger.debug("开始轮询设备信息");
                fetchSimpleDeviceInfo();
            }
        });
    }

    /**
     * Counts wake retries made by stopAction; it only ever goes up, so each screen instance
     * retries at most three times.
     */
    private int awakeRetryCount = 0;

    private void startKeepAlive() {
        // Keeps at most one keep-alive interval; needed because every awake reply from
        // fetchSimpleDeviceInfo calls this again.
        stopKeepAlive();

        keepAliveDisposable = Observable.interval(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                logger.debug("开始保活设备");
                presenter.aliveLock(deviceId);
            }
        });
    }

    private void stopPolling() {
        // Dispose is idempotent, so calling this on an interval that has already stopped is
        // harmless.
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
    }

    private void stopKeepAlive() {
        if (keepAliveDisposable != null) {
            keepAliveDisposable.dispose();
        }
    }


    /**
     * Deletes the binding of this device for the app's own id on the server, behind a loading
     * dialog that every outcome dismisses.
     */
    private void unbindDevice() {
        showLoadingDialog("");

        this.disposables.add(RetrofitHelper.getInstance().createService(CameraService.class).deleteCamera(deviceId, AppConfig.deviceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {

                    @Override
                    public void onNext(YooCamBaseResult param) {
                        dismissLoadingDialog();

                        if (param.getCode().equals("0")) {
                            logger.debug("unbind device successful, deviceId is: " + deviceId);
                            // On success this screen closes, every activity in the collector is
                            // finished and the device list is launched, so the list becomes the
                            // only screen left.
                            CatEyeCommonSettingActivity.this.finish();
                            ActivityCollector.getInstance().finishAll();
                            DeviceListActivity.launch(CatEyeCommonSettingActivity.this);

                        } else {
                            logger.debug("unbind device failed, deviceId is: " + deviceId + "error code is:" + param.getCode());
                            showToast(getString(AppResources.string.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        logger.error("unbind device failed, deviceId is: " + deviceId + e.toString());
                        // Shared base handling for network failures.
                        handleRequestError(e);
                    }
                }));
    }

    /**
     * Reads the push state of the listed alarm types. The raw body is parsed by hand: with code 0
     * and a data object, each of the three entries turns its switch on only when its push equals
     * 1.
     */
    private void loadAlarmConfig(String pushList) {

        this.disposables.add(RetrofitHelper.getInstance().createService(AlarmApi.class).getAlarmConfig(deviceId, pushList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody param) {
                        try {
                            // The body stream can be read only once, so the text is taken a single
                            // time and parsed from that.
                            String ssr = param.string();
                            JSONObject obj = new JSONObject(ssr);
                            if (obj.getInt("code") == 0) {
                                if (obj.has("data")) {
                                    JSONObject data = obj.getJSONObject("data");
                                    JSONObject md = data.getJSONObject("MoveDetection");
                                    JSONObject su = data.getJSONObject("UnlockSuccessDetect");
                                    JSONObject fu = data.getJSONObject("UnlockFailedDetect");
                                    // setCheckedNoEvent keeps the change listeners quiet, so
                                    // loading the state does not send it straight back to the
                                    // server.
                                    motionDetectSwitch.setCheckedNoEvent(md.getInt("push") == 1);
                                    illegalUnlockNotifySwitch.setCheckedNoEvent(fu.getInt("push") == 1);
                                    successUnlockNotifySwitch.setCheckedNoEvent(su.getInt("push") == 1);
                                }

                            } else {
                                logger.error("get lock alarm config fail code not 0");
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }


                    @Override
                    public void onError(Throwable e) {
                        logger.debug("获取alarm推送 " + e.getMessage());
                        handleRequestError(e);
                    }
                }));
    }

    /**
     * Sends one alarm type with 1 or 0 behind a loading dialog; a reply code other than 0 shows a
     * request-error toast.
     */
    private void pushAlarmConfig(String pushList, int isOpen) {
        showLoadingDialog("");

        this.disposables.add(RetrofitHelper.getInstance().createService(AlarmApi.class).setAlarmConfig(deviceId, pushList, isOpen).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult param) {
                        dismissLoadingDialog();
                        if (param.getCode() != 0) {
                            showToast(getString(AppResources.string.hekanhu_request_error));
                        }
                        logger.debug("设置alarm推送 " + param.getCode());

                    }

                    @Override
                    public void onComplete() {

                    }


                    @Override
                    public void onError(Throwable e) {
                        logger.debug("设置alarm推送 " + e.getMessage());
                        dismissLoadingDialog();
                        handleRequestError(e);
                    }
                }));
    }


    /**
     * With no simple info the loading marker replaces the status. Otherwise "0" shows closed, "1"
     * open and "2" expired; only expired shows the dot. Any other value leaves the text and dot
     * unchanged.
     */
    private void refreshCloudStatus() {

        if (this.simpleInfo == null) {
            cloudStatusView.setCompoundDrawables(null, null, loadingDrawable, null);
            return;

        } else {
            cloudStatusView.setCompoundDrawables(null, null, null, null);
        }

        if (this.simpleInfo.getCloud_status().equals("0")) {
            cloudStatusView.setText(AppResources.string.hekanhu_service_closed);
            cloudExpiredDotView.setVisibility(View.GONE);
        } else if (this.simpleInfo.getCloud_status().equals("1")) {
            cloudStatusView.setText(AppResources.string.hekanhu_service_open);
            cloudExpiredDotView.setVisibility(View.GONE);
        } else if (this.simpleInfo.getCloud_status().equals("2")) {
            cloudStatusView.setText(AppResources.string.hekanhu_service_expired);
            cloudExpiredDotView.setVisibility(View.VISIBLE);
        }
    }

    private void setNetworkName(String networkName) {
        // Null and empty are treated alike. INVISIBLE rather than GONE keeps the icon's space, and
        // the old text is not cleared, only marked with the loading dot.
        if (!TextUtils.isEmpty(networkName)) {
            networkIconView.setVisibility(View.VISIBLE);
            networkNameView.setText(networkName);
            networkNameView.setCompoundDrawables(null, null, null, null);
        } else {
            networkIconView.setVisibility(View.INVISIBLE);
            networkNameView.setCompoundDrawables(null, null, loadingDrawable, null);
        }
    }

    @Override
    public void showLoadingView(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void hideLoadingView() {
        dismissLoadingDialog();
    }

    /**
     * Called by the presenter; from then on the poll watches mac_status until the device reports
     * awake.
     */
    @Override
    public void startAction() {
        startPolling();
    }

    @Override
    public void stopAction() {
        // Retries the wake call one second later, at most three times: the count goes 0 to 1, 1 to
        // 2, 2 to 3, and later failures are only ignored.
        if (awakeRetryCount < 3) {
            awakeRetryCount++;
            logger.debug("awake fail retry awake :" + awakeRetryCount);

            ThreadHelper.runOnMainDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.awakenLock(deviceId, "ZDKALIVE");
                }
            }, 1000L);
        }
    }

    @Override
    public void showToastError(Throwable throwable) {
        showNetworkError(throwable);
    }

    /**
     * Each feature code is checked with a false default and shows or hides its row. Example: if
     * only "18" is on, the motion-detection row and the notification section are shown, while the
     * value-added and other sections are hidden.
     */
    private void refreshSettingVisibility() {
        if (deviceModel == null) {
            return;
        }
        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "21", false)) {
            this.cloudStoreLayout.setVisibility(View.VISIBLE);
            cloudEnabled = true;
        } else {
            this.cloudStoreLayout.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "18", false)) {
            notifyEnabled = true;
            this.motionDetectLayout.setVisibility(View.VISIBLE);
        } else {
            this.motionDetectLayout.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "19", false)) {
            notifyEnabled = true;
            this.successUnlockNotifyLayout.setVisibility(View.VISIBLE);
        } else {
            this.successUnlockNotifyLayout.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "20", false)) {
            notifyEnabled = true;
            this.illegalUnlockNotifyLayout.setVisibility(View.VISIBLE);
        } else {
            this.illegalUnlockNotifyLayout.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "23", false)) {
            this.memberManageView.setVisibility(View.VISIBLE);
            this.memberDividerView.setVisibility(View.VISIBLE);
            otherEnabled = true;
        } else {
            this.memberManageView.setVisibility(View.GONE);
            this.memberDividerView.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "16", false)) {
            otherEnabled = true;
            this.tempPasswordView.setVisibility(View.VISIBLE);
            this.tempPasswordDividerView.setVisibility(View.VISIBLE);
        } else {
            this.tempPasswordView.setVisibility(View.GONE);
            this.tempPasswordDividerView.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "24", false)) {
            this.cloudIntercomLayout.setVisibility(View.VISIBLE);
            otherEnabled = true;
        } else {
            this.cloudIntercomLayout.setVisibility(View.GONE);
        }

        // The network-settings container depends only on this code and is not part of any group
        // flag.
        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "12", false)) {
            this.netSettingsLayout.setVisibility(View.VISIBLE);
        } else {
            this.netSettingsLayout.setVisibility(View.GONE);
        }

        // The group containers are set last, after every row has had a chance to set its flag.
        if (cloudEnabled) {
            this.valueAddedServiceLayout.setVisibility(View.VISIBLE);
        } else {
            this.valueAddedServiceLayout.setVisibility(View.GONE);
        }

        if (notifyEnabled) {
            this.notificationSettingsLayout.setVisibility(View.VISIBLE);
        } else {
            this.notificationSettingsLayout.setVisibility(View.GONE);
        }

        if (otherEnabled) {
            this.otherSettingsLayout.setVisibility(View.VISIBLE);
        } else {
            this.otherSettingsLayout.setVisibility(View.GONE);
        }

    }

    private void requestNotificationPermission() {
        // Only prompts when notifications are off for this app; the first button just closes the
        // dialog.
        if (!AppStateUtils.areNotificationsEnabled(this)) {

            DialogUtils.createCommonDialog(this, getString(AppResources.string.hekanhu_open_notification_permission), "确定", "前往设置", null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到系统设置
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                            // Both the older app_package/app_uid extras and the APP_PACKAGE extra
                            // are set, so the app's notification settings page opens on both older
                            // and newer Android versions.
                            intent.putExtra("app_package", getPackageName());
                            intent.putExtra("app_uid", getApplicationInfo().uid);
                            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                            startActivity(intent);
                        }
                    }
            ).show();
        }
    }
}
