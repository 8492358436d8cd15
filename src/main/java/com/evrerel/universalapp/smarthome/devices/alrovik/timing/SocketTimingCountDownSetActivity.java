/*
 * Hosts a device countdown screen. It reads the launch extras, then adds one fragment to a single
 * container: a setter fragment when the passed time is "0", otherwise a running-countdown
 * fragment. Fragments report back through onFragmentInteractionCallback. "set_count_down" marks
 * the result "501" and stacks a countdown fragment, while "count_down" stores the latest
 * remaining-time string. Leaving by the back arrow or the back key returns result code 33 with the
 * status, the last remaining time and the device state. The start helpers differ only in whether
 * they add a control key, an index with type 2, and whether a fragment or an activity receives the
 * result.
 */
package com.evrerel.universalapp.smarthome.devices.alrovik.timing;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.module.core.R;
import app.log2.TagLogger;
import app.device.manager.SmartHomeDeviceManager;

import com.evrerel.universalapp.base.view.BaseLoadingFragment;
import com.evrerel.universalapp.base.view.ZBaseActivity;

import java.util.ArrayList;

/**
 * 倒计时设置
 */
public class SocketTimingCountDownSetActivity extends ZBaseActivity implements View.OnClickListener {
    private static TagLogger logger = TagLogger.getLogger(SocketTimingCountDownSetActivity.class.getSimpleName());
    private String deviceId;
    private int deviceState;
    private String deviceIndex;
    private int actionType;//为2时带index显示倒计时
    /**
     * Remaining time passed by the caller. "0", including a whitespace-padded " 0 ", selects the
     * setter fragment; null or any other value selects the countdown fragment.
     */
    private String time;
    private String setTime;

    /**
     * Null until onStart sets "503"; a "set_count_down" callback changes it to "501". It is
     * returned under the "1004" key.
     */
    private String resultStatus;
    /**
     * Last value reported by a "count_down" callback, returned under "502"; it stays null if no
     * countdown fragment ever reported.
     */
    private String timeLong;
    private ImageView backButton;
    /**
     * Only the setter fragment receives this key; the countdown fragment is built without it.
     */
    private String controlKey;

    public SocketTimingCountDownSetActivity() {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * The Intent gets no "type" extra, so actionType reads as 0 and the index is never passed on.
     * The result is delivered to the given fragment's onActivityResult, and the activity argument
     * only serves as the Intent context.
     */
    public static void start(Activity activity, Fragment fragment, String deviceId, int deviceType,int deviceState,String time, int requestCode) {
        Intent intent = new Intent(activity, SocketTimingCountDownSetActivity.class);
        intent.putExtra(SocketTimingRuleListActivity.DEVICE_EXTRA_ID, deviceId);
        intent.putExtra(SocketTimingRuleListActivity.DEVICE_EXTRA_TYPEID, deviceType);
        intent.putExtra("state", deviceState);
        intent.putExtra("time", time);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as start, but with a "control.key" extra that is forwarded to the setter fragment.
     */
    public static void startWithControlKey(Activity activity, Fragment fragment, String deviceId, int deviceType,int deviceState, String time,int requestCode,String controlKey) {
        Intent intent = new Intent(activity, SocketTimingCountDownSetActivity.class);
        intent.putExtra(SocketTimingRuleListActivity.DEVICE_EXTRA_ID, deviceId);
        intent.putExtra(SocketTimingRuleListActivity.DEVICE_EXTRA_TYPEID, deviceType);
        intent.putExtra("state", deviceState);
        intent.putExtra("control.key", controlKey);
        intent.putExtra("time", time);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras as startWithControlKey, but the launching activity itself receives the result.
     */
    public static void startFromActivity(Activity activity, String deviceId, int deviceType,int deviceState, String time,int requestCode,String controlKey) {
        Intent intent = new Intent(activity, SocketTimingCountDownSetActivity.class);
        intent.putExtra(SocketTimingRuleListActivity.DEVICE_EXTRA_ID, deviceId);
        intent.putExtra(SocketTimingRuleListActivity.DEVICE_EXTRA_TYPEID, deviceType);
        intent.putExtra("state", deviceState);
        intent.putExtra("control.key", controlKey);
        intent.putExtra("time", time);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets "type" to 2 so both fragments are built with deviceIndex. No control key is sent, so
     * controlKey stays null.
     */
    public static void startWithIndex(Activity activity, String deviceId,int deviceType, String index,int deviceState,String time,int requestCode) {
        Intent intent = new Intent(activity, SocketTimingCountDownSetActivity.class);
        intent.putExtra(SocketTimingRuleListActivity.DEVICE_EXTRA_ID, deviceId);
        intent.putExtra("index",index);
        intent.putExtra(SocketTimingRuleListActivity.DEVICE_EXTRA_TYPEID, deviceType);
        intent.putExtra("state", deviceState);
        intent.putExtra("time", time);
        intent.putExtra("type",2);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithIndexAndControlKey(Activity activity, String deviceId,int deviceType, String index,int deviceState,String time,int requestCode,String controlKey) {
        Intent intent = new Intent(activity, SocketTimingCountDownSetActivity.class);
        intent.putExtra(SocketTimingRuleListActivity.DEVICE_EXTRA_ID, deviceId);
        intent.putExtra("index",index);
        intent.putExtra(SocketTimingRuleListActivity.DEVICE_EXTRA_TYPEID, deviceType);
        intent.putExtra("state", deviceState);
        intent.putExtra("control.key", controlKey);
        intent.putExtra("time", time);
        intent.putExtra("type",2);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Example: a time of "0" adds a SocketCountDownSetFragment tagged "start", while "125" adds a
     * CountDownFragment tagged "stop". The fragment is added, not replaced, and goes on the back
     * stack. commitAllowingStateLoss lets the commit proceed even after the activity state was
     * saved.
     */
    private void showCountDownFragment() {
        BaseLoadingFragment fragment;
        String tag;
        FragmentTransaction ft;
        if(this.time != null &&this.time.trim().equals("0")){
            if (actionType== 2) {
                fragment = SocketCountDownSetFragment.newInstance(deviceState, deviceId, deviceIndex, controlKey);
            }
            else {
                fragment = SocketCountDownSetFragment.newInstance(deviceState, deviceId, controlKey);
            }
            tag = "start";
            ft = getFragmentManager().beginTransaction();
            ft.addToBackStack(tag);
            ft.add(R.id.fl_add_socket_count_down_container, fragment, tag).commitAllowingStateLoss();
        }else {
            if (actionType== 2) {
                fragment = CountDownFragment.newInstance(deviceState, this.time,deviceId, deviceIndex);
            }
            else {
                fragment = CountDownFragment.newInstance(deviceState, this.time,deviceId);
            }
            tag = "stop";
            ft = getFragmentManager().beginTransaction();
            ft.addToBackStack(tag);
            ft.add(R.id.fl_add_socket_count_down_container, fragment, tag).commitAllowingStateLoss();
        }

    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {
        backButton = (ImageView) findViewById(R.id.socket_iv_add_title_back);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_add_socket_count_down_container);

        // All extras must be read before showCountDownFragment runs, because the fragment choice
        // and its arguments depend on them. Defaults: state 1 and type 0.
        deviceId = getIntent().getStringExtra(SocketTimingRuleListActivity.DEVICE_EXTRA_ID);
        time =  getIntent().getStringExtra("time");
        getIntent().getIntExtra(SocketTimingRuleListActivity.DEVICE_EXTRA_TYPEID, 10000);
        this.deviceState = getIntent().getIntExtra("state",1);
        deviceIndex = getIntent().getStringExtra("index");
        controlKey = getIntent().getStringExtra("control.key");
        actionType = getIntent().getIntExtra("type", 0);

        SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        backButton.setOnClickListener(this);

        showCountDownFragment();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_socket_timing_count_down;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }


    /**
     * Only the title back arrow is handled; any other view id is ignored.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.socket_iv_add_title_back) {
            Intent intent = new Intent();
            intent.putExtra("1004", resultStatus);
            intent.putExtra("502", timeLong);
            intent.putExtra("504", deviceState);
            // The result code is 33, not RESULT_OK, so callers must match on 33 to read these
            // extras.
            setResult(33, intent);
            logger.debug("finish -------timeLong---------=" + timeLong);
            finish();

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to the foreground. A "501" set by an earlier "set_count_down" is
        // kept if the activity is stopped and started again.
        if (resultStatus == null) {
            resultStatus = "503";
        }
    }

    @Override
    public void onBackPressed() {
        // super may pop the top fragment off the back stack, but finish() then closes the activity
        // anyway, so one back press always leaves the screen with the same result as the back
        // arrow.
        super.onBackPressed();
        Intent intent = new Intent();
        intent.putExtra("1004", resultStatus);
        intent.putExtra("502", timeLong);
        intent.putExtra("504", deviceState);
        setResult(33, intent);
        finish();
    }

    @Override
    public <T> void onFragmentInteractionCallback(String tag, T detail) {
        super.onFragmentInteractionCallback(tag, detail);

        if ("set_count_down".equals(tag)) {
            resultStatus = "501";
            String timeStr = (String) detail;
            setTime = timeStr;
            logger.debug("time---------=" + setTime);

            FragmentTransaction ft;
            CountDownFragment progressDialogFragment;
            // The countdown fragment is stacked on top of the setter fragment under the "stop"
            // tag; the setter stays in the container beneath it.
            if (actionType== 2) {
                progressDialogFragment = CountDownFragment.newInstance(deviceState,setTime,deviceId, deviceIndex);
            }
            else {
                progressDialogFragment = CountDownFragment.newInstance(deviceState,setTime,deviceId);
            }
            ft = getFragmentManager().beginTransaction();
            ft.addToBackStack("stop");
            ft.add(R.id.fl_add_socket_count_down_container, progressDialogFragment, "stop").commitAllowingStateLoss();
        }
        if ("count_down".equals(tag)) {
            timeLong = (String) detail;
            logger.debug("timeLong---------=" + timeLong);
        }
    }
}
