/*
 * Shows a device's parameters for building a trigger or state condition and sends each row to an
 * editor chosen by its compare type. The device arrives as the "devicesBeanSp" extra and is shown
 * through SpElementCompareAdapter, filtered by "elementType". Editors answer under codes 10001 to
 * 10003, and any of those results is passed straight on as this screen's result. Pressing back
 * instead returns the device with RESULT_OK to the caller's 9900 request.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.TagLogger;
import app.smarthome.rule.create.SpElementCompareAdapter;
import app.smarthome.util.IconLoader;
import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;

import ext.recycler.anim.ListItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备参数设置（比较类型）
 */
public class SpDeviceParaListActivity extends BaseFragmentActivity implements View.OnClickListener, ItemClickListener {

    private List<ParamBeanSp> params = new ArrayList<>();
    private RecyclerView recyclerView;

    private SpElementCompareAdapter adapter;

    private String elementType;

    private DevicesBeanSp devicesBean;

    private ImageView backIcon,deviceIcon;
    private TextView saveText,deviceNameText;

    public static void start(Activity activity , String elementType, DevicesBeanSp devicesBean ,String title){
        Intent intent = new Intent(activity,SpDeviceParaListActivity.class);
        intent.putExtra("devicesBeanSp",devicesBean);
        intent.putExtra("title",title);
        intent.putExtra("elementType",elementType);
        // 9900 is the code SpDeviceHasMultiElementActivity wraps into a new trigger or state.
        activity.startActivityForResult(intent,9900);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != RESULT_OK)
            return;

        // The editor's Intent is forwarded unchanged and this screen closes, so the editor's
        // result reaches the caller in one step.
        if(requestCode == 10001
                || requestCode == 10002
                || requestCode == 10003) {
            TagLogger.getLogger("SpDeviceParaListActivity").debug("onActivityResult: SpDeviceParaListActivity -----------");
            setResult(RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back also counts as success: the caller gets RESULT_OK with this screen's device and
        // still builds an element from it.
        Intent intent = new Intent();
        intent.putExtra("devicesBeanSp", devicesBean);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == AppResources.IdRes.toolbar_return_back_iv) {
            onBackPressed();

        } else if (viewId == AppResources.IdRes.toolbar_save_edit_tv) {
            Intent intent = new Intent();
            intent.putExtra("devicesBeanSp", devicesBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes.hardware_activity_device_parameter_set);

        if(getIntent() != null) {
            this.devicesBean = (DevicesBeanSp) getIntent().getSerializableExtra("devicesBeanSp");
            String title = getIntent().getStringExtra("title");
            elementType = getIntent().getStringExtra( "elementType");
        }

        backIcon = findViewById(AppResources.IdRes.toolbar_return_back_iv);
        saveText = findViewById(AppResources.IdRes.toolbar_save_edit_tv);
        deviceIcon = findViewById(AppResources.IdRes.sm_device_icon);
        deviceNameText = findViewById(AppResources.IdRes.sm_device_name);

        String emptyString = "";
        saveText.setText(emptyString);
        deviceNameText.setText(devicesBean.getDeviceName());
        try {
            IconLoader.loadTemplateIcon(deviceIcon, devicesBean.getDeviceType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        backIcon.setOnClickListener(this);

        adapter = new SpElementCompareAdapter(this);

        // The adapter gets the device's own parameter list, the device itself and the element type
        // as its filter.
        params = devicesBean.getParams();

        adapter.setDatas(params);
        adapter.setDevice(devicesBean);
        adapter.setFilter(elementType);

        recyclerView = findViewById(AppResources.IdRes.sm_parameter_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        ParamBeanSp param = (ParamBeanSp) item;

        if(param.getCompareType() == null)
            return;

        // "eq" rows open the value picker only for trigger or state elements; for any other
        // element type the tap does nothing.
        if("eq".equals(param.getCompareType())) {
            if("trigger".equals(elementType) || "state".equals(elementType)){
                SpDeviceParaValueSelectReturnDeviceBeanActivity.start(this,devicesBean, param,param.getDesc());
            }
        } else if("gt".equals(param.getCompareType())
                || "lt".equals(param.getCompareType())
                || "btw".equals(param.getCompareType())) {

            // Min and max must be integer strings. A value such as "20.5" throws
            // NumberFormatException, which the catch below prints, and no editor opens.
            String startValue = param.getSpec().getMin();
            String endValue = param.getSpec().getMax();
            String defaultValue = param.getSpec().getDefaultValue();
            String unit = param.getName();

            try {
                int startValueInte = Integer.valueOf(startValue);
                int endValueInte = Integer.valueOf(endValue);

                // -10000 is passed when the spec has no default value.
                int defaultValueInte = -10000;
                if(!TextUtils.isEmpty(defaultValue))
                    defaultValueInte = Integer.parseInt(defaultValue);

                // The third argument is 1 for "gt", -1 for "lt" and 0 for "btw". For example, a
                // "gt" spec with min "0", max "100" and no default starts SpRangeChooseActivity
                // with 1, 0, 100, "0", "100", the parameter name, 0, 10003 and -10000.
                if("gt".equals(param.getCompareType()))
                    SpRangeChooseActivity.start(this, devicesBean,param, 1, startValueInte, endValueInte, ""+startValueInte, ""+endValueInte, unit, 0, 10003, defaultValueInte);
                else if("lt".equals(param.getCompareType()))
                    SpRangeChooseActivity.start(this,devicesBean, param,-1, startValueInte, endValueInte, ""+startValueInte, ""+endValueInte, unit, 0, 10003, defaultValueInte);
                else if("btw".equals(param.getCompareType()))
                    SpRangeChooseActivity.start(this, devicesBean,param,0, startValueInte, endValueInte, ""+startValueInte, ""+endValueInte, unit, 0, 10003, defaultValueInte);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if("keep".equals(param.getCompareType())) {
            // The keep-period editor gets the first spec value, so the spec must hold at least one
            // value or get(0) throws. Its result returns under 10002.
            SpKeepPeriodActivity.start(this, 10002, devicesBean,param,param.getSpec().getValues().get(0));
        }
    }

    @Override
    public void onItemLongClick(View view, int position, Object item) {

    }
}
