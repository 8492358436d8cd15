/*
 * Shows the values of one device parameter under the device's name and icon, and returns the
 * device bean. The icon type comes from the device cache, looked up by the bean's device id.
 * Tapping a plain value writes it into the parameter, sets that parameter as the device's only one
 * and returns the device. A "keep" value opens SpAddTriggerPeriodTimeActivity with request 10002,
 * and that screen's OK result is forwarded unchanged. The toolbar save button returns the device
 * bean as it stands, without applying a selection.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.hardware.R;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.util.IconLoader;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.adapter.SpRuleParameterSelectReturnRuleElementAdapter;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;

import ext.recycler.anim.ListItemAnimator;

import java.util.ArrayList;
import java.util.List;

public class SpDeviceParaValueSelectReturnRuleElemActivity extends BaseFragmentActivity implements ItemClickListener {

    private RecyclerView recyclerView;
    private DevicesBeanSp devicesBean;
    private ParamBeanSp paramBean;
    private SpRuleParameterSelectReturnRuleElementAdapter adapter;
    private ImageView backButton;
    private TextView saveButton;
    private ImageView deviceIcon;
    private TextView deviceName;

    /**
     * Returns the current devicesBean under "devicesBeanSp" with RESULT_OK and closes the screen.
     * Both the save button and a plain value tap end here.
     */
    private void sendResult() {
        Intent intent = new Intent();
        intent.putExtra("devicesBeanSp", devicesBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A static wrapper around sendResult, called by the save button's listener.
     */
    public static void finishWithResult(SpDeviceParaValueSelectReturnRuleElemActivity activity) {
        activity.sendResult();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results from the period screen are ignored, so the user can choose again.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // result of the trigger period screen
            case 10002:
                // Passes the period screen's intent through as-is, so the caller receives the
                // device bean built there. Any other request code does nothing.
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_device_parameter_select_withicon);
        // The extras are read only when an intent exists. The view setup below runs either way and
        // relies on devicesBean having been read.
        if (getIntent() != null) {
            devicesBean = (DevicesBeanSp) getIntent().getSerializableExtra("devicesBeanSp");
            paramBean = (ParamBeanSp) getIntent().getSerializableExtra("parameterBean");
        }
        backButton = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        saveButton = (TextView) findViewById(R.id.toolbar_save_edit_tv);
        deviceIcon = (ImageView) findViewById(R.id.sm_device_icon);
        deviceName = (TextView) findViewById(R.id.sm_device_name);
        deviceName.setText(devicesBean.getDeviceName());
        try {
            // Any exception from the cache lookup or the icon load is caught and printed, leaving
            // the icon unset while setup continues.
            SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(devicesBean.getDid());
            IconLoader.loadTemplateIcon(deviceIcon, String.valueOf(device.getDeviceTypeId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The save text is cleared, but the button still gets a click listener below.
        saveButton.setText("");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Save returns devicesBean unchanged; a value chosen here is applied only through
        // onItemClick.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult(SpDeviceParaValueSelectReturnRuleElemActivity.this);
            }
        });
        // The adapter lists paramBean's values and sends taps to onItemClick.
        adapter = new SpRuleParameterSelectReturnRuleElementAdapter(this);
        adapter.bindParam(paramBean);
        adapter.setListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.sm_parameter_select_value_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // Only ValueBeanSp items are handled; any other object is ignored.
        if (object instanceof ValueBeanSp) {
            ValueBeanSp valueBean = (ValueBeanSp) object;
            // A "keep" value needs a period, so the choice moves to the period screen and its
            // result arrives in onActivityResult as 10002.
            if (valueBean.getCompareType() != null && "keep".equals(valueBean.getCompareType())) {
                SpAddTriggerPeriodTimeActivity.start(this, 10002, devicesBean, paramBean, valueBean);
                return;
            } else {
                // The device's parameter list becomes a one-element list holding only this
                // parameter. For example, desc "Off" and value "0" give selectDesc "Off" and
                // compareValue "0". The device description is rebuilt from it before returning.
                paramBean.setSelectDesc(valueBean.getDesc());
                paramBean.setCompareValue(valueBean.getValue());
                List<ParamBeanSp> params = new ArrayList<>();
                params.add(paramBean);
                devicesBean.setParams(params);
                devicesBean.updateDescByParams();
                sendResult();
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position, Object object) {
    }
}
