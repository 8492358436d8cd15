package com.evrerel.universalapp.smarthome.control.kapaqi.childtemp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.manager.SmartHomeDeviceManager;

import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * The baby thermometer's page (control type 36): the device's name, whether it is online, and the
 * readings it last reported, as the device list holds them.
 */
public class BluetoothTempActivity extends Activity {
    private static final String EXTRA_DEVICE_ID = "device.id";
    private static final String EXTRA_DEVICE_TYPE = "device.type";
    private static final String EXTRA_CONTROL_MODEL = "control.model";

    public static void start(Activity activity, String deviceId, int deviceTypeId, ControlModel controlModel) {
        Intent intent = new Intent(activity, BluetoothTempActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceTypeId);
        intent.putExtra(EXTRA_CONTROL_MODEL, controlModel);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        setContentView(page);
        ControlModel model = (ControlModel) getIntent().getSerializableExtra(EXTRA_CONTROL_MODEL);
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(getIntent().getStringExtra(EXTRA_DEVICE_ID));
        String name = device != null ? device.getDesc() : model != null ? model.getDeviceName() : null;
        if (name != null) {
            setTitle(name);
        }
        TextView state = new TextView(this);
        page.addView(state);
        if (device == null) {
            state.setText("--");
            return;
        }
        state.setText(device.isConnected() ? "online" : "offline");
        if (device.getParameters() != null) {
            for (Parameter parameter : device.getParameters()) {
                TextView reading = new TextView(this);
                reading.setText(parameter.getName() + ": " + parameter.getValue());
                page.addView(reading);
            }
        }
    }
}
