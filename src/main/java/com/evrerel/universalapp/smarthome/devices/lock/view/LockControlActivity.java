/*
 * Screen for viewing and operating one smart lock, driven by a lock model chosen from the device
 * type: a Bluetooth-style BleLockControl or a RemoteLockControl. The device id, type and optional
 * control model arrive as intent extras; initViewsAndEvents binds the views, shows only the
 * function buttons the model's config lists, and then starts the model. The model reports back
 * through refreshState and onHistoryLoaded, which post their view updates to the main thread.
 * Clicks either go to the model (unlock after a password dialog) or open other screens, and two of
 * those screens return results that can rename the lock or close this screen.
 */
package com.evrerel.universalapp.smarthome.devices.lock.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lib.core.R;
import app.host.AppHost;
import app.smarthome.util.ResourceUtil;
import app.smarthome.util.SharedPrefsCache;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control2.BleLockControl;
import app.smarthome.control2.LockHistoryAdapter;
import app.smarthome.control2.RemoteLockControl;
import c.n.b.s.h.device.PacketUtils;
import app.user.UserInfo2;
import app.log2.DensityUtils;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockControlConfig;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockControlFunctionButton;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockControlView;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockHistoryItem;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view.LockTemporaryPasswordActivity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view.LockVerifyIdentityActivity;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockHistoryLoader;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.view.DialogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the title bar, the offline tip and all four function buttons,
 * and as the LockHistoryView that receives loaded history rows.
 */
public class LockControlActivity extends ZBaseActivity implements View.OnClickListener, LockHistoryLoader.LockHistoryView{
    /**
     * 控制界面
     */
    private ControlModel controlModel;
    /**
     * 状态界面
     */
    private LockControlView lockModel;
    /**
     * 设备id
     */
    private String deviceId;
    /**
     * 设备类型id
     */
    private int deviceType;
    /**
     * View fields stay null until initViewsAndEvents gets past the device cache lookup.
     */
    private TextView lockNameView;
    private TextView lockStatusView;
    private View controlBackground;
    private View offlineTipView;
    private ImageView lockStatusImage;
    private RecyclerView historyList;
    private View historyEmptyView;
    /**
     * Created once per initViewsAndEvents call; refreshState swaps its device and onHistoryLoaded
     * swaps its rows.
     */
    private LockHistoryAdapter historyAdapter;
    private TextView secureStatusView;
    private ImageView signalImage;
    private ImageView batteryImage;
    //电池电量状态
    private ImageView batteryLevelImage;
    //电池电量状态文字描述
    private TextView batteryStatusText;
    //信号电量和电池电量的分割文字描述
    private TextView separatorText;
    /**
     * 远程开锁
     */
    private LockControlFunctionButton remoteUnlockButton;
    /**
     * 临时密码
     */
    private LockControlFunctionButton temporaryPasswordButton;
    /**
     * 历史记录
     */
    private LockControlFunctionButton historyButton;
    /**
     * 报警通知
     */
    private LockControlFunctionButton warningButton;
    /**
     * 判断 function按钮状态；
     */
    private List<Button> functionButtons;
    /**
     * Holds 2 or 5, whichever of those function ids the config listed last, and routes the
     * temporary password click; it stays 0 when neither is listed, and then that click does
     * nothing.
     */
    private int selectedFunctionId;
    /**
     * Keeps the most recent password dialog; each successful unlock check replaces it with a new
     * one.
     */
    private Dialog dialog = null;

    /**
     * Reads the three extras written by launchWithModel; a missing type becomes 0, and a missing
     * model leaves controlModel null.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
        deviceId = getIntent().getStringExtra("device_id");
        deviceType = getIntent().getIntExtra("device_type_id", 0);
        controlModel = (ControlModel) getIntent().getSerializableExtra("xml.control.model");
    }

    /**
     * Cuts names longer than 10 characters to their first 10 plus "...", so "Front door lock 1"
     * (17 characters) shows as "Front door...". A null or empty name leaves the label unchanged,
     * as does calling this before lockNameView is bound.
     */
    private void updateLockName(String newName) {
        if (null != lockNameView) {
            if (!TextUtils.isEmpty(newName)) {
                int limited = 10;
                if (newName.length() > limited) {
                    newName = newName.substring(0, limited) + "...";
                }
                lockNameView.setText(newName);
            }
        }
    }
    public Activity getActivity() {
        return this;
    }

    /**
     * Same as launchWithModel with no control model, so the "xml.control.model" extra is never
     * written.
     */
    public static void launch(Context context, String deviceId, int deviceType) {
        launchWithModel(context, deviceId, deviceType, null);
    }

    public static void launchWithModel(Context context, String deviceId, int deviceType, ControlModel dm) {
        Intent intent = new Intent(context, LockControlActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("device_type_id", deviceType);
        if (null != dm) {
            intent.putExtra("xml.control.model", dm);
        }
        context.startActivity(intent);
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_lock_control_activity;
    }

    /**
     * The order matters: the model is built first, the views are bound next, and lockModel.init
     * runs last. Any model callback into refreshState or onHistoryLoaded therefore finds the view
     * fields already assigned.
     */
    @Override
    public void initViewsAndEvents() {
        // The device type is turned into a string for the PacketUtils check; the same check
        // decides which buttons stay enabled in refreshState.
        if (PacketUtils.isGuideType17(String.valueOf(deviceType))) {
            lockModel = new BleLockControl(deviceType, deviceId, this, controlModel);
        } else {
            lockModel = new RemoteLockControl(deviceType, deviceId, this, controlModel);
        }
        final SmartHomeDevice deviceInput = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        // If the id is not in the device cache, the method returns before any view is bound or
        // lockModel.init runs.
        if (null == deviceInput) {
            return;
        }
        // 协议对话框：查看协议、拒绝则关闭页面、同意则按设备记录状态
        if (lockModel != null && lockModel.isNetworkAvailable()) {
            // The dialog appears on every pass through here while the network is available. The
            // flag stored on agreement is written per device id, and nothing in this class reads
            // it back.
            DialogFactory.createAgreementDialog(this, R.string.hardware_lock_agreement_name,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LockAgreementActivity.start(LockControlActivity.this);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LockControlActivity.this.finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPrefsCache.getPrefs(AppHost.getInstance().getContext(), "lock.agreement.status.pl")
                                    .putBoolean(deviceId, true);
                            if (lockModel != null) {
                                lockModel.reconnect();
                            }
                        }
                    }).show();
        }


        ((TextView) findViewById(R.id.text_view_common_title_bar_title)).setText("");
        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(this);
        findViewById(R.id.image_view_common_title_bar_more).setOnClickListener(this);
        lockNameView = ((TextView) findViewById(R.id.text_lock_name));
        // The title-bar title is cleared, and the lock's cached description becomes the name label
        // instead.
        updateLockName(deviceInput.getDesc());

        lockStatusView = ((TextView) findViewById(R.id.text_lock_status));
        controlBackground = findViewById(R.id.view_lock_control_background);
        offlineTipView = findViewById(R.id.view_lock_offline_tip);
        offlineTipView.setOnClickListener(this);
        lockStatusImage = ((ImageView) findViewById(R.id.image_lock_status));
        remoteUnlockButton = (LockControlFunctionButton) findViewById(R.id.button_remote_unlock);
        temporaryPasswordButton = (LockControlFunctionButton) findViewById(R.id.button_temporary_password);

        historyButton = (LockControlFunctionButton) findViewById(R.id.button_history);
        warningButton = (LockControlFunctionButton) findViewById(R.id.button_warning);
        // Only buttons bound in the loop below are added here; later this list alone is shown and
        // enabled or disabled.
        functionButtons = new ArrayList<Button>();


        signalImage = ((ImageView) findViewById(R.id.image_graphic_signal));
        batteryImage = ((ImageView) findViewById(R.id.image_graphic_battery));
        batteryLevelImage = ((ImageView)findViewById(R.id.image_graphic_battery_left));
        batteryStatusText = ((TextView)findViewById(R.id.text_battery_status_for_graphic_status));
        separatorText =  ((TextView)findViewById(R.id.text_seperate_for_graphic_status));

        remoteUnlockButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        warningButton.setOnClickListener(this);
        temporaryPasswordButton.setOnClickListener(this);

        final int width = getResources().getDisplayMetrics().widthPixels / 4;
        // Function ids map to buttons: 1 remote unlock, 2 or 5 temporary password, 3 history, 4
        // warning. Ids outside these are ignored, and buttons whose id is absent keep their layout
        // visibility.
        if (null != lockModel.getFunctionButtons() && lockModel.getFunctionButtons().size() > 0) {
            for (LockControlConfig.LockFunctionButton functionButton : lockModel.getFunctionButtons()) {
                switch (functionButton.getFunctionId()) {
                    case 1:
                        remoteUnlockButton.bindFunctionButton(functionButton);
                        this.functionButtons.add(remoteUnlockButton);
                        break;
                    case 2:
                    case 5:
                        // When both 2 and 5 appear, the later one overwrites both this id and the
                        // button's binding.
                        selectedFunctionId = functionButton.getFunctionId();
                        temporaryPasswordButton.bindFunctionButton(functionButton);
                        this.functionButtons.add(temporaryPasswordButton);
                        break;
                    case 3:
                        historyButton.bindFunctionButton(functionButton);
                        this.functionButtons.add(historyButton);
                        break;
                    case 4:
                        // The warning button is added only for company "41" with device type 10112
                        // or 10102; only on that path is the model put into its loading state.
                        if ("41".equals(UserInfo2.getInstance().getCompany()) && (10112 == deviceType
                                || 10102 == deviceType)) {
                            lockModel.setLoading(true);
                            warningButton.bindFunctionButton(functionButton);
                            this.functionButtons.add(warningButton);
                        }
                        break;
                }
            }
        }
        for(Button btn : functionButtons){
            btn.setVisibility(View.VISIBLE);
        }
        historyList = ((RecyclerView) findViewById(R.id.list_lock_history));
        historyEmptyView = findViewById(R.id.text_lock_history_empty);

        // The adapter takes the model's isConnected2 value as it stands at this moment; later
        // connection changes only reach the adapter through setDevice in refreshState.
        historyAdapter = new LockHistoryAdapter(this, lockModel.isConnected2());
        historyAdapter.setDevice(deviceInput);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);

        secureStatusView = ((TextView) findViewById(R.id.text_lock_is_secure));

        // Starts the model only after all views and listeners exist.
        lockModel.init();
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (id == R.id.image_view_common_title_bar_more) {
            // The 7501 passed here is the same value onActivityResult handles, reading "new.name"
            // and "delete" from the result.
            AboutSensorActivity.startWithFunctions(this, deviceId, 7501,
                    lockModel.getAdditionalFunctions());
        } else if (id == R.id.button_remote_unlock) {
            if (null != lockModel) {
                // The password dialog appears only after the status request succeeds; a failure
                // shows nothing. Confirm passes the text stored in the clicked view's tag to
                // lockModel.unlock. The cancel listener is empty.
                lockModel.checkConnection(new SmBaseListener<Object>() {
                    @Override
                    public void onSuccess(int code, Object obj) {
                        ThreadUtil.postOnMainHandler(new Runnable() {

                            @Override
                            public void run() {
                                // Runs on the main handler because the status callback may arrive
                                // on another thread; the dialog also shows the model's current
                                // status text, signal strength and device type.
                                dialog = DialogFactory.createInputPasswordDialog(LockControlActivity.this,
                                        getString(R.string.hardware_open_lock),
                                        getString(R.string.hardware_input_lock_password),
                                        true, true,
                                        lockModel.getLockStatusText(), "",
                                        lockModel.getSignalStrength(),
                                        lockModel.getDeviceType(),
                                        getString(R.string.hardware_cancel),
                                        getString(R.string.hardware_confirm),
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                            }
                                        }, new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                String password = (String) v.getTag();
                                                lockModel.unlock(password);
                                            }
                                        });
                                // Not cancelable, so the dialog closes only through its own cancel
                                // or confirm buttons.
                                dialog.setCancelable(false);
                                dialog.show();
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errorCode, Object errorEvent) {
                    }
                });
            }
        } else if (id == R.id.button_history) {
            // Passes the model's device, lock config and isConnected2 value to the history screen.
            LockHistoryActivity.startLockHistory(this, lockModel.getSmartHomeDevice(),
                    lockModel.getLockConfig(), lockModel.isConnected2());
        } else if (id == R.id.view_lock_offline_tip) {
            // Request code 1 matches the branch in onActivityResult that closes this screen when
            // the result code is 14.
            LockNotOnlineActivity.startForResult(this, 1, deviceType);
        } else if (id == R.id.button_warning) {
            // 报警通知按钮点击无操作
        } else if (id == R.id.button_temporary_password) {
            switch (selectedFunctionId) {
                case 5:
                    // Id 5 opens the temporary password screen with the lock config's password
                    // settings; id 2 opens identity verification with just the device id.
                    LockTemporaryPasswordActivity.start(this, deviceId, deviceType,
                            lockModel.getLockConfig().getLockTemporaryPasswordConfig());
                    break;
                case 2:
                    LockVerifyIdentityActivity.start(this, deviceId);
                    break;
            }
        }
    }

    /**
     * Called by the lock model after state changes; all view work is posted to the main handler,
     * so it is safe to call from a background thread.
     */
    public void refreshState() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                historyAdapter.setDevice(lockModel.getSmartHomeDevice());
                updateGraphicStatus();
                lockStatusView.setText(lockModel.getDeviceName());
                String currentStatus = lockModel.getCurrentStatus();
                // An empty or null status hides the secure label with INVISIBLE, not GONE, so its
                // space in the layout is kept.
                if (TextUtils.isEmpty(currentStatus)) {
                    secureStatusView.setVisibility(View.INVISIBLE);
                    secureStatusView.setText("");
                } else {
                    secureStatusView.setVisibility(View.VISIBLE);
                    secureStatusView.setText(currentStatus);
                }

                // When connected, the background turns blue, the offline tip is hidden, the lock
                // image follows isDoorOpen, and every bound function button is enabled.
                if (lockModel.isConnected()) {
                    controlBackground.setBackgroundResource(R.color.hardware_control_bg_device_open_blue);
                    offlineTipView.setVisibility(View.GONE);
                    if(lockModel.isDoorOpen()){
                        lockStatusImage.setImageResource(R.drawable.hardware_img_lock);
                    }else{
                        lockStatusImage.setImageResource(R.drawable.hardware_img_unlock);
                    }
                    for(Button btn : functionButtons){
                        btn.setEnabled(true);
                    }
                } else {
                    controlBackground.setBackgroundResource(R.color.hardware_control_bg_device_disconnected);
                    // While disconnected, the offline tip (which opens the not-online screen) is
                    // shown only for remote locks.
                    if(lockModel.isRemote()){
                        offlineTipView.setVisibility(View.VISIBLE);
                    }else{
                        offlineTipView.setVisibility(View.GONE);
                    }
                    lockStatusImage.setImageResource(R.drawable.hardware_img_lock_offline);
                 // 蓝牙锁始终可操作， 远程锁离线是不可操作
                    if(PacketUtils.isGuideType17(String.valueOf(deviceType))){
                        for(Button btn : functionButtons){
                            btn.setEnabled(true);
                        }
                    }else{
                        // For remote locks while offline, only the history button stays enabled;
                        // unlock, password and warning are disabled until the next connected
                        // refresh.
                        for(Button btn : functionButtons){
                            if(R.id.button_history == btn.getId()){
                                btn.setEnabled(true);
                            }else{
                                btn.setEnabled(false);
                            }
                        }
                    }

                }
            }
        });
    }
    /**
     * A null list is ignored and leaves the current rows in place; an empty list replaces them and
     * shows the empty-history label.
     */
    @Override
    public void onHistoryLoaded(final List<LockHistoryItem> items) {
        if (null != items) {
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    historyAdapter.setHistoryItems(items);
                    if (items.size() == 0) {
                        historyEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        historyEmptyView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Request 7501: a non-empty "new.name" renames the label, and "delete" equal to "delete"
     * closes the screen. Request 1: result code 14 closes it. Other codes and a null intent change
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7501:
                if (null != data) {
                    String newName = data.getStringExtra("new.name");
                    updateLockName(newName);
                    String delete = data.getStringExtra("delete");
                    if ("delete".equals(delete)) {
                        finish();
                    }
                }
                break;
            case 1:
                if (14 == resultCode) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        ResourceUtil.showToast(msg);
    }

    /**
     * Resolves the string resource and shows it through the same toast path as the String
     * overload.
     */
    public void showToast(int res) {
        showToast(getString(res));
    }

    /**
     * Only the id and type are saved, and the type is stored as a string; the control model is not
     * written to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("device_type_id", String.valueOf(deviceType));
        outState.putString("device_id", deviceId);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Parses the saved type string back to an int, then runs initViewsAndEvents again, which
        // builds a new lock model and a new history adapter.
        deviceType = Integer.valueOf(savedInstanceState.getString("device_type_id"));
        deviceId = savedInstanceState.getString("device_id");
        initViewsAndEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle step is forwarded to the model: start loads history, resume resumes, stop
        // reloads data, and destroy calls onFinish.
        lockModel.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        lockModel.loadHistory();
    }

    @Override
    public void onStop() {
        super.onStop();
        lockModel.reloadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lockModel.onFinish();
    }

    /**
     * Shows or hides the signal icon, battery gauge and battery text from the model's info flags;
     * the separator shows when either one is present.
     */
    private void updateGraphicStatus(){
        if(lockModel.hasSignalInfo()){
            signalImage.setVisibility(View.VISIBLE);
            Float signal = lockModel.getSignalRssi();
            // Buckets RSSI in 10-unit steps: null or below -90 gives icon 0, and -50 or above
            // gives icon 5. For example, -75 is not below -80 but is below -70, so it gets icon 2.
            if (null == signal || signal < -90 ) {
                signalImage.setImageResource(R.drawable.hardware_icon_signal_0);
            } else if (signal < -80) {
                signalImage.setImageResource(R.drawable.hardware_icon_signal_1);
            } else if (signal < -70) {
                signalImage.setImageResource(R.drawable.hardware_icon_signal_2);
            } else if (signal < -60) {
                signalImage.setImageResource(R.drawable.hardware_icon_signal_3);
            } else if (signal < -50) {
                signalImage.setImageResource(R.drawable.hardware_icon_signal_4);
            } else {
                signalImage.setImageResource(R.drawable.hardware_icon_signal_5);
            }
        }else{
            signalImage.setVisibility(View.GONE);
        }

        if(lockModel.hasBatteryInfo()){
            batteryImage.setVisibility(View.VISIBLE);
            batteryStatusText.setVisibility(View.VISIBLE);
            Float battery = lockModel.getBatteryLevel();
            if (null != battery) {
                batteryLevelImage.setVisibility(View.VISIBLE);
                // The fill is colored with bg_color6 above 10 percent and text_color10 at 10 or
                // below, using the rounded value. For example, 8.6 rounds to 9 and takes
                // text_color10, while 10.4 rounds to 10 and takes it too.
                int percentage = Math.round(battery);
                int res = percentage > 10 ? R.color.bg_color6 : R.color.text_color10;
                // The fill width is the battery icon's measured width minus 6dp, scaled by the raw
                // level. For example, a 100px icon with 18px of inset at 3x density leaves 82px,
                // and 8.6 percent gives round(82 × 8.6 / 100) = 7px. The result depends on the
                // icon having been measured already.
                int width = batteryImage.getMeasuredWidth() - DensityUtils.dp2px(this, 6.0F);
                ViewGroup.LayoutParams layoutParams = batteryLevelImage.getLayoutParams();
                layoutParams.width = Math.round(width * battery / 100.0F);
                batteryLevelImage.setLayoutParams(layoutParams);
                batteryLevelImage.setBackgroundColor(getResources().getColor(res));
                batteryStatusText.setText(String.format(getString(R.string.hardware_lock_graphic_static_battery), String.valueOf(percentage)));
            }else{
                batteryLevelImage.setVisibility(View.GONE);
                // With battery info present but no level, the gauge fill is hidden and the text
                // shows " - " in place of a percentage.
                batteryStatusText.setText(String.format(getString(R.string.hardware_lock_graphic_static_battery), " - "));
            }
        }else{
            batteryImage.setVisibility(View.GONE);
            batteryLevelImage.setVisibility(View.GONE);
            batteryStatusText.setVisibility(View.GONE);
        }

        if(lockModel.hasSignalInfo() || lockModel.hasBatteryInfo()){
            separatorText.setVisibility(View.VISIBLE);
        }else{
            separatorText.setVisibility(View.GONE);
        }
    }

}
