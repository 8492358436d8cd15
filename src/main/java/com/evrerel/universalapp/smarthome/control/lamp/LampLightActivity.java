/*
 * Hosts the control page for a lamp device. It reads the device id, type id and control model
 * passed by start, looks the device up in the device cache, and closes itself when anything it
 * needs is missing. Depending on the factory and device type, it finishes, leaves the container
 * empty, or attaches one ProLampLightFragment that gets the same extras bundle. The title bar's
 * more button opens AboutSensorActivity, and its rename or delete result comes back through
 * onActivityResult.
 */
package com.evrerel.universalapp.smarthome.control.lamp;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.speaker.AppResources.IdRes;
import app.device.manager.SmartHomeDeviceManager;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.lamp.fragment.ProLampLightFragment;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public class LampLightActivity extends ZBaseActivity implements View.OnClickListener ,LampLightView{

    private TagLogger logger = TagLogger.getLogger(LampLightActivity.class.getSimpleName());
    private String deviceId;
    private String deviceType;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivMore;
    private Fragment fragment;
    private ControlModel controlModel;
    private SmartHomeDevice device;

    /**
     * The extra keys written here must match the ones read back in initViewsAndEvents.
     */
    public static void start(Context context, String deviceId, int deviceTypeId, ControlModel controlModel) {
        Intent starter = new Intent(context, LampLightActivity.class);
        starter.putExtra("device.id", deviceId);
        starter.putExtra("device.type.id", deviceTypeId);
        starter.putExtra("device.control.mode", controlModel);
        context.startActivity(starter);
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_lamp_light;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * Left empty because initViewsAndEvents reads the extras straight from the intent.
     */
    @Override
    public void getBundleExtras(Bundle args) {

    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        ivBack = findViewById(IdRes.image_view_common_title_bar_back);
        tvTitle = findViewById(IdRes.text_view_common_title_bar_title);
        ivMore = findViewById(IdRes.image_view_common_title_bar_more);

        ivBack.setOnClickListener(this);
        ivMore.setOnClickListener(this);

        // The control model and the cached device are both required. Without either, the page
        // closes before any title or fragment is set. It also closes when the model gives no
        // device type.
        Bundle extras = getIntent().getExtras();
        deviceId = extras.getString("device.id");
        int deviceTypeId = extras.getInt("device.type.id");
        controlModel = (ControlModel) extras.get("device.control.mode");
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (controlModel == null || device == null) {
            finish();
            return;
        }
        this.setTitle(device.getDesc());
        deviceType = controlModel.getDeviceType();
        if (TextUtils.isEmpty(deviceType)) {
            finish();
            return;
        }

        showFragmentForType(extras);
    }

    /**
     * Yeelight-factory models close the page. Otherwise TYPE_SD_DEVICE, TYPE_LAMP1 and
     * TYPE_LAMP_PRO break out of the switch and share one fragment. TYPE_LAMP2, TYPE_LAMP3 and any
     * unknown type return, which leaves the container blank.
     */
    private void showFragmentForType(Bundle extras) {
        if ("FACTORY_YEELIGHT".equals(controlModel.getDeviceFactory())) {
            finish();
        } else {
            switch (deviceType) {
                case "TYPE_SD_DEVICE":
                    break;
                case "TYPE_LAMP1":
                    break;
                case "TYPE_LAMP2":
                    // no control page is added for this type
                    return;
                case "TYPE_LAMP_PRO":
                    break;
                case "TYPE_LAMP3":
                    // no control page is added for this type
                    return;
                default:
                    return;
            }

            // Looking the fragment up by tag first means a fragment the fragment manager restored
            // after recreation is reused, rather than a second one being added to the container.
            fragment = getFragmentManager().findFragmentByTag(ProLampLightFragment.class.getSimpleName());
            if (fragment == null) {
                fragment = new ProLampLightFragment();
                fragment.setArguments(extras);
                getFragmentManager().beginTransaction().add(IdRes.container_lamp_light, fragment, ProLampLightFragment.class.getSimpleName()).commit();
            }

        }
    }

    /**
     * Overloads Activity.setTitle with a String parameter, so calls with a String argument set the
     * custom title bar text rather than the window title.
     */
    private void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 7589, the code the more button uses, is handled. A new name
        // replaces the title, and a delete result also closes the page.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 7589:
                setTitle(data.getStringExtra("new.name"));
                String stringExtra = data.getStringExtra("delete");
                if (stringExtra != null && stringExtra.equals("delete")) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.image_view_common_title_bar_back) {
            onBackPressed();
        } else if (v.getId() == IdRes.image_view_common_title_bar_more) {

            AboutSensorActivity.startForResult(this, deviceId, 7589);
        }
    }

    /**
     * Shows or hides the whole title bar layout, and GONE also releases its space.
     */
    @Override
    public void setTitleBarVisible(boolean visible) {
        findViewById(IdRes.humidifier_title_bar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
