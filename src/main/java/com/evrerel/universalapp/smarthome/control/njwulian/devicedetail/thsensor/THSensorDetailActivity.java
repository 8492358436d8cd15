/*
 * Shows the live temperature and humidity of one cached smart-home sensor, named by the id and
 * control model passed to launch. onCreate reads those extras, builds a ThSensorPresenter for the
 * id and wires the click handler. onStart looks the device up in the SmartHomeDeviceManager cache
 * and finishes when it is absent. Otherwise it applies the connection state and title, and starts
 * the presenter only for a connected device. The presenter reports back through updateReading and
 * setConnectionState, which share the connected flag. The more button opens AboutSensorActivity,
 * whose result can rename the title or close this screen.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.smarthome.thsensor.presenter.ThSensorPresenter;
import app.device.manager.SmartHomeDeviceManager;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * 温湿度传感器设备详情
 */
public class THSensorDetailActivity extends ZBaseActivity implements THSensorDetailView {

    private THSensorDetailPresenter            presenter;
    private TextView                           temperatureText;
    private TextView                           humidityText;
    /**
     * Seeded from the cached device in onStart and then set by setConnectionState; while it is
     * false, updateReading drops new readings.
     */
    private boolean                            connected;
    private LinearLayout                       rootContainer;
    private String                             deviceId;
    private SmartHomeDevice                    device;
    private ControlModel                       controlModel;
    private TextView                           titleText;

    /**
     * onCreate reads both extras back under the same key strings, so these keys must stay
     * identical in both places.
     */
    public static void launch(Context context, String deviceId, ControlModel controlModel) {
        Intent intent = new Intent(context, THSensorDetailActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.control.mode", controlModel);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_njwl_thsensor;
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
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public void initViewsAndEvents() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get ID
        deviceId = getIntent().getStringExtra("device.id");

        // Null when the caller put no model; the click handler checks for null before asking it
        // about history.
        controlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");

        // 创建Presenter
        presenter = new ThSensorPresenter(this, deviceId);

        // 根布局, 背景随温度和连接状态变化
        rootContainer = (LinearLayout) findViewById(AppResources.IdRes.container_root);
        // 添加事件处理
        ClickHandler clickHandler = new ClickHandler();
        findViewById(AppResources.IdRes.image_view_common_title_bar_back).setOnClickListener(clickHandler);
        findViewById(AppResources.IdRes.image_view_common_title_bar_more).setOnClickListener(clickHandler);

        temperatureText = (TextView) findViewById(AppResources.IdRes.text_current_temperature);
        humidityText = (TextView) findViewById(AppResources.IdRes.text_current_humidity);

        findViewById(AppResources.IdRes.view_temperature).setOnClickListener(clickHandler);
        findViewById(AppResources.IdRes.view_humidity).setOnClickListener(clickHandler);
    }

    @Override
    public void onStart() {
        super.onStart();
        SmartHomeDeviceManager deviceManager = SmartHomeDeviceManager.getInstance();
        // The cache is consulted on every start, so a device gone from the cache closes the screen
        // here, and the return skips the title and presenter setup.
        device = deviceManager.findDeviceInCache(deviceId);
        if (device == null) {
            finish();
            return;
        }
        // The connection state is applied before the presenter starts, so a disconnected device
        // shows dashes and the disconnected background at once.
        connected = device.isConnected();
        setConnectionState(connected);
        String title = device.getDesc();
        if (device.isConnected()) {
            presenter.onStart();
        }

        // titleText is first assigned here, so showTitle works only after onStart has reached this
        // line.
        titleText = (TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        showTitle(title);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    public class ClickHandler implements View.OnClickListener {
        @Override
        @SuppressWarnings("all")
        public void onClick(View v) {
            final int viewId = v.getId();

            if (viewId == AppResources.IdRes.image_view_common_title_bar_back) {

                finishFromActivity(THSensorDetailActivity.this);

            } else if (viewId == AppResources.IdRes.image_view_common_title_bar_more) {

                // onActivityResult matches this same request code 4261; if only one of the two
                // changes, rename and delete results are ignored.
                AboutSensorActivity.startForResult(THSensorDetailActivity.this, deviceId, 4261);

            } else if (viewId == AppResources.IdRes.view_temperature || viewId == AppResources.IdRes.view_humidity) {

                // History opens only for one of the four listed device type ids, or when the
                // control model enables humidity or temperature history. A null model enables
                // neither, so for any other device the tap does nothing.
                if (device.getDeviceTypeId() == 10081 ||
                    device.getDeviceTypeId() == 30357 ||
                    device.getDeviceTypeId() == 30141 ||
                    device.getDeviceTypeId() == 30545 ||
                    (controlModel != null && controlModel.isShowHumidityHistory()) ||
                    (controlModel != null && controlModel.isShowTemperatureHistory())) {
                    // 进入温湿度历史界面
                    THSensorHistoryActivity.launch(THSensorDetailActivity.this, deviceId);
                }
            }
        }
    }

    /**
     * 传感器页的事件的回调.
     * 如果修改名称,更新标题显示;
     * 如果删除设备,退出详情页;
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 4261) {
            // A rename updates the title first, and a delete value of exactly "delete" then closes
            // the screen, so one result can do both.
            String name = data.getStringExtra("new.name");
            if (name != null) showTitle(name);
            String callbackAction = data.getStringExtra("delete");
            if (callbackAction != null && callbackAction.equals("delete")) {
                THSensorDetailActivity.this.finish();
            }
        }
    }

    /**
     * Picks the background colour: 28 or more is red, below 17 is blue, anything else green. A
     * null temperature counts as 27 and so gives green; 28.0 gives red, 16.9 blue and 17.0 green.
     */
    private int getTemperatureBackground(Float temperature, Float humidity) {
        if (temperature == null) {
            temperature = 27F;
        }
        if (humidity == null) {
            humidity = 10F;
        }

        if (temperature >= 28) {
            return AppResources.ColorRes.hardware_control_bg_device_open_red;
        } else if (temperature < 17) {
            return AppResources.ColorRes.hardware_control_bg_device_open_blue;
        } else {
            return AppResources.ColorRes.hardware_control_bg_device_open_green;
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        finish();
    }

    /**
     * Names over 10 characters keep their first 10 and gain "...", so a 12-character name shows as
     * 13 characters.
     */
    public void showTitle(String name){
        String deviceName = name;
        if (name.length() > 10){
            deviceName = name.substring(0, 10) + "...";
        }
        titleText.setText(deviceName);
    }

    @Override
    public void updateReading(Float temperature, Float humidity) {
        // Dropping readings while disconnected keeps them from overwriting the dashes and the
        // disconnected background.
        if (!connected) {
            return;
        }
        // Null shows as "-"; other values are rounded to one decimal using the default locale, so
        // 23.46 becomes "23.5".
        String temperatureStr = temperature == null ? "-" : String.format("%.1f", temperature);
        temperatureText.setText(temperatureStr);
        String humidityStr = humidity == null ? "-" : String.format("%.1f", humidity);
        humidityText.setText(humidityStr);
        rootContainer.setBackgroundResource(getTemperatureBackground(temperature, humidity));
    }

    @Override
    public void setConnectionState(boolean connected) {
        // Only a disconnect changes the views here, and the change is posted to the UI thread. A
        // reconnect leaves the views until the next updateReading.
        this.connected = connected;
        if (!connected) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rootContainer.setBackgroundResource(AppResources.ColorRes.hardware_control_bg_device_disconnected);
                    getTemperatureView(THSensorDetailActivity.this).setText("-");
                    getHumidityView(THSensorDetailActivity.this).setText("-");
                }
            });
        }
    }

    /**
     * These static accessors expose the private fields and exit to any code holding the activity;
     * setConnectionState reads the two text views through them.
     */
    public static TextView getTemperatureView(THSensorDetailActivity activity) {
        return activity.temperatureText;
    }

    public static TextView getHumidityView(THSensorDetailActivity activity) {
        return activity.humidityText;
    }

    public static LinearLayout getRootContainer(THSensorDetailActivity activity) {
        return activity.rootContainer;
    }

    public static void finishFromActivity(THSensorDetailActivity activity) {
        activity.exit();
    }

    public static String getDeviceId(THSensorDetailActivity activity) {
        return activity.deviceId;
    }

    public static ControlModel getControlModel(THSensorDetailActivity activity){
        return activity.controlModel;
    }

    public static SmartHomeDevice getDevice(THSensorDetailActivity activity) {
        return activity.device;
    }
}
