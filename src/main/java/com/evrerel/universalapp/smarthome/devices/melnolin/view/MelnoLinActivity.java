package com.evrerel.universalapp.smarthome.devices.melnolin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.melnolin.presenter.MelnoLinControlPresenter;

import com.evrerel.universalapp.smarthome.devices.humtemp.view.MelnoLinAdapter;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Pm25MelnoLinAirControlParam;

/**
 * Control page of an air-quality device: its main reading with the description, and the state of
 * each function, refreshed by the presenter while the page shows.
 */
public class MelnoLinActivity extends Activity implements MelnoLinView {
    private static final String EXTRA_DEVICE_ID = "device.id";
    private static final String EXTRA_DEVICE_TYPE = "device.type";
    private static final String EXTRA_CONTROL_MODEL = "control.model";

    private MelnoLinControlPresenter presenter;
    private TextView mainValue;
    private TextView description;
    private MelnoLinAdapter adapter;

    public static void start(Activity activity, String deviceId, int deviceTypeId, ControlModel controlModel) {
        Intent intent = new Intent(activity, MelnoLinActivity.class);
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
        mainValue = new TextView(this);
        mainValue.setTextSize(32);
        description = new TextView(this);
        RecyclerView functions = new RecyclerView(this);
        functions.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MelnoLinAdapter(this);
        functions.setAdapter(adapter);
        page.addView(mainValue);
        page.addView(description);
        page.addView(functions);
        setContentView(page);
        ControlModel model = (ControlModel) getIntent().getSerializableExtra(EXTRA_CONTROL_MODEL);
        if (model != null) {
            setTitle(model.getDeviceName());
        }
        presenter = new MelnoLinControlPresenter(this, getIntent().getStringExtra(EXTRA_DEVICE_ID),
                getIntent().getIntExtra(EXTRA_DEVICE_TYPE, 0), model);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.startPolling();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.stopPolling();
    }

    @Override
    public void updateDeviceState(boolean isOnline, Pm25MelnoLinAirControlParam param) {
        mainValue.setText(param == null || param.getMainDataValue() == null ? "--" : param.getMainDataValue());
        mainValue.setEnabled(isOnline);
        if (param != null) {
            adapter.setData(param.getFunctionGroupButtons(), isOnline);
        }
    }

    @Override
    public void showDescription(String text) {
        description.setText(text);
    }
}
