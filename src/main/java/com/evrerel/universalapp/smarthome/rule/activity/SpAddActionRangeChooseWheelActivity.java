/*
 * Shows a wheel of integers built from a parameter's spec (min, max, precision) and returns the
 * value the user picks. onCreate reads the "paramBeanSp" and "title" extras, binds the views,
 * fills the wheel, then wires the back and save buttons. Saving writes the value into the same
 * ParamBeanSp and sends it back as "parameterBean" with RESULT_OK. The "paramBeanSp" extra is
 * required, because setupWheel reads it without a null check.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.home.core.R;
import app.log2.DisplayUtil;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;

import java.util.ArrayList;
import java.util.List;

public class SpAddActionRangeChooseWheelActivity extends BaseFragmentActivity implements View.OnClickListener {

    private String title;//页面的标题
    private WheelPicker wheelPicker;
    private ImageView backImage;
    private TextView titleText;
    private TextView saveText;

    private ParamBeanSp paramBean;

    private void bindViews() {
        wheelPicker = (WheelPicker) findViewById(R.id.wp_number);
        backImage = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        titleText = (TextView) findViewById(R.id.toolbar_title_tv);
        saveText = (TextView) findViewById(R.id.toolbar_save_edit_tv);
    }

    private void setupWheel() {
        // An empty or null title leaves the title view with the text it already had.
        if (title != null && !title.equals(""))
            titleText.setText(title);
        saveText.setText(getString(R.string.hardware_save));
        // Min and max are parsed with Integer.valueOf, so a spec string that is not an integer
        // throws NumberFormatException. For "wulian.gwVolume" the lower bound is raised to 1,
        // whatever the spec says. Precision is the step, and 0 means a step of 1. For example, min
        // 0, max 9 and step 2 give 0, 2, 4, 6, 8. If min is greater than max, the list is empty.
        String minValue = paramBean.getSpec().getMin();
        String maxValue = paramBean.getSpec().getMax();
        int min = Integer.valueOf(minValue);
        if (paramBean.getName().equals("wulian.gwVolume")) {
            min = 1;
        }
        int max = Integer.valueOf(maxValue);
        int step = paramBean.getSpec().getPrecision() == 0 ? 1 : paramBean.getSpec().getPrecision();
        List<Integer> data = new ArrayList<>();
        for (int i = min; i <= max; i = i + step) {
            data.add(i);
        }
        // Preselects the midpoint if it falls on the step grid. With 0..9 and step 2, (9)/2 = 4 is
        // at index 2. With 0..10 and step 3 the items are 0, 3, 6, 9, so 5 is absent and position
        // 0 is chosen.
        int indexOf = data.indexOf((max + min) / 2);
        if (indexOf != -1) {
            wheelPicker.setSelectedItemPosition(indexOf);
        } else {
            wheelPicker.setSelectedItemPosition(0);
        }
        wheelPicker.setCurved(true);
        wheelPicker.setCyclic(false);
        wheelPicker.setVisibleItemCount(7);
        wheelPicker.setItemTextSize(DisplayUtil.dpToPx(this, 30.0F));
        wheelPicker.setItemTextColor(ContextCompat.getColor(SpAddActionRangeChooseWheelActivity.this, R.color.hardware_gray));
        wheelPicker.setSelectedItemTextColor(ContextCompat.getColor(SpAddActionRangeChooseWheelActivity.this, R.color.hardware_black));
        wheelPicker.setData(data);

    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        saveText.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        if (viewId == R.id.toolbar_return_back_iv) {
            onBackPressed();

        } else if (viewId == R.id.toolbar_save_edit_tv) {

            Intent intent = new Intent();
            // Both fields receive the chosen integer.
            String value = wheelPicker.getData().get(wheelPicker.getCurrentItemPosition()) + "";
            paramBean.setSelectDesc(value);
            paramBean.setCompareValue(value);
            intent.putExtra("parameterBean", paramBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hardware_activity_add_period);
        if (getIntent() != null) {
            paramBean = (ParamBeanSp) getIntent().getSerializableExtra("paramBeanSp");
            title = getIntent().getStringExtra("title");
        }
        bindViews();
        setupWheel();
        bindListeners();
    }


}
