/*
 * Health device screen built on the tab host. It reads the device id, type id and ControlModel
 * from the intent, looks the device up in SmartHomeDeviceManager's cache, and finishes at once if
 * the device or the model is missing. Otherwise it picks a BleDeviceController when
 * PacketUtils.isGuideType17 accepts the type id and a WeightDeviceController if not, then fills
 * the args bundle handed to each page. After that the base setup runs and calls back into
 * createTabButtons and createFragments, tab 0 is selected and the presenter is initialised.
 * Activity results go to pages by request code, and the presenter is started on each resume and
 * finished on destroy.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.view.tabHealth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import app.core.hardware.R;
import app.log2.TagLogger;
import ble.control.device.BleDeviceController;
import ble.control.device.WeightDeviceController;
import app.health.timing.BundleState;
import app.health.timing.DeviceTimingListFragment;
import app.health.timing.HealthDeviceControlFragment;
import app.device.manager.SmartHomeDeviceManager;
import c.n.b.s.h.device.PacketUtils;

import com.evrerel.universalapp.smarthome.control.devicehistory.mvp.presenter.ActivityHost;
import com.evrerel.universalapp.smarthome.control.devicehistory.mvp.presenter.BasePresenter2;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import androidx.annotation.NonNull;

public class HealthDeviceMainActivity2 extends BaseHealthDeviceActivity implements ActivityHost {

    private static TagLogger logger = TagLogger.getLogger(HealthDeviceMainActivity2.class.getSimpleName());

    private String deviceId;
    private int deviceTypeId;
    private String deviceType;

    private ControlModel controlModel;
    private SmartHomeDevice device;
    private DotBottomButton2 dotButton ;
    public Bundle extras = new Bundle();
    private BasePresenter2 presenter;

    /**
     * The extras use the keys read in onCreate. A null ControlModel, or an id missing from the
     * device cache, makes the screen finish immediately.
     */
    public static void start(Context activity,@org.jetbrains.annotations.NotNull String deviceId, int deviceTypeId, ControlModel controlModel) {
        Intent intent = new Intent();
        intent.setClass(activity, HealthDeviceMainActivity2.class);
        intent.putExtra("device.id",deviceId);
        intent.putExtra("device.type.id",deviceTypeId);
        intent.putExtra("device.control.mode",controlModel);
        activity.startActivity(intent);
    }

    @Override
    public void selectTab(int position) {
        super.selectTab(position);
        BundleState[] fragments = this.fragments;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hardware_activity_health_continer_base;
    }

    /**
     * Called from the base onCreate, after deviceType and controlModel are set. It clears the bar
     * and inflates a layout chosen by the same device type and protocol rule as
     * createFragments(-1). Every child of the bar is cast to DotBottomButton2.
     */
    @Override
    public DotBottomButton2[] createTabButtons(@NonNull ViewGroup bottomBar) {
        bottomBar.removeAllViews();
        int layoutRid;
        // Example: TYPE_BLOODPRESS with protocol 110 uses bar_2, like any other type; with any
        // other version it uses bar_3.
        if("TYPE_BLOODPRESS".equals(deviceType)||"TYPE_BLOODOXY".equals(deviceType)) {
            if(controlModel.getProtocolVersion()==110){
                layoutRid = R.layout.hardware_health_main_bottom_bar_2;
            }else {
                layoutRid = R.layout.hardware_health_main_bottom_bar_3;
            }
        }else {
            layoutRid = R.layout.hardware_health_main_bottom_bar_2;
        }
        bottomBar = (ViewGroup) getLayoutInflater().inflate(layoutRid, bottomBar, true);
        int count = bottomBar.getChildCount();
        DotBottomButton2[] buttons = new DotBottomButton2[count];
        for (int i = 0; i < count; i++) {
            buttons[i] = (DotBottomButton2) bottomBar.getChildAt(i);
            // Tab index 1 gets a manual text badge, so checking that tab does not hide it.
            if(i == 1){
                dotButton = buttons[1];
                dotButton.setDotMannual(true);
                dotButton.setDotType(1);
            }
        }
        return buttons;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The base class passes -1 to get the full set, or a slot index when restoring, in which case
     * it keeps only element 0. Index 0 gives a control page and index 1 a timing list.
     */
    @Override
    public BundleState[] createFragments(int position) {
        logger.debug("BaseStubFragment --> position = " + position);
        BundleState[] result;
        if (position == 0) {
            result = new BundleState[]{new HealthDeviceControlFragment()};
        } else if(position == 1){
            result = new BundleState[]{new DeviceTimingListFragment()};
        } else {
            // Example: TYPE_BLOODOXY with a protocol version other than 110 gets two pages,
            // control then timing list; every other case gets control alone.
            if ("TYPE_BLOODPRESS".equals(deviceType)||"TYPE_BLOODOXY".equals(deviceType)) {
                if(controlModel.getProtocolVersion()==110){
                    result = new BundleState[]{new HealthDeviceControlFragment()};
                }else {
                    result = new BundleState[]{new HealthDeviceControlFragment(),new DeviceTimingListFragment()};
                }
            } else {
                result = new BundleState[]{new HealthDeviceControlFragment()};
            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.debug("onActivityResult --> " + requestCode+" , "+resultCode);
        // Only RESULT_OK is routed to a page; super.onActivityResult runs in every case.
        if(resultCode != RESULT_OK){
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Request 11 goes to page 1, and requests 9800 to 9802 go to page 0.
        if(requestCode == 11){
            fragments[1].onActivityResult(requestCode, resultCode, data);
        }
        if(requestCode == 9800||
                requestCode == 9801||
                requestCode == 9802){
            fragments[0].onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        logger.error("SmartMainActivity onConfigurationChanged");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra("device.id")) {
            deviceId = getIntent().getStringExtra("device.id");
            deviceTypeId = getIntent().getIntExtra("device.type.id", -1);
            controlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
            device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        }
        // Without "device.id" both fields are still null here, so that case finishes too.
        if (device == null || controlModel == null) {
            // super.onCreate must still be called, since Android requires every onCreate to call
            // through to its base.
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        // These fields must be set before super.onCreate, because the base setup calls
        // createTabButtons and createFragments, which read them.
        deviceType = controlModel.getDeviceType();
        boolean isLocal = PacketUtils.isGuideType17(String.valueOf(deviceTypeId));
        presenter = isLocal?new BleDeviceController(this,deviceType,device,controlModel):new WeightDeviceController(this,deviceType,device);

        // This bundle becomes the fragment args that initFragments gives to each page.
        extras.putString("device.id",deviceId);
        extras.putInt("device.type.id",deviceTypeId);
        extras.putSerializable("device.type",deviceType);
        extras.putSerializable("device.control.mode",controlModel);
        extras.putBoolean("is.ble.local.device",isLocal);
        super.setFragmentArgs(extras);

        super.onCreate(savedInstanceState);
        // selectTab posts the switch, so the page changes after onCreate returns, while
        // presenter.init() runs right away.
        selectTab(0);
        presenter.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null when onCreate finished early, hence this check and the one in
        // onResume.
        if(presenter!=null){
            presenter.onFinish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // start() runs on every resume, not only the first.
        if(presenter!=null){
            presenter.start();
        }
    }
}
