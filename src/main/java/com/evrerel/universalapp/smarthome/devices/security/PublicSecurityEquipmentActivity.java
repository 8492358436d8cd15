/*
 * Shows one security sensor: its protection (armed/disarmed) state, alarm, tamper, battery, signal
 * and online status, and lets the user toggle protection or send a close-alarm command. onCreate
 * reads the intent extras, looks the device up through a SecurityDeviceManager and closes the
 * screen if the device is unknown. State then arrives through the PublicSecurityEquipmentView
 * callbacks, history entries passed to accept, and EventBus events, which are received only
 * between onStart and onStop. The fields protectionStatus, physicalState and alarmActive are
 * stored even while the device is offline, so each later redraw (updateDeviceStatus,
 * updateAlarmState) rebuilds the screen from their latest values.
 */
package com.evrerel.universalapp.smarthome.devices.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.core.R;
import app.log2.TagLogger;
import net.landevex.Result2;
import app.base.EmptyItem;
import app.device.manager.SmartHomeDeviceManager;
import app.hardware.check.DeviceTypeCache;
import app.smarthome.security.history.PublicSecurityDeviceSlidingFragment;
import app.smarthome.security.history.SecurityDevicePresenter;
import app.smarthome.util.DeviceHistoryHelper;
import app.smarthome.util.IconLoader;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeUtil;
import app.smarthome.util.ViewAnimUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.ValueConsumer;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.view.PublicHealthDeviceMakeOnLineActivity;
import com.evrerel.universalapp.smarthome.http.model.PublicControlParameter;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.PublicSecurityEquipmentEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.view.BatteryView;
import com.evrerel.universalapp.smarthome.view.SignalView;

import base.annotation.NonNull3;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublicSecurityEquipmentActivity extends ZBaseActivity implements View.OnClickListener, PublicSecurityEquipmentView, ValueConsumer<DeviceHistoryInfo> {

    /**
     * The extra keys written here are the ones onCreate reads back, so a key changed on one side
     * must be changed on the other.
     */
    public static void start(Context context, String deviceId, int deviceTypeId, ControlModel controlModel) {
        Intent intent = new Intent(context, PublicSecurityEquipmentActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.control.mode", controlModel);
        context.startActivity(intent);
    }

    private String deviceId;
    private int deviceTypeId;

    private ImageView backImage, moreImage;
    private TextView titleText;
    private ImageView iconView, circleBgImage;
    private RelativeLayout iconArea;
    private ImageView lowBatteryImage;
    private TextView statusText;
    private RelativeLayout detailTitleLayout;
    private BatteryView batteryView;
    private TextView batteryText;
    private SignalView signalView;
    private SmartHomeDevice device;
    /**
     * Defaults to "1" (protection on) and is reset to "1" whenever the device reports an empty
     * value.
     */
    private String protectionStatus = "1";
    /**
     * "1" means the broken state; any other value counts as normal.
     */
    private String physicalState = "0";
    private RelativeLayout offlineLayout;

    /**
     * Key and value sent by the close-alarm button; both are filled by parseControlParameter.
     */
    private String specDataKey = "";
    private String specDataValue = "";
    private ControlModel controlModel;
    /**
     * Built first with a null state description and replaced by parseControlParameter when a
     * control model is present.
     */
    private PublicSecurityEquipmentEntity securityEntity = new PublicSecurityEquipmentEntity(null);
    private LinearLayout closeAlarmLayout;

    private SecurityDeviceManager deviceManager;

    /**
     * Latest alarm flag derived from history in accept; reused when protection is switched back
     * on.
     */
    private boolean alarmActive = false;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_public_security;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onCreate(@NonNull3 Bundle savedInstanceState) {
        // Views are looked up before the presenter is created, so callbacks that the presenter
        // makes can already reach them.
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            deviceId = getIntent().getStringExtra("device.id");
            deviceTypeId = getIntent().getIntExtra("device.type.id", 0);
            controlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");

            findViews();

            deviceManager = new SecurityDevicePresenter(this, deviceId);

            device = deviceManager.getDevice(deviceId);
            // An unknown device id leaves nothing to show, so the screen closes before any view is
            // filled.
            if(device == null) {
                finish();
                return;
            }

            // initViewData draws the first status before parseControlParameter runs, so that first
            // text comes from the default entity.
            initViewData();
            parseControlParameter();
            // Asks the manager for fresh data; the results come back later through the update
            // callbacks.
            deviceManager.refreshDevice(deviceId);
        } else {
            finish();
        }
    }

    private void initViewData() {
        moreImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        iconView.setOnClickListener(this);
        circleBgImage.setOnClickListener(this);
        offlineLayout.setOnClickListener(this);
        closeAlarmLayout.setOnClickListener(this);

        // Title is truncated to 10 characters
        if (!TextUtils.isEmpty(device.getDesc())) {
            String title = device.getDesc();

            if (title.length() > 10) {
                title = title.substring(0, 10) + "...";
            }
            titleText.setText(title);
        } else {
            titleText.setText(getString(R.string.hardware_smart_device));
        }

        protectionStatus = device.getParameterValue("protectionStatus");
        if (TextUtils.isEmpty(protectionStatus))
            protectionStatus = "1";

        // Draws the online or offline state; when online this passes through
        // updateProtectionStatus and updateAlarmState.
        updateDeviceStatus(device.isConnected());

        // The history list lives in a fragment in its own container; this activity receives
        // history entries through accept.
        PublicSecurityDeviceSlidingFragment fragment = PublicSecurityDeviceSlidingFragment.newInstance(deviceId, deviceTypeId);
        getSupportFragmentManager().beginTransaction().add(R.id.container_device_history_infos, fragment).commit();
    }

    private void findViews() {

        detailTitleLayout = (RelativeLayout) findViewById(R.id.layout_device_detail_title);
        backImage = (ImageView) detailTitleLayout.findViewById(R.id.image_title_back);
        titleText = (TextView) detailTitleLayout.findViewById(R.id.text_title_title);
        moreImage = (ImageView) detailTitleLayout.findViewById(R.id.image_title_more);

        iconView = (ImageView) findViewById(R.id.public_iv);
        circleBgImage = (ImageView) findViewById(R.id.public_circle_bg_iv);

        statusText = (TextView) findViewById(R.id.text_device_status);
        iconArea = (RelativeLayout) findViewById(R.id.image_device_icon_area);
        lowBatteryImage = (ImageView) findViewById(R.id.public_circle_low_battery_iv);

        batteryView = (BatteryView) findViewById(R.id.bv_battery);
        batteryText = (TextView) findViewById(R.id.tv_battery);
        signalView = (SignalView) findViewById(R.id.sv_signal);

        offlineLayout = (RelativeLayout) findViewById(R.id.layout_device_offline);
        closeAlarmLayout = (LinearLayout) findViewById(R.id.ll_close_alarm);
    }


    @Override
    public void updateDeviceInfo(String data) {

    }


    @Override
    public void updateLinkState(String linkState) {


    }

    @Override
    public void updateVoltageState(String voltageState) {

        TagLogger.getLogger("PublicSecurityEquipment").debug("updateVoltageState :" + voltageState);
        // Offline devices keep the offline visuals, so the battery-warning icon is not changed.
        if (!isDeviceConnected()) {
            return;
        }
        if ("1".equals(voltageState)) {
            lowBatteryImage.setVisibility(View.VISIBLE);
            circleBgImage.setVisibility(View.GONE);
        } else {
            lowBatteryImage.setVisibility(View.GONE);
            circleBgImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateBatteryLevel(String batteryLevel) {

        if (!TextUtils.isEmpty(batteryLevel)) {
            batteryView.setVisibility(View.VISIBLE);
            // The text is set before parsing; if parsing fails, the code below clears it again.
            batteryText.setText(batteryLevel + "%");
            try {
                int power = Integer.parseInt(batteryLevel);
                batteryView.setPower(power);
                // Below 10 percent the icon blinks with a 2500 value passed to ViewAnimUtil.blink;
                // at 10 or more any running animation is cleared.
                if (power < 10) {
                    ViewAnimUtil.blink(batteryView, 2500);
                } else {
                    batteryView.clearAnimation();
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // No valid battery level
        batteryText.setText("");
        batteryView.setVisibility(View.GONE);
    }

    @Override
    public void updateSignalLevel(String signalLevel) {

        if (!TextUtils.isEmpty(signalLevel)) {

            signalView.setVisibility(View.VISIBLE);

            try {
                // The value is read as a signal strength in dBm, where numbers closer to zero are
                // stronger.
                int level = Integer.parseInt(signalLevel);

                // Map the signal strength to a level from 0 to 5
                if (level < -90) {
                    signalView.setLevel(0);
                } else if (level < -80) {
                    signalView.setLevel(1);
                } else if (level < -70) {
                    signalView.setLevel(2);
                } else if (level < -60) {
                    signalView.setLevel(3);
                } else if (level < -50) {
                    signalView.setLevel(4);
                } else {
                    signalView.setLevel(5);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // No valid signal data
        signalView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // The icon and its circle background both toggle protection.
        if (viewId == R.id.public_iv || viewId == R.id.public_circle_bg_iv) {
            handleProtectionToggle();

        } else if (viewId == R.id.image_title_back) {
            finish();
        } else if (viewId == R.id.image_title_more) {
            // Request code 2531 is handled in onActivityResult, which applies a rename or closes
            // the screen after a delete.
            AboutSensorActivity.startForResult(this, deviceId, 2531);
        } else if (viewId == R.id.layout_device_offline) {
            PublicHealthDeviceMakeOnLineActivity.launchWithModel(this, controlModel);
        } else if (viewId == R.id.ll_close_alarm) {
            // Sends the key and value chosen in parseControlParameter; with no control model the
            // key stays empty.
            deviceManager.setDeviceProperty(deviceId,specDataKey,specDataValue);
        }
    }

    private boolean isDeviceConnected() {
        boolean connected;
        if (device != null) {
            connected = device.isConnected();
        } else {
            connected = false;
        }
        return connected;
    }

    /**
     * Toggles protection, unless the device does not allow disarming.
     */
    private void handleProtectionToggle() {
        // With a control model, only its isCanNoProtection flag decides; the type and factory
        // checks below apply only when there is no model.
        if (controlModel != null) {
            if (!controlModel.isCanNoProtection()) {
                return;
            }
        } else {

            String typeName = SmartHomeDeviceUtil.getDeviceType(deviceTypeId);
            if ("TYPE_GAS_SENSOR".equals(typeName) || "TYPE_SMOKE_SENSOR".equals(typeName))
                return;

            // Type id 21105 and the two named factories never toggle here.
            if (deviceTypeId == 21105 ||
                    "FACTORY_AQARA".equals(SmartHomeDeviceUtil.getDeviceFactory(deviceTypeId)) ||
                    "FACTORY_CMCC_WULIAN".equals(SmartHomeDeviceUtil.getDeviceFactory(deviceTypeId)))
                return;

        }
        sendProtectionCommand();
    }

    private void sendProtectionCommand() {

        TagLogger.getLogger("PublicSecurityEquipment").debug("startSendCommand-------");
        // Sends the opposite of the current value: "1" sends "0", and any other value sends "1".
        // protectionStatus itself only changes when updateProtectionStatus reports the new state.
        String sendValue = "1".equals(protectionStatus) ? "0" : "1";
        deviceManager.setDeviceProperty(deviceId, "protectionStatus", sendValue);

        Map<String, String> map = new HashMap<>();
        map.put("devicetypeid", String.valueOf(deviceTypeId));
        map.put("deviceType", DeviceTypeCache.getInstance().getDeviceTypeById(deviceTypeId).getName());

    }

    private void parseControlParameter() {

        if (controlModel == null)
            return;

        PublicControlParameter parameter = controlModel.getPublicControlParameter();
        if (parameter != null) {

            if (!TextUtils.isEmpty(parameter.getSpecDataKey())) {
                specDataKey = parameter.getSpecDataKey();
                // The close-alarm button is shown only when a spec data key is configured;
                // otherwise it stays as the layout defines it.
                closeAlarmLayout.setVisibility(View.VISIBLE);
            }

            // Used when the configured value is empty or has more than two comma-separated items.
            specDataValue = "1";

            String values = parameter.getSpecDataValue();
            if (!TextUtils.isEmpty(values)) {
                String[] valueItems = values.split(",");
                // "0,1" gives "0" and "2" gives "2", while "0,1,2" keeps "1".
                if (valueItems.length == 2 || valueItems.length == 1) {
                    specDataValue = valueItems[0];
                }
            }
        }

        String stateDesc = controlModel.getStateDesc();
        securityEntity = new PublicSecurityEquipmentEntity(stateDesc);
    }

    @Override
    public void updateProtectionStatus(String protectionStatus) {

        TagLogger.getLogger("PublicSecurityEquipment").debug("updateProtectionStatus :" + protectionStatus);
        // Stored before the online check so that updateDeviceStatus(true) can apply it later.
        this.protectionStatus = protectionStatus;
        if (!isDeviceConnected()) {
            return;
        }
        if ("1".equals(protectionStatus)) {
            statusText.setText(securityEntity.getNormalState());
            // updateAlarmState overwrites the status text just set, using the stored alarm flag.
            updateAlarmState(alarmActive);
        } else if ("0".equals(protectionStatus)) {

            // Disarming always clears the alarm visuals, whatever alarmActive holds.
            updateAlarmState(false);
            statusText.setText(securityEntity.getCloseState());
        }
    }


    public void updateAlarmState(boolean alarmState) {
        TagLogger.getLogger("PublicSecurityEquipment").debug("updateAlarmState :" + alarmState);
        // Resets the icon on each call; the drawable comes from IconLoader with the type id and 0.
        iconView.setImageResource(IconLoader.getHardwareIcon(deviceTypeId, 0));

        // Protection is on
        if ("1".equals(protectionStatus)) {
            circleBgImage.setImageDrawable(getResources().getDrawable(R.drawable.hardware_sensor_icon_on));
            iconView.setVisibility(View.VISIBLE);

            // An active alarm takes priority over the broken state for background and text.
            if (alarmState) {
                iconArea.setBackgroundResource(R.color.hardware_control_bg_device_alert);
                statusText.setText(securityEntity.getAbnormalState());
            } else {

                // The broken state is shown only while protection is on and no alarm is active.
                if ("1".equals(physicalState)) {
                    statusText.setText(securityEntity.getBrokenState());
                    iconArea.setBackgroundResource(R.color.hardware_control_bg_device_open_yellow);
                } else {
                    iconArea.setBackgroundResource(R.color.hardware_control_bg_device_open_green);
                    statusText.setText(securityEntity.getNormalState());
                }
            }

        } else {
            // Protection is off
            iconArea.setBackgroundResource(R.color.hardware_control_bg_device_closed);
            iconView.setVisibility(View.INVISIBLE);
            circleBgImage.setImageDrawable(getResources().getDrawable(R.drawable.hardwork_icon_security_close));
        }
    }


    /**
     * The offline branch replaces every status visual; the online branch restores them from the
     * stored protectionStatus.
     */
    public void updateDeviceStatus(boolean isOnline) {

        TagLogger.getLogger("PublicSecurityEquipment").debug("updateDeviceStatus " + isOnline);
        if (!isOnline) {
            statusText.setText(R.string.hardware_device_already_offline);
            //离线处理
            circleBgImage.setImageDrawable(getResources().getDrawable(R.drawable.hardware_icon_disconnect));
            iconArea.setBackgroundResource(R.color.hardware_control_bg_device_disconnected);
            iconView.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);

            // The close-alarm button stays in the layout but is disabled while the device is
            // offline.
            ViewAnimUtil.setViewEnabled(closeAlarmLayout, false);

        } else {

            iconView.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.GONE);
            ViewAnimUtil.setViewEnabled(closeAlarmLayout, true);

            updateProtectionStatus(protectionStatus);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; RESULT_OK is also expected to carry the data intent read
        // below.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2531:
                String str = data.getStringExtra("new.name");
                // The returned name is shown in full, without the 10-character cut applied in
                // initViewData.
                titleText.setText(str);
                String delete = data.getStringExtra("delete");
                if (delete != null) {
                    if (delete.equals("delete")) {
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void showToast(String string) {
        SmartHomeUtil.showToast(string);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyItem event){
        TagLogger.getLogger("PublicSecurityEquipment").debug("GetShareDeviceEvent");
        // The event is passed on as a Result2, the type onDeviceStatusResult expects.
        onDeviceStatusResult(event);
    }

    public void onDeviceStatusResult(Result2 result){

        // Results without a tag are ignored.
        if(result.getTag() == null) return;

        // "1000000" is the success code; the device is read again so the connected flag comes from
        // the refreshed data.
        if ("1000000".equals(result.getStatus().getCode())) {
            device = deviceManager.getDevice(deviceId);

            if (device == null) {
                return;
            }

            updateDeviceStatus(device.isConnected());
        } else {
            // A "no_network_connection" message selects the no-connection text; any other failure
            // shows the generic access-failure text.
            showToast(getString("no_network_connection".equals(result.getStatus().getMessage())
                    ? R.string.network_no_connection : R.string.network_access_fail));
        }
    }

    @Override
    public void accept(DeviceHistoryInfo historyInfo) {

        try {

            String sensorState = DeviceHistoryHelper.getSensorStatus(SmartHomeDeviceUtil.getDeviceType(deviceTypeId), historyInfo);
            // The derived alarm flag is kept even when the device is offline, for use by later
            // redraws.
            alarmActive = DeviceHistoryHelper.isNonZeroValue(deviceTypeId, sensorState);
            device = deviceManager.getDevice(deviceId);
            if (device != null && device.isConnected())
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateAlarmState(alarmActive);
                    }
                });

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The manager's lifecycle follows the activity, together with the EventBus registration
        // below.
        deviceManager.onStart();

        EventBus.getDefault().register(this);
    }

    @Override
    public void updatePhysicalState(String physicalState) {

        TagLogger.getLogger("PublicSecurityEquipment").debug("updatePhysicalState :" + physicalState);
        this.physicalState = physicalState;
        if (!isDeviceConnected()) {
            return;
        }

        // With protection off, the tamper state is stored but not shown.
        if (!"1".equals(protectionStatus)) {
            return;
        }

        if ("1".equals(physicalState)) {
            statusText.setText(securityEntity.getBrokenState());
            iconArea.setBackgroundResource(R.color.hardware_control_bg_device_open_yellow);
        } else {

            // A normal state triggers a full redraw instead of one background change, so alarm and
            // protection visuals are rebuilt too.
            updateDeviceStatus(device.isConnected());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        deviceManager.onStop();

        // The check avoids unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent deviceOnlineOfflinePushEvent) {

        boolean isOnline = deviceOnlineOfflinePushEvent.isOnline();
        String deviceId = deviceOnlineOfflinePushEvent.getDeviceId();

        // Events for other devices or without an id are ignored.
        if (TextUtils.isEmpty(deviceId))
            return;

        boolean result = deviceId.equals(this.deviceId);

        if (result) {
            // The connected flag is written to the SmartHomeDeviceManager cache entry before the
            // screen is redrawn; if that entry is missing, nothing changes.
            SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.deviceId);
            if (device != null) {
                device.setConnected(isOnline);
                updateDeviceStatus(isOnline);
            }
        }
    }
}
