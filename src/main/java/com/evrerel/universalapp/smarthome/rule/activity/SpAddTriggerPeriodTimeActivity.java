/*
 * Picks a duration in hours and minutes for a device trigger condition and returns the updated
 * DevicesBeanSp. start passes the device, the parameter and the value bean as extras, and onCreate
 * reads them, binds the views, shows the title and wires the wheels. On save the duration in
 * minutes is written into the parameter, which then becomes the device's only parameter. The
 * device is sent back as "devicesBeanSp" with RESULT_OK.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.home.core.R;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;
import com.evrerel.universalapp.smarthome.view.WheelHourPicker;
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker;

import java.util.ArrayList;
import java.util.List;

public class SpAddTriggerPeriodTimeActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The defaults of 0 hours and 1 minute match the wheel positions set at the end of
     * bindListeners. Saving without scrolling therefore returns one minute.
     */
    public int hour = 0;            // 时
    public int minute = 1;          // 分
    private WheelHourPicker hourPicker;
    private WheelMinutePicker minutePicker;
    private ImageView backImage;
    private TextView titleText, saveText;

    private DevicesBeanSp devicesBean;
    private ParamBeanSp paramBean;
    private ValueBeanSp valueBean;

    private void bindViews() {

        hourPicker = (WheelHourPicker) findViewById(R.id.hour_picker);
        minutePicker = (WheelMinutePicker) findViewById(R.id.minute_picker);
        TextView executeText = (TextView) findViewById(R.id.clock_execute_tv);
        backImage = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        titleText = (TextView) findViewById(R.id.toolbar_title_tv);
        saveText = (TextView) findViewById(R.id.toolbar_save_edit_tv);
    }

    /**
     * The value description holds a "%minutes%" placeholder, which the title shows as "_" until a
     * value is saved. A fixed title is used when there is no value bean or no description.
     */
    private void showTitle() {
        if (valueBean != null && valueBean.getDesc() != null)
            titleText.setText(valueBean.getDesc().replace("%minutes%", "_"));
        else titleText.setText(getString(R.string.hardware_sp_add_trigger_time));
        saveText.setText(getString(R.string.hardware_save));
    }

    /**
     * The total is hour * 60 + minute, so 1 hour 30 minutes gives 90. The placeholder in the
     * display text becomes "90", and the compare value gets the bare number. Unlike showTitle,
     * this step needs valueBean and its description to be present. The device's parameters are
     * replaced with a one-item list, and updateDescByParams runs after setParams so that it works
     * on the new list.
     */
    private void saveResult() {
        Intent intent = new Intent();
        int realTotalMinutes = hour * 60 + minute;
        String realContent = valueBean.getDesc().replace("%minutes%", "" + realTotalMinutes);
        paramBean.setSelectDesc(realContent);
        paramBean.setCompareValue(realTotalMinutes + "");

        List<ParamBeanSp> paramBeans = new ArrayList<>();
        paramBeans.add(paramBean);
        devicesBean.setParams(paramBeans);
        devicesBean.updateDescByParams();
        intent.putExtra("devicesBeanSp", devicesBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        saveText.setOnClickListener(this);

        hourPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                hour = position;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });
        minutePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                minute = position;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });
        hourPicker.setSelectedItemPosition(0);
        minutePicker.setSelectedItemPosition(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_add_trigger_period_time);
        if (getIntent() != null) {
            devicesBean = (DevicesBeanSp) getIntent().getSerializableExtra("devicesBeanSp");
            paramBean = (ParamBeanSp) getIntent().getSerializableExtra("paramBeanSp");
            valueBean = (ValueBeanSp) getIntent().getSerializableExtra("valueBeanSp");
        }

        bindViews();
        showTitle();
        bindListeners();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public static void start(Activity startingActivity, int requestCode, DevicesBeanSp devicesBean, ParamBeanSp paramBean, ValueBeanSp valueBean) {
        Intent mIntent = new Intent(startingActivity, SpAddTriggerPeriodTimeActivity.class);
        mIntent.putExtra("devicesBeanSp", devicesBean);
        mIntent.putExtra("paramBeanSp", paramBean);
        mIntent.putExtra("valueBeanSp", valueBean);
        startingActivity.startActivityForResult(mIntent, requestCode);
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        if (viewId == R.id.toolbar_return_back_iv) {
            onBackPressed();

        } else if (viewId == R.id.toolbar_save_edit_tv) {
            // 验证时间设置
            if (hour == 0 && minute == 0) {
                Toast.makeText(this, getString(R.string.hardware_please_set_up_at_least_one_minute), Toast.LENGTH_SHORT).show();
                return;
            }
            saveResult();
        }
    }
}
