/*
 * Shows the selectable values of one device parameter under a header with the device's name and
 * icon, and hands an updated device bean back to the screen that started it. start() passes the
 * device and parameter beans in as extras and uses request code 10001. The adapter reports each
 * tap to onItemClick. A plain value is written into the parameter, the parameter is set on the
 * device and the device is returned at once. A "keep" value opens SpKeepPeriodActivity instead,
 * and that screen's result is passed straight through onActivityResult.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.hardware.R;
import app.smarthome.util.IconLoader;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.adapter.SpRuleParameterSelectReturnRuleElementAdapter;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;

import ext.recycler.anim.ListItemAnimator;

import java.util.ArrayList;
import java.util.List;

public class SpDeviceParaValueSelectReturnDeviceBeanActivity extends BaseFragmentActivity implements ItemClickListener {

    private RecyclerView recyclerView;
    private DevicesBeanSp devicesBean;
    private ParamBeanSp paramBean;
    private SpRuleParameterSelectReturnRuleElementAdapter adapter;
    private ImageView backButton;
    private TextView saveButton;
    private ImageView deviceIcon;
    private TextView deviceName;

    /**
     * Uses the same "devicesBeanSp" key that start() uses, so the caller reads the result from the
     * key it sent.
     */
    private void returnDevicesBean() {
        Intent intent = new Intent();
        intent.putExtra("devicesBeanSp", devicesBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The title extra is written here, but onCreate in this class never reads it.
     */
    public static void start(Activity activity, DevicesBeanSp devicesBean, ParamBeanSp paramBean, String title) {
        Intent intent = new Intent(activity, com.evrerel.universalapp.smarthome.rule.activity.SpDeviceParaValueSelectReturnDeviceBeanActivity.class);
        intent.putExtra("devicesBeanSp", devicesBean);
        intent.putExtra("parameterBean", paramBean);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled child result is ignored, and this screen stays open so the user can pick
        // again.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // result of the keep-period screen
            case 10002:
                // Forwards the keep-period screen's intent unchanged. The caller therefore
                // receives the device bean built there rather than one built here. Any other
                // request code falls through and does nothing.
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
        // Views are looked up and the list is built only when an intent is present; without one
        // the activity finishes at once.
        if (getIntent() != null) {
            devicesBean = (DevicesBeanSp) getIntent().getSerializableExtra("devicesBeanSp");
            paramBean = (ParamBeanSp) getIntent().getSerializableExtra("parameterBean");
            backButton = (ImageView) findViewById(R.id.toolbar_return_back_iv);
            saveButton = (TextView) findViewById(R.id.toolbar_save_edit_tv);
            deviceIcon = (ImageView) findViewById(R.id.sm_device_icon);
            deviceName = (TextView) findViewById(R.id.sm_device_name);
            deviceName.setText(devicesBean.getDeviceName());
            // Any failure loading the icon is caught and printed, so setup goes on with the icon
            // left as it was.
            try {
                IconLoader.loadTemplateIcon(deviceIcon, devicesBean.getDeviceType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The toolbar save text is cleared because choosing a value returns directly and there
            // is nothing to save.
            saveButton.setText("");
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            // The adapter lists the values of paramBean. This activity is its listener, so taps
            // arrive in onItemClick.
            adapter = new SpRuleParameterSelectReturnRuleElementAdapter(this);
            adapter.bindParam(paramBean);
            adapter.setListener(this);
            recyclerView = findViewById(R.id.sm_parameter_select_value_rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setItemAnimator(new ListItemAnimator());
            recyclerView.setAdapter(adapter);
            return;
        }
        finish();
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // Only ValueBeanSp items react to a tap; any other item object is ignored.
        if (object instanceof ValueBeanSp) {
            ValueBeanSp valueBean = (ValueBeanSp) object;
            // A "keep" comparison needs a duration, so the device, the parameter and the chosen
            // value go to the period screen. Its answer comes back as request 10002.
            if (valueBean.getCompareType() != null && "keep".equals(valueBean.getCompareType())) {
                SpKeepPeriodActivity.start(this, 10002, devicesBean, paramBean, valueBean);
                return;
            } else {
                // The parameter list is replaced with a one-element list, so any earlier
                // parameters on the device are dropped. For example, a value with desc "On" and
                // value "1" gives selectDesc "On", compareValue "1" and params [paramBean]. The
                // device description is then rebuilt before returning.
                paramBean.setSelectDesc(valueBean.getDesc());
                paramBean.setCompareValue(valueBean.getValue());
                List<ParamBeanSp> params = new ArrayList<>();
                params.add(paramBean);
                devicesBean.setParams(params);
                devicesBean.updateDescByParams();
                returnDevicesBean();
            }
        }
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onItemLongClick(View view, int position, Object object) {
    }
}
