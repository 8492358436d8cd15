/*
 * Shows a single wheel of integer values for a parameter being added as an action, and returns the
 * chosen value written into the parameter bean. onCreate reads the beans and title from the intent
 * before initViews and initData, because initData needs paramBean's spec to build the list held in
 * the values field. On save, onClick formats a description from the spec, sets the compare value,
 * and returns either the device bean or the bare parameter, depending on which start method
 * launched the screen.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.log2.DisplayUtil;
import app.rule.cron.RuleTextHelper;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;

import androidx.core.app.ActivityCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpRangeChooseWheelAddActionActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Shared between initData, which fills it, and onClick, which maps the wheel's current
     * position back to a value.
     */
    public List<Integer> values;

    private ImageView backImage;
    private TextView saveText;
    private TextView titleText;
    private WheelPicker wheelPicker;
    private ParamBeanSp paramBean;
    private DevicesBeanSp devicesBean;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hardware_activity_add_period);
        if (getIntent() != null) {
            // The device bean arrives under "deviceBeanSp", which only startWithDevice sets.
            // startWithParam leaves it null, and onClick then returns the parameter alone.
            devicesBean = (DevicesBeanSp) getIntent().getSerializableExtra("deviceBeanSp");
            paramBean = (ParamBeanSp) getIntent().getSerializableExtra("paramBeanSp");
            title = getIntent().getStringExtra("title");
        }
        initViews();
        initData();
        setListeners();
    }

    private void initViews() {
        wheelPicker = findViewById(AppResources.IdRes.wp_number);
        backImage = findViewById(AppResources.IdRes.toolbar_return_back_iv);
        titleText = findViewById(AppResources.IdRes.toolbar_title_tv);
        saveText = findViewById(AppResources.IdRes.toolbar_save_edit_tv);
    }

    private void initData() {

        if (title != null && !title.equals("")) {
            titleText.setText(title);
        }
        saveText.setText(getString(AppResources.StringRes.hardware_save));


        // Spec min and max must be integer strings, because Integer.valueOf throws on a value such
        // as "0.5" and the exception propagates out of onCreate.
        String min = paramBean.getSpec().getMin();
        String max = paramBean.getSpec().getMax();

        int minV = Integer.valueOf(min);
        // The parameter named wulian.gwVolume starts at 1 whatever its spec minimum is.
        if ("wulian.gwVolume".equals(paramBean.getName())) {
            minV = 1;
        }

        int maxV = Integer.valueOf(max);
        // Precision acts as the step, with 0 treated as 1. For example, min 0, max 10 and
        // precision 3 give 0, 3, 6, 9.
        int step = paramBean.getSpec().getPrecision() == 0 ? 1 : paramBean.getSpec().getPrecision();

        values = new ArrayList<>();
        for (int i = minV; i <= maxV; i += step) {
            values.add(i);
        }

        // Preselects the integer midpoint when it is in the list. Min 0 and max 100 select 50 at
        // index 50, while the list 0, 3, 6, 9 lacks 5 and falls back to position 0.
        int index = values.indexOf((minV + maxV) / 2);
        if (index != -1) {
            wheelPicker.setSelectedItemPosition(index);
        } else {
            wheelPicker.setSelectedItemPosition(0);
        }

        wheelPicker.setCurved(true);
        wheelPicker.setCyclic(false);
        wheelPicker.setVisibleItemCount(7);
        wheelPicker.setItemTextSize(DisplayUtil.dpToPx(this, 30.0F));
        wheelPicker.setItemTextColor(ActivityCompat.getColor(this, AppResources.ColorRes.gray));
        wheelPicker.setSelectedItemTextColor(ActivityCompat.getColor(this, AppResources.ColorRes.black));
        wheelPicker.setData(values);

    }

    private void setListeners() {
        backImage.setOnClickListener(this);
        saveText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.toolbar_return_back_iv) {
            onBackPressed();
        } else if (id == AppResources.IdRes.toolbar_save_edit_tv) {
            Intent intent = new Intent();
            // A description containing "_" has every underscore replaced by the value. A
            // description containing "%" keeps the text before the character preceding the first
            // position and the text from the second position on, both as reported by
            // RuleTextHelper, with the value and unit placed between them. Any other description
            // gets the value appended, and an empty one becomes the bare value.
            if (!TextUtils.isEmpty(paramBean.getSpec().getDesc())) {
                if (paramBean.getSpec().getDesc().contains("_")) {
                    paramBean.setSelectDesc(paramBean.getSpec().getDesc().replace("_", values.get(wheelPicker.getCurrentItemPosition()) + ""));
                } else if (paramBean.getSpec().getDesc().contains("%")) {
                    String desc = paramBean.getSpec().getDesc();
                    int start = RuleTextHelper.getInstance().indexOfNthPercent(desc, 1);
                    int end = RuleTextHelper.getInstance().indexOfNthPercent(desc, 2);
                    String descHead = desc.substring(0, start - 1);
                    String descTail = desc.substring(end, desc.length());

                    String newDesc = descHead + String.valueOf(values.get(wheelPicker.getCurrentItemPosition())) + paramBean.getSpec().getUnit() + descTail;
                    paramBean.setSelectDesc(newDesc);
                } else {
                    paramBean.setSelectDesc(paramBean.getSpec().getDesc() + (values.get(wheelPicker.getCurrentItemPosition()) + ""));
                }
            } else {
                paramBean.setSelectDesc(values.get(wheelPicker.getCurrentItemPosition()) + "");
            }

            //此处为添加指令 所以compareValue就是值
            paramBean.setCompareValue(String.valueOf(values.get(wheelPicker.getCurrentItemPosition())) + "");

            String name;
            Serializable bean;
            // With a device, its params become a one-element list holding this parameter, and the
            // device is returned as "devicesBeanSp". Without one, the parameter alone goes back as
            // "parameterBean". Unlike the range screen, no device description update runs here.
            if (devicesBean != null) {
                List<ParamBeanSp> paramBeanSps = new ArrayList<>();
                paramBeanSps.add(paramBean);
                devicesBean.setParams(paramBeanSps);
                name = "devicesBeanSp";
                bean = devicesBean;

            } else {
                name = "parameterBean";
                bean = paramBean;

            }
            intent.putExtra(name, bean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Launches without a device, so a save returns the parameter under "parameterBean".
     */
    public static void startWithParam(Activity activity, int requestCode, ParamBeanSp paramBean, String title) {
        Intent intent = new Intent(activity, SpRangeChooseWheelAddActionActivity.class);
        intent.putExtra("paramBeanSp", paramBean);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithDevice(Activity activity, int requestCode, DevicesBeanSp devicesBean, ParamBeanSp paramBean, String title) {
        Intent intent = new Intent(activity, SpRangeChooseWheelAddActionActivity.class);
        intent.putExtra("deviceBeanSp", devicesBean);
        intent.putExtra("paramBeanSp", paramBean);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Finishing without setResult gives the caller RESULT_CANCELED, so an unsaved back press
     * leaves the rule unchanged.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
