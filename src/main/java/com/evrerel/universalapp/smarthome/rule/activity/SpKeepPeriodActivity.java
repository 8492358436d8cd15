/*
 * Lets the user choose a duration in hours and minutes for a "keep" comparison, then returns the
 * device bean with its parameter set to the total number of minutes. start() passes the device,
 * parameter and value beans, and the caller chooses the request code. The wheel listeners store
 * the selected positions in hour and minute. Save rejects a zero duration and otherwise calls
 * submitResult. Back finishes without setting a result.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.smarthome.hardware.R;
import app.rule.cron.ParamDescriptionHelper;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;
import com.evrerel.universalapp.smarthome.view.WheelHourPicker;
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker;

import java.util.ArrayList;
import java.util.List;

public class SpKeepPeriodActivity extends BaseFragmentActivity implements View.OnClickListener {

    private DevicesBeanSp devicesBean;

    private ParamBeanSp paramBean;
    private ValueBeanSp valueBean;

    /**
     * These defaults match the starting wheel positions set in setupListeners, so saving without
     * scrolling gives 0 hours and 1 minute.
     */
    public int hour = 0;
    public int minute = 1;

    private WheelHourPicker hourPicker;
    private WheelMinutePicker minutePicker;
    private ImageView backButton;
    private TextView titleView;
    private TextView saveButton;

    private void initViews() {
        hourPicker = (WheelHourPicker) findViewById(R.id.hour_picker);
        minutePicker = (WheelMinutePicker) findViewById(R.id.minute_picker);
        TextView clockExecuteTV = (TextView) findViewById(R.id.clock_execute_tv);
        backButton = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        titleView = (TextView) findViewById(R.id.toolbar_title_tv);
        saveButton = (TextView) findViewById(R.id.toolbar_save_edit_tv);
    }

    /**
     * The title is the value's description with its placeholders replaced by "_". If there is no
     * value or no description, a fixed string is shown instead.
     */
    private void updateTexts() {
        if (valueBean != null && valueBean.getDesc() != null) {
            titleView.setText(ParamDescriptionHelper.getInstance().replacePlaceholders(valueBean.getDesc(), "_"));
        } else {
            titleView.setText(getString(R.string.hardware_sp_add_trigger_time));
        }
        saveButton.setText(getString(R.string.hardware_save));
    }

    private void submitResult() {
        Intent intent = new Intent();
        // total duration in minutes
        int value = hour * 60 + minute;
        String desc = ParamDescriptionHelper.getInstance().replacePlaceholders(valueBean.getDesc(), value + "");
        paramBean.setSelectDesc(desc);
        paramBean.setCompareValue(value + "");
        // The device's parameter list becomes a one-element list, so any earlier parameters are
        // dropped before the description is rebuilt.
        List<ParamBeanSp> params = new ArrayList<>();
        params.add(paramBean);
        devicesBean.setParams(params);
        devicesBean.updateDescByParams();
        intent.putExtra("devicesBeanSp", devicesBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setupListeners() {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        hourPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {
            }

            @Override
            public void onWheelScrollStateChanged(int i) {
            }

            @Override
            public void onWheelSelected(int i) {
                // The wheel position is taken directly as the hour count, and the minute wheel
                // below works the same way.
                hour = i;
            }
        });
        minutePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {
            }

            @Override
            public void onWheelScrollStateChanged(int i) {
            }

            @Override
            public void onWheelSelected(int i) {
                minute = i;
            }
        });
        // Minute position 1 matches the field default minute = 1, so the screen opens with a valid
        // one-minute duration.
        hourPicker.setSelectedItemPosition(0);
        minutePicker.setSelectedItemPosition(1);
    }

    /**
     * The caller picks the request code. The screens that start this one pass 10002 and forward
     * the result.
     */
    public static void start(Activity activity, int requestCode, DevicesBeanSp devicesBean, ParamBeanSp paramBean, ValueBeanSp valueBean) {
        Intent intent = new Intent(activity, com.evrerel.universalapp.smarthome.rule.activity.SpKeepPeriodActivity.class);
        intent.putExtra("devicesBeanSp", devicesBean);
        intent.putExtra("paramBeanSp", paramBean);
        intent.putExtra("valueBeanSp", valueBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // No result is set, so the caller receives RESULT_CANCELED and ignores it.
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_return_back_iv) {
            onBackPressed();
        } else if (view.getId() == R.id.toolbar_save_edit_tv) {
            // A zero total would be 0 minutes, so a toast is shown and the screen stays open.
            if (hour == 0 && minute == 0) {
                Toast.makeText(this, getString(R.string.hardware_please_set_up_at_least_one_minute), Toast.LENGTH_SHORT).show();
                return;
            }
            submitResult();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_add_trigger_period_time);
        // The extras are read only when an intent exists, but the views, texts and listeners are
        // set up either way.
        if (getIntent() != null) {
            devicesBean = (DevicesBeanSp) getIntent().getSerializableExtra("devicesBeanSp");
            paramBean = (ParamBeanSp) getIntent().getSerializableExtra("paramBeanSp");
            valueBean = (ValueBeanSp) getIntent().getSerializableExtra("valueBeanSp");
        }
        initViews();
        updateTexts();
        setupListeners();
    }
}
