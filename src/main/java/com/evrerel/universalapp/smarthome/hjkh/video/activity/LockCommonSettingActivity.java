/*
 * Settings screen for one bound smart lock, found by the device id in the launching intent and
 * looked up in DeviceManager. On creation it shows or hides rows from per-device function flags,
 * asks a LockOpenRecordPresenter to wake the lock if it is asleep, and loads the full device info
 * and three push-alarm settings. When the presenter calls startAction, a 3-second poll of the
 * simple device info runs until the lock reports mac status "1" or "2". That result swaps the poll
 * for a 5-second keep-alive timer and reloads the full info. Row taps open sub-screens, the
 * cloud-storage page, a temporary-password flow that derives and caches a code, or an unbind flow.
 * Requests run on the IO scheduler, deliver on the main thread, and sit in one CompositeDisposable
 * that onDestroy disposes along with both timers.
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

import app.shared.core.R;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.log2.TimeUtil;
import app.alarm.presenter.LockOpenRecordPresenter;
import app.common.util.AppStateUtils;
import app.net.api.ActivityCollector;
import app.net.api.ApiClient;
import app.net.api.CloudPkgHelper;
import app.net.api.DeviceManager;
import app.net.api.FlagStore;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.PreferenceStore;
import app.smarthome.util.ThreadHelper;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.network.api.LockService;
import com.evrerel.universalapp.smarthome.cloud.api2.AlarmApi;
import com.evrerel.universalapp.smarthome.alarmlock.view.ResultActionView;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.GatewayDevice;
import com.evrerel.universalapp.smarthome.hjkh.data.GatewayDeviceList;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.InputManagerPwdDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.galsania.locklib.smartlock.LockControl;

import androidx.fragment.app.FragmentTransaction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResultActionView so the presenter can drive this screen's loading dialog, error
 * toasts and wake results through startAction and stopAction.
 */
public class LockCommonSettingActivity extends BaseActivity implements View.OnClickListener, ResultActionView {

    private static final TagLogger LOG = TagLogger.getLogger("LockCommonSettingActivity");

    private RelativeLayout lockSettingLayout;  //锁具设置
    private RelativeLayout motionDetectLayout;  //移动侦测推送
    private RelativeLayout successUnlockLayout;  //成功开锁消息推送
    private RelativeLayout illegalUnlockLayout;  //非法开锁消息推送
    private LinearLayout valueAddedServiceLayout;  //增值服务
    private LinearLayout notificationSettingsLayout;  //消息推送设置
    private RelativeLayout cloudStoreLayout;  //云存储
    private TextView cloudStatusText;  //云存储状态
    private ImageView cloudExpiredDot;  //过期标记
    private TextView networkNameText;  //网络
    private LinearLayout otherSettingsLayout;  //其他设置
    private TextView memberManageText;  //成员管理
    private ImageView memberDivider;
    private TextView tempPasswordText;  //临时密码
    private TextView unbindDeviceText;  //解绑
    private ImageView networkIcon;
    private RelativeLayout networkInfoLayout;

    /**
     * Null until fetchFullDeviceInfo receives code "0"; while it is null, the network row opens
     * ChangeWifiActivity with an empty Wi-Fi name.
     */
    private DeviceFullInfoEntity fullInfo;
    /**
     * Replaced on every successful simple-info request, from onResume or the poll. Read by
     * updateCloudStatus and the cloud-store tap, which does nothing while this is still null.
     */
    private DeviceSimpleInfoEntity simpleInfo;


    private SwitchButton motionDetectSwitch;
    private SwitchButton successUnlockSwitch;
    private SwitchButton illegalUnlockSwitch;

    /**
     * deviceId, device and macModel are set once in onCreate and not changed afterwards; every
     * request and sub-screen is keyed by deviceId.
     */
    private String deviceId;
    private BindedDeviceModel device;
    private MacModel macModel;

    /**
     * The two timer subscriptions are kept outside disposables so each can be cancelled and
     * restarted on its own without dropping pending requests; onDestroy disposes them separately
     * for the same reason.
     */
    private Disposable pollDisposable;
    private Disposable keepAliveDisposable;

    /**
     * These group flags are only ever set to true, inside refreshViewVisibility. Each one makes
     * the section header that holds its rows visible.
     */
    private boolean cloudStoreVisible = false;
    private boolean notificationVisible = false;
    private boolean otherSettingsVisible = false;

    /**
     * Holds every network subscription. Once onDestroy disposes it, RxJava disposes anything added
     * later straight away, and startPolling checks isDisposed to avoid starting a timer after
     * destruction.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private LockOpenRecordPresenter keepAliveHelper;

    private FragmentManager fragmentManager;

    private ImageView tempPwdDivider;
    private TextView forceUnlockText;

    private LinearLayout netSettingsLayout;  //网络设置

    /**
     * Shown as a trailing indicator on the Wi-Fi and cloud-status texts while their values are
     * unknown. Its bounds are set in initViews.
     */
    private Drawable loadingDrawable;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_lock_common_setting);
        // The extra key must match the one written by start; an unknown id yields a null device
        // and the screen closes at once.
        deviceId = getIntent().getStringExtra("extra_device_id");
        getIntent().getStringExtra("urlBindJump");
        device = DeviceManager.getInstance().getDeviceById(deviceId);
        // Returning before initViews means no views, timers or requests exist for a missing
        // device, so onDestroy only disposes empty holders.
        if (device == null){
            finish();
            return;
        }
        macModel = device.getMacModel();

        fragmentManager = getSupportFragmentManager();
        // initViews must run first: refreshViewVisibility and every request callback write to the
        // views it looks up.
        initViews();
        startKeepAlive();
        refreshViewVisibility();
        fetchFullDeviceInfo();
        // The three comma-separated alarm types match the keys read back from the response in
        // fetchAlarmConfig.
        fetchAlarmConfig("MoveDetection,UnlockFailedDetect,UnlockSuccessDetect");

    }

    @Override
    public void onDestroy() {
        // Both timers are cancelled explicitly because they are not in disposables. Disposing the
        // composite then drops any request still in flight, so no callback touches the finished
        // activity.
        super.onDestroy();
        cancelPollTimer();
        cancelKeepAliveTimer();
        disposables.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only while polling, so coming back from a
        // sub-screen also refreshes the cloud status. If the lock then reports status "1" or "2",
        // the keep-alive timer is started or restarted.
        fetchSimpleDeviceInfo();
    }

    /**
     * A non-empty name shows the network icon and plain text. An empty name hides the icon without
     * collapsing its space and shows loadingDrawable after the text, which is how failures and the
     * offline case look.
     */
    private void updateWifiName(String wifiName) {
        if (!TextUtils.isEmpty(wifiName)) {
            networkIcon.setVisibility(View.VISIBLE);
            networkNameText.setText(wifiName);
            networkNameText.setCompoundDrawables(null, null, null, null);
        } else {
            networkIcon.setVisibility(View.INVISIBLE);
            networkNameText.setText(wifiName);
            networkNameText.setCompoundDrawables(null, null, loadingDrawable, null);
        }
    }

    /**
     * The presenter reports back through this activity as its ResultActionView. A wake request
     * with the "ZDKALIVE" tag is sent only when the cached device status is sleep; otherwise
     * nothing starts the poll until onResume's single fetch.
     */
    private void startKeepAlive() {
        keepAliveHelper = new LockOpenRecordPresenter();
        keepAliveHelper.setLockView(this);
        if (device != null && device.getStatus() == DeviceStatus.sleep) {
            keepAliveHelper.awakenLock(deviceId, "ZDKALIVE");
        }
    }

    @Override
    public void startAction() {
        // Called by the presenter; starts the 3-second simple-info poll that waits for the lock to
        // report an awake status.
        startPolling();
    }


    /**
     * Counts wake retries over the activity's life and is never reset, so at most three extra wake
     * requests are sent in total.
     */
    private int awakeRetryCount = 0;

    @Override
    public void stopAction() {
        // Each failure report schedules one more wake request 1000 ms later on the main thread.
        // Example: the first three calls raise the count to 1, 2 and 3 and each retries; a fourth
        // call finds 3 and does nothing.
        if (awakeRetryCount < 3) {
            awakeRetryCount++;
            LOG.debug("awake fail retry awake :" + awakeRetryCount);
            ThreadHelper.runOnMainDelayed(new Runnable() {
                @Override
                public void run() {
                    keepAliveHelper.awakenLock(deviceId, "ZDKALIVE");
                }
            }, 1000L);
        }
    }

    /**
     * These three callbacks forward the presenter's loading and error signals to the base
     * activity's dialog and network-error toast.
     */
    @Override
    public void showLoadingView(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void hideLoadingView() {
        dismissLoadingDialog();
    }


    @Override
    public void showToastError(Throwable throwable) {
        showNetworkError(throwable);
    }


    /**
     * Each function key is checked against the device's capabilities with a default of false, so
     * an unknown key hides its row. A section header is shown when at least one of its rows is.
     * Example: "18" off and "19" on hides the motion row but sets notificationVisible, so the
     * notification section still shows with only the success-unlock row.
     */
    private void refreshViewVisibility() {
        if (device == null) return;

        if (DeviceManager.getInstance().isFunctionOn(device.getDeviceId(), "21", false)) {
            cloudStoreLayout.setVisibility(View.VISIBLE);
            cloudStoreVisible = true;
        } else {
            cloudStoreLayout.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(device.getDeviceId(), "18", false)) {
            motionDetectLayout.setVisibility(View.VISIBLE);
            notificationVisible = true;
        } else {
            motionDetectLayout.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(device.getDeviceId(), "19", false)) {
            successUnlockLayout.setVisibility(View.VISIBLE);
            notificationVisible = true;
        } else {
            successUnlockLayout.setVisibility(View.GONE);
        }
        if (DeviceManager.getInstance().isFunctionOn(device.getDeviceId(), "20", false)) {
            illegalUnlockLayout.setVisibility(View.VISIBLE);
            notificationVisible = true;
        } else {
            illegalUnlockLayout.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(device.getDeviceId(), "23", false)) {
            memberManageText.setVisibility(View.VISIBLE);
            memberDivider.setVisibility(View.VISIBLE);
            otherSettingsVisible = true;
        } else {
            memberManageText.setVisibility(View.GONE);
            memberDivider.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(device.getDeviceId(), "16", false)) {
            tempPasswordText.setVisibility(View.VISIBLE);
            tempPwdDivider.setVisibility(View.VISIBLE);
            otherSettingsVisible = true;
        } else {
            tempPasswordText.setVisibility(View.GONE);
            tempPwdDivider.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(device.getDeviceId(), "33", false)) {
            forceUnlockText.setVisibility(View.VISIBLE);
            otherSettingsVisible = true;
        } else {
            forceUnlockText.setVisibility(View.GONE);
        }

        // The network-settings block is gated by its own key alone and does not feed any group
        // flag.
        if (DeviceManager.getInstance().isFunctionOn(device.getDeviceId(), "12", false)) {
            netSettingsLayout.setVisibility(View.VISIBLE);
        } else {
            netSettingsLayout.setVisibility(View.GONE);
        }

        // Group headers are decided only after all rows, because each flag may be set by any of
        // several checks above.
        if (cloudStoreVisible) {
            valueAddedServiceLayout.setVisibility(View.VISIBLE);
        } else {
            valueAddedServiceLayout.setVisibility(View.GONE);
        }

        if (notificationVisible) {
            notificationSettingsLayout.setVisibility(View.VISIBLE);
        } else {
            notificationSettingsLayout.setVisibility(View.GONE);
        }

        if (otherSettingsVisible) {
            otherSettingsLayout.setVisibility(View.VISIBLE);
        } else {
            otherSettingsLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Looks up every view, sets the title, and wires click handling to this activity's onClick.
     * Each alarm switch is wired to a save request.
     */
    private void initViews() {
        loadingDrawable = getResources().getDrawable(R.drawable.hekanhu_set_loadingdot);
        // setCompoundDrawables uses the drawable's existing bounds rather than measuring it, so
        // without these bounds the loading indicator would be drawn with zero size.
        loadingDrawable.setBounds(0, 0, loadingDrawable.getMinimumWidth(), loadingDrawable.getMinimumHeight());
        lockSettingLayout = (RelativeLayout) findViewById(R.id.rl_lock_setting);
        motionDetectLayout = (RelativeLayout) findViewById(R.id.rl_motion_detect);
        motionDetectSwitch = (SwitchButton) findViewById(R.id.switch_motion_detect);
        successUnlockLayout = (RelativeLayout) findViewById(R.id.rl_success_unlock_notify);
        successUnlockSwitch = (SwitchButton) findViewById(R.id.switch_success_unlock_notify);
        illegalUnlockLayout = (RelativeLayout) findViewById(R.id.rl_illegal_unlock_notify);
        illegalUnlockSwitch = (SwitchButton) findViewById(R.id.switch_illegal_unlock_notify);
        valueAddedServiceLayout = (LinearLayout) findViewById(R.id.ll_value_added_service);
        cloudStoreLayout = (RelativeLayout) findViewById(R.id.rl_cloud_store);
        cloudStatusText = (TextView) findViewById(R.id.tv_cloud_status);
        cloudExpiredDot = (ImageView) findViewById(R.id.iv_cloud_expired_dot);
        networkNameText = (TextView) findViewById(R.id.tv_network_name);
        otherSettingsLayout = (LinearLayout) findViewById(R.id.ll_other_settings);
        notificationSettingsLayout = (LinearLayout) findViewById(R.id.ll_notification_settings);
        memberManageText = (TextView) findViewById(R.id.tv_member_manage);
        memberDivider = (ImageView) findViewById(R.id.iv_member_divider);
        tempPasswordText = (TextView) findViewById(R.id.tv_temp_password);
        unbindDeviceText = (TextView) findViewById(R.id.tv_unbind_device);
        networkIcon = (ImageView) findViewById(R.id.iv_network);
        networkInfoLayout = (RelativeLayout) findViewById(R.id.rl_network_info);
        tempPwdDivider = (ImageView) findViewById(R.id.iv_temp_pwd_divider);
        forceUnlockText = (TextView) findViewById(R.id.tv_force_unlock);

        netSettingsLayout = (LinearLayout) findViewById(R.id.ll_net_settings);

        initTitleBar(getString(R.string.hekanhu_common_setting));
        lockSettingLayout.setOnClickListener(this);
        cloudStoreLayout.setOnClickListener(this);
        memberManageText.setOnClickListener(this);
        tempPasswordText.setOnClickListener(this);
        forceUnlockText.setOnClickListener(this);
        unbindDeviceText.setOnClickListener(this);
        networkInfoLayout.setOnClickListener(this);
        // Each alarm switch sends its new state as push 1 or 0 as soon as it is toggled. Turning
        // one on also asks for notification permission when notifications are off, but the save
        // request is sent whether or not the user grants it.
        motionDetectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    requestNotificationPermission();
                }
                saveAlarmSetting("MoveDetection", isChecked ? 1 : 0);
            }
        });
        illegalUnlockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    requestNotificationPermission();
                }
                saveAlarmSetting("UnlockFailedDetect", isChecked ? 1 : 0);
            }
        });
        successUnlockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    requestNotificationPermission();
                }
                saveAlarmSetting("UnlockSuccessDetect", isChecked ? 1 : 0);
            }
        });


    }

    /**
     * Asks the server for the cloud-storage page address. Code 0 opens it in WebViewActivity; any
     * other code or a request error shows the generic request-error toast.
     */
    private void openCloudStore() {
        disposables.add(CloudPkgHelper.fetchCloudPkgUrl(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CloudPkgUrl>() {
                    @Override
                    public void onNext(CloudPkgUrl cloudPkgUrl) {
                        LOG.debug("getCloudPkgUrl:" + cloudPkgUrl);
                        if (cloudPkgUrl.getCode() == 0) {
                            Intent intent = new Intent(LockCommonSettingActivity.this, WebViewActivity.class);
                            intent.putExtra("title", "开通云存储");
                            intent.putExtra("url", cloudPkgUrl.getUrl());
                            startActivity(intent);
                        } else {
                            LOG.error("getCloudPkgUrl fail:" + cloudPkgUrl.getMsg());
                            showRequestErrorToast(LockCommonSettingActivity.this, getString(R.string.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOG.error("getCloudPkgUrl fail:" + e);
                        showErrorToast(LockCommonSettingActivity.this, getString(R.string.hekanhu_request_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Dispatches on view id. Each id is checked by its own if, and the ids are distinct, so
     * exactly one branch runs per tap.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_lock_setting) {
            LockSettingActivity.start(this, deviceId);
        }
        if (i == R.id.rl_network_info) {
            if (fullInfo != null) {
                ChangeWifiActivity.start(this, fullInfo.getWifi_name(), deviceId);
            } else {
                ChangeWifiActivity.start(this, "", deviceId);
            }
        }
        if (i == R.id.rl_cloud_store) {
            // Cloud storage needs FlagStore enabled; otherwise a network-error toast is shown.
            // When enabled but simpleInfo has not arrived yet, the tap does nothing.
            if (FlagStore.getInstance().isEnabled()) {
                if (simpleInfo != null) {
                    openCloudStore();
                    // The statistics event is chosen from the cloud status at tap time: "0", "1"
                    // and "2" report unordered, ordered and expired clicks. Any other value opens
                    // the page without reporting.
                    if ("0".equals(simpleInfo.getCloud_status())) {
                        AppStatistics.reportEvent("set_pay_clicks_unordered", AppConfig.deviceId, 0);
                    } else if ("1".equals(simpleInfo.getCloud_status())) {
                        AppStatistics.reportEvent("set_pay_clicks_ordered", AppConfig.deviceId, 0);
                    } else if ("2".equals(simpleInfo.getCloud_status())) {
                        AppStatistics.reportEvent("set_pay_clicks_expired", AppConfig.deviceId, 0);
                    }
                }
            } else {
                showToast(getString(R.string.hekanhu_network_error));
            }
        }
        if (i == R.id.tv_temp_password) {//临时密码
            PreferenceStore preferenceStore = new PreferenceStore(this, "sp_name_app");
            // The stored expiry is in epoch seconds, written by showManagerPasswordDialog, and 0
            // when no code has been generated yet.
            long expiredTime = (Long) preferenceStore.getValue("key_temp_lock_password_expired_time", 0L);
            // Example: expiry 1000 and now 900 gives 100 > 0, so the cached code is shown again.
            // At now 1000 or later the difference is not positive, so a new code is needed.
            if (expiredTime - (System.currentTimeMillis() / 1000) > 0) {//密码没有过期
                String runningTempPswd = (String) preferenceStore.getValue("key_temp_lock_password", "");
                LockTempPasswordActivity.start(this, runningTempPswd, expiredTime, deviceId);
            } else {//密码过期，需要重新申请
                Date now = new Date(System.currentTimeMillis());
                // Before a new code is generated, the lock's clock is set to the phone's current
                // date and time, down to milliseconds, through the presenter. The manager-password
                // dialog opens right after the request is sent, without waiting for it to finish.
                keepAliveHelper.syncLockTime(deviceId,
                        TimeUtil.getYear(now),
                        TimeUtil.getMonth(now),
                        TimeUtil.getDayOfMonth(now),
                        TimeUtil.getHourOfDay(now),
                        TimeUtil.getMinute(now),
                        TimeUtil.getSecond(now),
                        TimeUtil.getMillisecond(now)
                );
                showManagerPasswordDialog();
            }

        }

        if (i == R.id.tv_unbind_device) {
            String unbindHint;
            // The L6_Pro model gets its own unbind hint text; both hints are formatted with the
            // device name.
            if (macModel.equals(MacModel.L6_Pro)) {
                unbindHint = String.format(getString(R.string.hekanhu_unbind_lock_without_cat_eye_hint), device.getDeviceName());
            } else {
                unbindHint = String.format(getString(R.string.hekanhu_unbind_lock_hint), device.getDeviceName());
            }

            DialogUtils.showCheckBoxDialog(this,
                    getString(R.string.hekanhu_sure_to_unbind_lock),
                    unbindHint,
                    getString(R.string.hekanhu_checkbox_know_it),
                    "取消",
                    "确认",
                    R.color.hekanhu_color_green,
                    R.color.hekanhu_color_light_green,
                    false,
                    new DialogUtils.OnCheckedConfirmListener() {
                        @Override
                        public void onConfirm(View view, boolean isChecked) {
                            // For L6_Pro the gateway's sub-devices are looked up and removed
                            // before the device itself is unbound; other models unbind directly.
                            if (getMacModel(LockCommonSettingActivity.this).equals(MacModel.L6_Pro)) {
                                fetchGatewayDevicesAction(LockCommonSettingActivity.this);
                            } else {
                                unbindDeviceAction(LockCommonSettingActivity.this);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }

        if (i == R.id.tv_force_unlock) {
            ForceUnlockAlarmActivity.start(this, deviceId);
        }
        if (i == R.id.tv_member_manage) {
            LockMemberActivity.start(this, deviceId);
        }
    }

    private void startPolling() {

        // Stops a late startAction, arriving after onDestroy, from starting a timer nobody would
        // cancel.
        if (disposables.isDisposed()) return;
        // Cancelling first keeps a repeated startAction from leaving two polls running.
        cancelPollTimer();
        // The first tick comes after 3 seconds, not at once. Ticks are moved to the main thread
        // because fetchSimpleDeviceInfo's result updates views and fields.
        pollDisposable = Observable.interval(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                LOG.debug("开始轮询设备信息");
                fetchSimpleDeviceInfo();
            }
        });
    }

    /**
     * Cancels any previous keep-alive first; each awake result from fetchSimpleDeviceInfo restarts
     * it, so only one 5-second keep-alive runs at a time.
     */
    private void startKeepAliveTimer() {
        cancelKeepAliveTimer();
        keepAliveDisposable = Observable.interval(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                LOG.debug("开始保活设备");
                keepAliveHelper.aliveLock(deviceId);
            }
        });
    }

    /**
     * Safe to call before the timer exists: a null subscription is skipped, and disposing an
     * already-disposed one has no effect.
     */
    private void cancelKeepAliveTimer() {
        if (keepAliveDisposable != null) {
            keepAliveDisposable.dispose();
        }
    }

    private void cancelPollTimer() {
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
    }

    /**
     * Loads the full device info for the Wi-Fi name. Code "0" stores the entity and shows its
     * name. Code "3006" shows an offline toast and the loading indicator, but only when the cached
     * device is not asleep. Other codes change nothing.
     */
    private void fetchFullDeviceInfo() {
        disposables.add(
                ApiClient.getInstance().createService(CameraService.class).getFullDeviceInfo(deviceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<DeviceFullInfoResult>() {
                            @Override
                            public void onNext(DeviceFullInfoResult entityResult) {
                                LOG.debug(entityResult.toString());
                                if (entityResult.getCode().equals("0")) {
                                    fullInfo = entityResult.getData();
                                    updateWifiName(fullInfo.getWifi_name());
                                } else if (entityResult.getCode().equals("3006")) {
                                    // A sleeping lock is expected to answer 3006 until it wakes,
                                    // so the offline toast is kept for devices that are not
                                    // sleeping; the full info is fetched again once polling
                                    // reports the lock awake.
                                    if (getBindedDevice(LockCommonSettingActivity.this).getStatus() != DeviceStatus.sleep) {
                                        showOfflineToast(LockCommonSettingActivity.this, getString(R.string.hekanhu_device_offline_unable_get_config));
                                        updateWifiName("");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A request failure shows the network error and leaves the Wi-Fi
                                // row in its loading state.
                                LOG.error(e.toString());
                                showNetworkError(e);
                                updateWifiName("");
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    /**
     * Each success replaces simpleInfo and refreshes the cloud-status row. This is called from
     * onResume and from every poll tick, and each call adds a new request to disposables.
     */
    private void fetchSimpleDeviceInfo() {
        disposables.add(
                ApiClient.getInstance().createService(CameraService.class).getSimpleDeviceInfo(deviceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<DeviceSimpleInfoResult>() {
                            @Override
                            public void onNext(DeviceSimpleInfoResult deviceSimpleInfoResult) {
                                if (deviceSimpleInfoResult.getCode().equals("0")) {
                                    simpleInfo = deviceSimpleInfoResult.getData();
                                    refreshCloudStatusView(LockCommonSettingActivity.this);
                                    // Mac status "1" or "2" is treated as awake: polling stops,
                                    // the keep-alive timer (re)starts and the full info is
                                    // reloaded. Any other status keeps polling, if polling is
                                    // running.
                                    if (getSimpleInfo(LockCommonSettingActivity.this).getMac_status().equals("1") ||
                                            getSimpleInfo(LockCommonSettingActivity.this).getMac_status().equals("2")) {
                                        LOG.debug("设备唤醒成功");
                                        cancelPollTimerAction(LockCommonSettingActivity.this);
                                        startKeepAliveTimerAction(LockCommonSettingActivity.this);
                                        fetchFullDeviceInfoAction(LockCommonSettingActivity.this);
                                    } else {
                                        LOG.debug("正在唤醒设备");
                                    }
                                } else {
                                    LOG.error("getSimpleDeviceInfo fail");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                LOG.error(e.toString());
                                showNetworkError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    /**
     * Reads push settings for the requested alarm types from a raw JSON body and shows them on the
     * three switches.
     */
    private void fetchAlarmConfig(String types) {
        disposables.add(
                ApiClient.getInstance().createService(AlarmApi.class).getAlarmConfig(deviceId, types)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = responseBody.string();
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.getInt("code") == 0) {
                                        if (jsonObject.has("data")) {
                                            JSONObject data = jsonObject.getJSONObject("data");
                                            // getJSONObject throws when a key is missing, and all
                                            // three lookups run before any switch is set. So a
                                            // response missing one type changes no switch; the
                                            // exception is caught and printed below.
                                            JSONObject moveDetection = data.getJSONObject("MoveDetection");
                                            JSONObject unlockSuccess = data.getJSONObject("UnlockSuccessDetect");
                                            JSONObject unlockFail = data.getJSONObject("UnlockFailedDetect");
                                            // setCheckedNoEvent updates the switch without calling
                                            // its change listener, so showing the server state
                                            // does not send a save request back.
                                            getMotionDetectSwitch(LockCommonSettingActivity.this).setCheckedNoEvent(moveDetection.getInt("push") == 1);
                                            getIllegalUnlockSwitch(LockCommonSettingActivity.this).setCheckedNoEvent(unlockFail.getInt("push") == 1);
                                            getSuccessUnlockSwitch(LockCommonSettingActivity.this).setCheckedNoEvent(unlockSuccess.getInt("push") == 1);

                                        }
                                    } else {
                                        LOG.error("get lock alarm config fail code not 0");
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Request failures go to the base activity's handleRequestError
                                // rather than a toast of their own.
                                LOG.debug("获取alarm推送 " + e.getMessage());
                                handleRequestError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    /**
     * Sends one alarm type's push value, 1 for on or 0 for off, while a loading dialog is shown.
     * The dialog is dismissed on both success and error.
     */
    private void saveAlarmSetting(String types, int push) {
        showLoadingDialog("");
        disposables.add(
                ApiClient.getInstance().createService(AlarmApi.class).setAlarmConfig(deviceId, types, push)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                            @Override
                            public void onNext(InnerBaseResult result) {
                                dismissAlarmLoading(LockCommonSettingActivity.this);
                                // A non-zero result code only shows the request-error toast; the
                                // switch keeps the state the user chose.
                                if (result.getCode() != 0) {
                                    showAlarmErrorToast(LockCommonSettingActivity.this, getString(R.string.hekanhu_request_error));
                                }
                                LOG.debug("设置alarm推送 " + result.getCode());

                            }

                            @Override
                            public void onError(Throwable e) {
                                LOG.debug("设置alarm推送 " + e.getMessage());
                                dismissAlarmSetLoading(LockCommonSettingActivity.this);
                                handleRequestError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    /**
     * Used only for L6_Pro unbinding. Code 0 with at least one sub-device removes the first one;
     * code 0 with a null or empty list unbinds the device directly. A non-zero code leads to no
     * further step.
     */
    private void fetchGatewayDevices() {
        disposables.add(
                ApiClient.getInstance().createService(LockService.class).getGatewayDeviceList(deviceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Result<GatewayDeviceList>>() {
                            @Override
                            public void onNext(Result<GatewayDeviceList> deviceSimpleInfoResult) {
                                if (deviceSimpleInfoResult.getCode() == 0) {
                                    LOG.debug("gateway query device successful");
                                    List<GatewayDevice> deviceList = deviceSimpleInfoResult.getData().getDevice_list();
                                    if (deviceList != null && deviceList.size() > 0) {
                                        String subDeviceId = deviceList.get(0).getDevice_id();
                                        // Only the first listed sub-device is removed before the
                                        // device unbind that follows.
                                        unbindFromGatewayAction(LockCommonSettingActivity.this, subDeviceId);
                                    } else {
                                        unbindDeviceAction(LockCommonSettingActivity.this);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                LOG.error(e.toString());
                                showNetworkError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    /**
     * Removes one sub-device from the gateway under a loading dialog. Success continues with
     * unbindDevice; a non-zero code shows a toast and the device stays bound.
     */
    private void unbindFromGateway(final String subDeviceId) {
        showLoadingDialog("");
        disposables.add(
                ApiClient.getInstance().createService(LockService.class).deleteGatewayDevice(deviceId, subDeviceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Result>() {
                            @Override
                            public void onNext(Result entityResult) {
                                dismissUnbindProgress(LockCommonSettingActivity.this);
                                if (entityResult.getCode() == 0) {
                                    LOG.debug("gateway unbind device successful, deviceId is: " + subDeviceId);
                                    unbindDeviceAction(LockCommonSettingActivity.this);
                                } else {
                                    LOG.debug("gateway unbind device failed, deviceId is: " + subDeviceId + "error code is:" + entityResult.getCode());
                                    showUnbindErrorToast(LockCommonSettingActivity.this, getString(R.string.hekanhu_request_error));
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissUnbindLoading(LockCommonSettingActivity.this);
                                LOG.error("unbind device failed, deviceId is: " + deviceId + e.toString());
                                handleRequestError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    /**
     * Deletes the binding for this device on the server, passing the app's own device id from
     * AppConfig. The loading dialog is dismissed on both outcomes.
     */
    private void unbindDevice() {
        showLoadingDialog("");
        disposables.add(
                ApiClient.getInstance().createService(CameraService.class).deleteCamera(deviceId, AppConfig.deviceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                            @Override
                            public void onNext(YooCamBaseResult entityResult) {
                                dismissFullInfoLoading(LockCommonSettingActivity.this);
                                if (entityResult.getCode().equals("0")) {
                                    LOG.debug("unbind device successful, deviceId is: " + deviceId);
                                    // On success every collected activity is finished first, and
                                    // only then is the add-device screen launched, so the new
                                    // screen is not closed by finishAll.
                                    ActivityCollector.getInstance().finishAll();
                                    returnToAddDeviceAction(LockCommonSettingActivity.this);
                                } else {
                                    LOG.debug("unbind device failed, deviceId is: " + deviceId + "error code is:" + entityResult.getCode());
                                    showUnbindFailToast(LockCommonSettingActivity.this, getString(R.string.hekanhu_request_error));
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissKeepAliveLoading(LockCommonSettingActivity.this);
                                LOG.error("unbind device failed, deviceId is: " + deviceId + e.toString());
                                handleRequestError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    /**
     * Opens the add-device main screen and closes this one; used after a successful unbind.
     */
    private void returnToAddDevice() {
        AddDeviceMainActivity.launch(this);
        finish();
    }


    /**
     * Launcher used by other screens. The device-id extra key must match the one onCreate reads,
     * or the lookup fails and the screen closes.
     */
    public static void start(Context context, String deviceId, String urlBindJump) {
        Intent intent = new Intent(context, LockCommonSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("urlBindJump", urlBindJump);
        context.startActivity(intent);
    }

    /**
     * Null info or an empty status shows the loading indicator and keeps the old text. Otherwise
     * the indicator is cleared and statuses "0", "1" and "2" set not-opened, opened or expired
     * text; only expired shows the red dot. Any other value clears the indicator but leaves text
     * and dot unchanged.
     */
    private void updateCloudStatus() {
        if (simpleInfo == null || TextUtils.isEmpty(simpleInfo.getCloud_status())) {
            cloudStatusText.setCompoundDrawables(null, null, loadingDrawable, null);
            return;
        }
        cloudStatusText.setCompoundDrawables(null, null, null, null);
        if (simpleInfo.getCloud_status().equals("0")) {  //未开通
            cloudStatusText.setText(R.string.hekanhu_service_closed);
            cloudExpiredDot.setVisibility(View.GONE);
        } else if (simpleInfo.getCloud_status().equals("1")) {  //已开通
            cloudStatusText.setText(R.string.hekanhu_service_open);
            cloudExpiredDot.setVisibility(View.GONE);
        } else if (simpleInfo.getCloud_status().equals("2")) {  //套餐到期
            cloudStatusText.setText(R.string.hekanhu_service_expired);
            cloudExpiredDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when notifications are already enabled. Otherwise it shows a dialog whose
     * second button opens the platform's per-app notification settings for this package.
     */
    private void requestNotificationPermission() {
        final Context context = this;
        if (!AppStateUtils.areNotificationsEnabled(this)) {
            DialogUtils.createCommonDialog(this,
                    getString(R.string.hekanhu_open_notification_permission),
                    "确定",
                    "前往设置",
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent();
                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                            // The extras are given in both forms: the "app_package"/"app_uid" pair
                            // read by older platform versions and the android.provider extra read
                            // by newer ones, so one intent works across versions.
                            intent.putExtra("app_package", context.getPackageName());
                            intent.putExtra("app_uid", context.getApplicationInfo().uid);
                            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                            context.startActivity(intent);
                        }
                    }).show();
        }
    }

    /**
     * These static helpers forward to private fields and methods of a given instance. The request
     * observers above call several of them, such as the dismiss, toast and action helpers.
     */
    public static DeviceFullInfoEntity setFullInfoSet(LockCommonSettingActivity target, DeviceFullInfoEntity value) {
        target.fullInfo = value;
        return value;
    }

    /**
     * Every dismiss helper calls the same dismissLoadingDialog; their names only mark which
     * request closes the dialog.
     */
    public static void dismissKeepAliveLoading(LockCommonSettingActivity target) {
        target.dismissLoadingDialog();
    }

    public static void dismissUnbindLoading(LockCommonSettingActivity target) {
        target.dismissLoadingDialog();
    }

    public static void dismissAlarmLoading(LockCommonSettingActivity target) {
        target.dismissLoadingDialog();
    }

    public static void dismissAlarmSetLoading(LockCommonSettingActivity target) {
        target.dismissLoadingDialog();
    }

    public static void showErrorToast(LockCommonSettingActivity target, String msg) {
        target.showToast(msg);
    }

    /**
     * Returns the cached device model from onCreate; fetchFullDeviceInfo reads its status to
     * decide whether the offline toast is shown.
     */
    public static BindedDeviceModel getBindedDevice(LockCommonSettingActivity target) {
        return target.device;
    }

    public static void showAlarmErrorToast(LockCommonSettingActivity target, String msg) {
        target.showToast(msg);
    }

    public static TagLogger getLogger() {
        return LOG;
    }

    public static void showOfflineToast(LockCommonSettingActivity target, String msg) {
        target.showToast(msg);
    }

    public static void showUnbindErrorToast(LockCommonSettingActivity target, String msg) {
        target.showToast(msg);
    }

    public static DeviceFullInfoEntity getFullInfo(LockCommonSettingActivity target) {
        return target.fullInfo;
    }

    public static String getDeviceId(LockCommonSettingActivity target) {
        return target.deviceId;
    }

    public static void showUnbindFailToast(LockCommonSettingActivity target, String msg) {
        target.showToast(msg);
    }

    /**
     * Reached after each successful simple-info fetch, so the cloud row follows the latest status.
     */
    public static void refreshCloudStatusView(LockCommonSettingActivity target) {
        target.updateCloudStatus();
    }

    public static SwitchButton getSuccessUnlockSwitch(LockCommonSettingActivity target) {
        return target.successUnlockSwitch;
    }

    public static LockOpenRecordPresenter getKeepAliveHelper(LockCommonSettingActivity target) {
        return target.keepAliveHelper;
    }

    public static void requestNotificationPermissionAction(LockCommonSettingActivity target) {
        target.requestNotificationPermission();
    }

    public static void fetchFullDeviceInfoAction(LockCommonSettingActivity target) {
        target.fetchFullDeviceInfo();
    }

    public static DeviceSimpleInfoEntity setSimpleInfo(LockCommonSettingActivity target, DeviceSimpleInfoEntity entity) {
        target.simpleInfo = entity;
        return entity;
    }

    public static DeviceSimpleInfoEntity getSimpleInfo(LockCommonSettingActivity target) {
        return target.simpleInfo;
    }

    /**
     * Shared end step of both unbind paths, with or without a prior gateway sub-device removal.
     */
    public static void unbindDeviceAction(LockCommonSettingActivity target) {
        target.unbindDevice();
    }

    public static void fetchGatewayDevicesAction(LockCommonSettingActivity target) {
        target.fetchGatewayDevices();
    }

    public static void startKeepAliveTimerAction(LockCommonSettingActivity target) {
        target.startKeepAliveTimer();
    }

    public static void returnToAddDeviceAction(LockCommonSettingActivity target) {
        target.returnToAddDevice();
    }

    public static void cancelPollTimerAction(LockCommonSettingActivity target) {
        target.cancelPollTimer();
    }

    public static SwitchButton getIllegalUnlockSwitch(LockCommonSettingActivity target) {
        return target.illegalUnlockSwitch;
    }

    public static void pollSimpleDeviceInfo(LockCommonSettingActivity target) {
        target.fetchSimpleDeviceInfo();
    }

    public static void applyWifiName(LockCommonSettingActivity target, String wifiName) {
        target.updateWifiName(wifiName);
    }

    public static void saveAlarmSettingAction(LockCommonSettingActivity target, String types, int push) {
        target.saveAlarmSetting(types, push);
    }

    /**
     * The unbind dialog's confirm handler reads the model through this to choose between the
     * gateway path and the direct unbind.
     */
    public static MacModel getMacModel(LockCommonSettingActivity target) {
        return target.macModel;
    }

    public static SwitchButton getMotionDetectSwitch(LockCommonSettingActivity target) {
        return target.motionDetectSwitch;
    }

    public static void unbindFromGatewayAction(LockCommonSettingActivity target, String subDeviceId) {
        target.unbindFromGateway(subDeviceId);
    }

    public static void dismissFullInfoLoading(LockCommonSettingActivity target) {
        target.dismissLoadingDialog();
    }

    public static void dismissUnbindProgress(LockCommonSettingActivity target) {
        target.dismissLoadingDialog();
    }

    public static void showRequestErrorToast(LockCommonSettingActivity target, String msg) {
        target.showToast(msg);
    }

    // 输入管理密码后生成临时密码并保存
    public void showManagerPasswordDialog() {
        // Shows a manager-password dialog whose confirm handler derives a temporary lock code,
        // caches it with its expiry in the "sp_name_app" preferences, and opens
        // LockTempPasswordActivity. The onClick branch for the temporary-password row later reuses
        // this cache until the expiry passes.
        final PreferenceStore preferenceStore = new PreferenceStore(this, "sp_name_app");
        InputManagerPwdDialog inputManagerPwdDialog = new InputManagerPwdDialog();
        inputManagerPwdDialog.setListener(new InputManagerPwdDialog.OnPasswordConfirmListener() {

            @Override
            public void onConfirm(final String password) {
                // Times are in whole epoch seconds, matching the comparison in onClick's
                // temporary-password branch.
                long now = System.currentTimeMillis() / 1000;
                final long expiredTime = Constant.LOCK_TEMP_PSW_VALID_PERIOD + now;
                // The expiry is saved before the code is derived. The same "now" is passed to the
                // key function, so the code and its validity window start at the same second.
                preferenceStore.putValue("key_temp_lock_password_expired_time", expiredTime);
                // LockControl.getTempLockKey derives the code from the password, its length and
                // the current second.
                String tmpLockPassword = LockControl.getTempLockKey(password, password.length(), now);
                // Codes of 6 to 9 characters are left-padded with zeros to 10. Example: "1234567"
                // has length 7, gets "000" and becomes "0001234567". Any other length is kept as
                // returned.
                switch (tmpLockPassword.length()) {
                    case 6:
                        tmpLockPassword = "0000" + tmpLockPassword;
                        break;
                    case 7:
                        tmpLockPassword = "000" + tmpLockPassword;
                        break;
                    case 8:
                        tmpLockPassword = "00" + tmpLockPassword;
                        break;
                    case 9:
                        tmpLockPassword = "0" + tmpLockPassword;
                        break;
                    default:
                        break;
                }
                final String tmpLockPasswordF = tmpLockPassword;

                preferenceStore.putValue("key_temp_lock_password", tmpLockPasswordF);
                LockTempPasswordActivity.start(LockCommonSettingActivity.this,
                        tmpLockPasswordF, expiredTime, deviceId);
            }
        });
        // The dialog is added as a fragment through a transaction instead of being shown directly.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(inputManagerPwdDialog, "InputManagerPwdDialog");
        // Allowing state loss lets the dialog open even after the activity's state was saved; in
        // that case it may not be restored if the activity is recreated.
        ft.commitAllowingStateLoss();
    }
}
