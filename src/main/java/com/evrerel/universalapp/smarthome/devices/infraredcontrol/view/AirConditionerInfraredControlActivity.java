/*
 * Shows an infrared air conditioner remote for one device, where each tap on power, mode, wind
 * speed or temperature shows a loading dialog and sends one call to the presenter built in
 * initData, and hideLoading later removes the dialog. The presenter reports back through
 * showBrandName and showDeviceType, which for device type 21303 redraw the mode and wind-speed
 * tiles from string codes. refreshDevice reads the device from the SmartHomeDeviceManager cache,
 * takes connectivity from its proxy device when that is cached, and enables or greys the controls;
 * it runs at start, after a rename and on online or offline pushes for this device, which arrive
 * only between onStart and onStop.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.core.R;
import app.device.manager.SmartHomeDeviceManager;
import infrared.control.presenter.InfraredControlPresenter;
import app.smarthome.util.VibrationHelper;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.TraceUtils;

import com.evrerel.universalapp.base.view.CommonDialogFragment;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.InfraredManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener.AirConditionerListener;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 *  空调控制界面
 */
public class AirConditionerInfraredControlActivity extends ZBaseActivity implements View.OnClickListener,
        InfraredDeviceInfoView {

    /**
     * Tappable tiles whose click listeners are attached in initData; setControlsEnabled toggles
     * them along with the buttons and icons.
     */
    private RelativeLayout windSpeedLayout;
    private RelativeLayout modeRefrigerationLayout;
    private ImageView temperatureAddButton;
    private ImageView temperatureLessButton;
    private ImageView switchPowerImage;
    private ImageView windSpeedImage;
    private ImageView modeImage;

    private ImageView moreButton;
    private ImageView backButton;
    private TextView windSpeedText;
    private TextView modeText;
    private TextView temperatureText;
    private TextView nameText;

    /**
     * Created in initData; each of the five control branches in onClick checks it for null before
     * sending anything.
     */
    private AirConditionerListener controller;
    private String deviceId;
    /**
     * Current mode code, "1" to "5" in updateMode; the default "1" renders the auto mode when
     * refreshDevice first calls showBrandName.
     */
    private String mode = "1";
    /**
     * Current wind-speed code; updateWindSpeed knows "1", "2", "3" and "5", and the default "5"
     * renders auto speed on the first refresh.
     */
    private String windSpeed = "5";
    /**
     * Read only by the temperature-up click, which stops sending once the value is 30 or more.
     */
    private int temperature = 25;
    /**
     * Device from the last refreshDevice; onActivityResult reads its proxy id and connection
     * state.
     */
    private SmartHomeDevice device;

    /**
     * Type id from the launching intent, 0 if absent; only type 21303 lets the presenter callbacks
     * and connectivity checks change the controls.
     */
    private int  deviceTypeId;
    /**
     * Set in onResume so onPause can measure how long the screen was in front; -1 only until the
     * first resume.
     */
    private long resumeTime = -1;
    /**
     * Loading dialog built lazily by showLoadingTip and cleared by hideLoading; both touch it only
     * inside runnables posted to the main handler.
     */
    private DialogFragment loadingDialog;

    /**
     * Starts this screen for a result under the caller's request code; the extra keys must match
     * the ones initData reads, and finish returns RESULT_OK with this same intent.
     */
    public static void start(Activity activity, String deviceId,int deviceTypeId,int requestCode) {
        Intent intent = new Intent(activity, AirConditionerInfraredControlActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("mDeviceTypeId",deviceTypeId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Stores the code even when it matches no case, so an unknown code such as "7" keeps the old
     * text and icon but still becomes the current mode.
     */
    private void updateMode(String mode) {
        this.mode = mode;
        switch (mode) {
            case "1":
                modeText.setText(getResources().getString(R.string.hardware_air_condition_mode_auto));
                modeImage.setImageResource(R.drawable.hardware_selector_air_conditioner_mode_auto);
                break;
            case "2":
                modeText.setText(getResources().getString(R.string.hardware_air_condition_mode_refrigeration));
                modeImage.setImageResource(R.drawable.hardware_selector_air_conditioner_mode_cold);
                break;
            case "3":
                modeText.setText(getResources().getString(R.string.hardware_air_condition_mode_arefaction));
                modeImage.setImageResource(R.drawable.hardware_selector_air_conditioner_mode_dehumidify);
                break;
            case "4":
                modeText.setText(getResources().getString(R.string.hardware_air_condition_mode_blow));
                modeImage.setImageResource(R.drawable.hardware_selector_air_conditioner_mode_offer);
                break;
            case "5":
                modeText.setText(getResources().getString(R.string.hardware_air_condition_mode_hot));
                modeImage.setImageResource(R.drawable.hardware_selector_air_conditioner_mode_hot);
                break;
        }
    }

    /**
     * Same pattern for wind speed: "4" has no case, so updateWindSpeed("4") records the code and
     * leaves the tile showing the previous speed.
     */
    private void updateWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
        switch (windSpeed) {
            case "1":
                windSpeedText.setText(getResources().getString(R.string.hardware_air_condition_speed_low));
                windSpeedImage.setImageResource(R.drawable.hardware_selector_air_conditioner_wind_speed);
                break;
            case "2":
                windSpeedText.setText(getResources().getString(R.string.hardware_air_condition_speed_middle));
                windSpeedImage.setImageResource(R.drawable.hardware_selector_air_conditioner_middle_wind_speed);
                break;
            case "3":
                windSpeedText.setText(getResources().getString(R.string.hardware_air_condition_speed_high));
                windSpeedImage.setImageResource(R.drawable.hardware_selector_air_conditioner_high_wind_speed);
                break;
            case "5":
                windSpeedText.setText(getResources().getString(R.string.hardware_air_condition_speed_auto));
                windSpeedImage.setImageResource(R.drawable.hardware_selector_air_conditioner_auto_wind_speed);
                break;
        }
    }


    /**
     * Binds views only; the climate controls get their listeners later in initData, and just the
     * two title-bar buttons are wired here.
     */
    private void initViews() {
        windSpeedLayout = findViewById(R.id.air_conditioner_wind_speed_rl);
        modeRefrigerationLayout = findViewById(R.id.air_conditioner_mode_refrigeration_rl);
        temperatureAddButton = findViewById(R.id.air_conditioner_temperature_add);
        temperatureLessButton = findViewById(R.id.air_conditioner_temperature_less);
        switchPowerImage = findViewById(R.id.air_conditioner_switch_power_im);
        windSpeedImage = findViewById(R.id.air_conditioner_wind_speed_im);
        modeImage = findViewById(R.id.air_conditioner_mode_refrigeration_im);

        moreButton = findViewById(R.id.image_view_common_title_bar_more);
        windSpeedText = findViewById(R.id.tv_wind_speed);
        modeText = findViewById(R.id.tv_mode_refrigeration);
        backButton = findViewById(R.id.image_view_common_title_bar_back);
        temperatureText = findViewById(R.id.tv_temperature);
        nameText = findViewById(R.id.tv_name);

        moreButton.setOnClickListener(this);

        backButton.setOnClickListener(this);

        LinearLayout linearLayout = findViewById(R.id.ll_whole_view);

        // The shared title bar's text is hidden; the device name is shown in nameText by
        // refreshDevice instead.
        View textViewTitle = findViewById(R.id.text_view_common_title_bar_title);
        textViewTitle.setVisibility(View.GONE);

    }


    /**
     * Disabled controls stop taking taps and their labels switch to the hardware_cor4 color;
     * enabling restores the primary color on the mode and wind labels and text_color3 on the
     * temperature.
     */
    private void setControlsEnabled(boolean enabled) {
        if (!enabled) {
            temperatureAddButton.setEnabled(false);
            temperatureLessButton.setEnabled(false);
            switchPowerImage.setEnabled(false);
            windSpeedImage.setEnabled(false);
            modeImage.setEnabled(false);
            windSpeedLayout.setEnabled(false);
            modeRefrigerationLayout.setEnabled(false);
            windSpeedText.setTextColor(getResources().getColor(R.color.hardware_cor4));
            modeText.setTextColor(getResources().getColor(R.color.hardware_cor4));
            temperatureText.setTextColor(getResources().getColor(R.color.hardware_cor4));
        } else {
            if (enabled) {
                temperatureAddButton.setEnabled(true);
                temperatureLessButton.setEnabled(true);
                switchPowerImage.setEnabled(true);
                windSpeedImage.setEnabled(true);
                modeImage.setEnabled(true);
                windSpeedLayout.setEnabled(true);
                modeRefrigerationLayout.setEnabled(true);
                windSpeedText.setTextColor(getResources().getColor(R.color.hardware_color_primary));
                modeText.setTextColor(getResources().getColor(R.color.hardware_color_primary));
                temperatureText.setTextColor(getResources().getColor(R.color.text_color3));
            } else {
                return;
            }
        }

    }

    /**
     * Reads the extras straight from the launching intent, then wires the controls and renders the
     * first state; the views must already be bound by initViews.
     */
    private void initData() {
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("deviceId");
        deviceTypeId = intent.getIntExtra("mDeviceTypeId",0);
        if (deviceTypeId != 21303) {
            controller = new InfraredControlPresenter(deviceId, this, this);
        }else {
            controller = new InfraredControlPresenter(deviceId, this, this);
        }

        windSpeedLayout.setOnClickListener(this);
        modeRefrigerationLayout.setOnClickListener(this);
        temperatureAddButton.setOnClickListener(this);
        temperatureLessButton.setOnClickListener(this);
        switchPowerImage.setOnClickListener(this);
        // Runs after the presenter exists; it may call finish when the device is not in the cache.
        refreshDevice();
    }

    /**
     * Posts to the main handler so callers on any thread can use it; the isAdded check keeps a
     * second tap from adding the same fragment again while it is up.
     */
    public void showLoadingTip() {

        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = buildLoadingDialog(true,
                            getResources().getString(R.string.hardware_air_condition_wait_a_moment));
                }

                if (!loadingDialog.isAdded()) {
                    loadingDialog.show(getFragmentManager(), "loading");
                }
            }
        });

    }

    /**
     * Passes type 4 and the message to CommonDialogFragment through its arguments bundle, which
     * the platform keeps when the fragment is recreated.
     */
    private DialogFragment buildLoadingDialog(boolean cancelable, String msg) {
        Bundle args = new Bundle();
        args.putInt("type", 4);
        args.putString("tip_text", msg);

        DialogFragment myDialogFragment = new CommonDialogFragment();
        myDialogFragment.setArguments(args);
        myDialogFragment.setCancelable(cancelable);

        return myDialogFragment;
    }

    /**
     * Receives a mode code under this name; for type 21303 it redraws the mode tile, for other
     * types it does nothing.
     */
    @Override
    public void showBrandName(String brandName) {
        if (deviceTypeId == 21303) {
            updateMode(brandName);
        }
    }

    /**
     * Receives a wind-speed code; same type 21303 gate as showBrandName.
     */
    @Override
    public void showDeviceType(String deviceType) {
        if (deviceTypeId == 21303) {
            updateWindSpeed(deviceType);
        }
    }

    /**
     * Connectivity starts from the device itself and is replaced by the proxy's state when the
     * proxy id is non-empty and cached: a connected device behind a cached offline proxy shows as
     * offline.
     */
    public void refreshDevice() {
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        boolean isConnected = device != null && device.isConnected();
        if (device != null && !TextUtils.isEmpty(device.getProxyId())) {
            SmartHomeDevice deviceInfo = SmartHomeDeviceManager.getInstance().findDeviceInCache(device.getProxyId());
            if (deviceInfo != null) {
                isConnected = deviceInfo.isConnected();
            }
        }
        if (null != device) {
            if (device.getDesc() != null) {
                nameText.setText(device.getDesc());
            }

            // Only type 21303 greys or enables the controls; for other types they are left as they
            // are.
            if (deviceTypeId == 21303) {
                setControlsEnabled(isConnected);
            }
        } else {
            // A device missing from the cache closes the screen, yet the two redraw calls below
            // still run this once.
            finish();
        }

        // Re-renders the stored mode and wind speed through the same type gate the presenter
        // callbacks use.
        showBrandName(mode);
        showDeviceType(windSpeed);

    }

    /**
     * Every exit, including the back button, a delete and a missing device, reports RESULT_OK with
     * the launching intent, so the caller gets deviceId and the type id back.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK, getIntent());
        super.finish();
    }

    /**
     * Left empty; initData reads the intent directly.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_air_conditioner_infrared_control;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void hideLoading() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                // Clearing the field makes the next showLoadingTip build a fresh dialog.
                if (null != loadingDialog &&getFragmentManager() != null) {
                    loadingDialog.dismissAllowingStateLoss();
                    loadingDialog = null;
                }
            }
        });
    }

    /**
     * Order matters: initData attaches listeners to views and refreshDevice writes into them, so
     * initViews must run first.
     */
    @Override
    public void initViewsAndEvents() {
        initViews();
        initData();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }


    /**
     * Ignores any result other than RESULT_OK; of the rest, only request 1622 from the about
     * screen is handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1622) {
            // The about screen returns the new name under "new.name"; connectivity is then
            // recomputed, preferring the cached proxy device over the device itself.
            String value = data.getStringExtra("new.name");
            nameText.setText(value);
            if (deviceTypeId == 21303) {
                boolean isConnected = false;
                SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(device.getProxyId());
                if (smartHomeDevice == null) {
                    isConnected = device.isConnected();
                } else {
                    isConnected = smartHomeDevice.isConnected();
                }
                setControlsEnabled(isConnected);
            }

            // A "delete" extra equal to "delete" closes the screen after the name update.
            String delete = data.getStringExtra("delete");
            if (null != delete && delete.equals("delete")) {
                finish();
            }

        }
    }

    /**
     * Title-bar buttons navigate; any other click is a control tap, which first shows the loading
     * dialog and logs the view id, then vibrates for 50 ms and makes one presenter call.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.image_view_common_title_bar_more) {
            AboutSensorActivity.startForResult(this, deviceId, 1622);

        } else if (i == R.id.image_view_common_title_bar_back) {
            finish();

        } else {
            showLoadingTip();
            TagLogger.getLogger("AirConditionerInfraredControlActivity").debug("onClickNext onClick" + i);
            // The wind-speed tile calls onRetry, the mode tile onStop, power onStart, and the
            // temperature keys send TempPlus or TempMinus through onKeySelected.
            if (v.getId() == R.id.air_conditioner_wind_speed_rl) {
                if (controller != null) {
                    VibrationHelper.vibrate2(this, 50L);
                    controller.onRetry();
                }

            } else if (v.getId() == R.id.air_conditioner_mode_refrigeration_rl) {
                if (controller != null) {
                    VibrationHelper.vibrate2(this, 50L);
                    controller.onStop();
                }

            } else if (v.getId() == R.id.air_conditioner_temperature_add) {
                if (controller == null) {
                    return;
                }
                // The up key stops at 30; the down key below has no bound here.
                if (temperature >= 30) {
                    return;
                }
                VibrationHelper.vibrate2(this, 50L);
                controller.onKeySelected(InfraredManager.AirConditionerKey.TempPlus);

            } else if (v.getId() == R.id.air_conditioner_temperature_less) {
                if (controller == null) {
                    return;
                }
                VibrationHelper.vibrate2(this, 50L);
                controller.onKeySelected(InfraredManager.AirConditionerKey.TempMinus);

            } else if (v.getId() == R.id.air_conditioner_switch_power_im) {
                if (controller != null) {
                    VibrationHelper.vibrate2(this, 50L);
                    controller.onStart();
                }
            }
        }
    }

    /**
     * Delivered on the main thread; only pushes whose id equals this deviceId update the cached
     * online flag and redraw, and an id that is not in the cache changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent deviceOnlineOfflinePushEvent) {
        boolean isOnLine = deviceOnlineOfflinePushEvent.isOnline();
        String id = deviceOnlineOfflinePushEvent.getDeviceId();
        if (!TextUtils.isEmpty(id)) {
            if (id.equals(deviceId)) {
                SmartHomeDevice deviceInfo = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
                if (deviceInfo != null) {
                    deviceInfo.setConnected(isOnLine);
                    refreshDevice();
                }
            }
        }
    }

    /**
     * Reports time on screen in whole seconds: 125,400 ms since onResume gives "125"; any
     * exception from tracing is printed and swallowed so it does not break the pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            long duration = System.currentTimeMillis() - resumeTime;
            Map<String, String> param = new HashMap<>();
            param.put("duration_time", String.valueOf((duration) / 1000));
            param.put("os", "android");
            TraceUtils.traceEventWithParams(this, "DeviceTab_Duration_Time_Air", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    /**
     * The isRegistered check keeps a repeated onStart from registering this subscriber twice;
     * onStop removes it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters so push events stop reaching this screen once it is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
