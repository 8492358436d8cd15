/*
 * Wristband control page that shows the device title, the battery level, the latest step count
 * and, for today, the latest heart rate, along with a reconnect banner and a no-device dialog.
 * Setup reads the device id, builds the presenter and asks it for history, and the presenter
 * reports back through the LeXinWristbandView callbacks. Connection state and received
 * measurements arrive as EventBus events on the main thread. A CONNECTED event hides the progress
 * and the dialog, restores the cached heart rate and tells the presenter to connect. The step and
 * heart tiles open their detail pages, and the more button opens AboutSensorActivity for rename or
 * delete.
 */
package com.evrerel.universalapp.smarthome.control.lexin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.StringRes;
import app.wristband.lexin.HeartRateSample;
import app.wristband.lexin.WristbandPresenter;
import app.wristband.lexin.WristbandReceiveData;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.util.ConfigUtils;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.view.BatteryView;
import com.evrerel.universalapp.smarthome.widget.HardwareADBanner;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.calrovia.android.ble.core.application.model.BatteryInfo;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 乐心手环新版控制页
 */
public class LeXinWristbandActivity extends ZBaseActivity implements LeXinWristbandView,
        View.OnClickListener, OnChartValueSelectedListener {
    public static List<Integer> connectedList = new ArrayList<>();
    private TagLogger logger = TagLogger.getLogger("LeXinWristbandActivity");
    private String deviceId;

    private LeXinWristbandPresenter presenter;

    private ScrollView scrollView;
    private Dialog loadingDialog;
    private RelativeLayout stepContainer;
    private RelativeLayout heartContainer;

    private ImageView backButton;
    private TextView titleText;
    private ImageView moreButton;
    private BatteryView batteryView;
    private TextView batteryCountText;
    private LinearLayout progressLayout;
    private TextView progressText;
    private TextView stepCountText;
    private TextView stepTimeText;

    private View reconnectView;

    /**
     * When true, the next onStepData call hides the progress layout and resets this flag.
     */
    private boolean loadingShown;
    /**
     * Last heart rate shown for today, kept so a CONNECTED event can put it back into
     * heartCountText. While it is empty, that event shows "--" instead.
     */
    private String heartRateText;

    private SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    /**
     * Formats both the heart rate sample time and the step record time to minute precision.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());


    private TextView heartCountText;
    private TextView heartTimeText;
    /**
     * Values of the raw heart rate samples from the latest onStepData call, cleared at the start
     * of every call.
     */
    private List<Integer> heartRateValues = new ArrayList<>();


    private SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy年MM月dd日");

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.activity_lexin_wristband_new;
    }

    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, LeXinWristbandActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("device.id", deviceId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void getBundleExtras(Bundle args) {
        // The only place deviceId is set, and initData closes the page if it is still empty.
        deviceId = args.getString("device.id");
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        initView();
    }

    /**
     * Needs titleText from initView and deviceId from getBundleExtras. The title falls back to a
     * fixed wristband name when the device is not in the cache. History is requested for the
     * current date, and then setLoading(false) is sent to the presenter through
     * ThreadUtil.execute.
     */
    private void initData() {
        if (TextUtils.isEmpty(deviceId)) {
            finish();
            return;
        }

        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (device != null) {
            titleText.setText(device.getDesc());
        } else {
            titleText.setText("乐心手环");
        }
        presenter = new WristbandPresenter(deviceId, this, this);
        presenter.loadHistory(deviceId, Calendar.getInstance());
        presenter.loadHistoryDays(deviceId,Calendar.getInstance(),0);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                getPresenter(LeXinWristbandActivity.this).setLoading(false);
            }
        });
    }

    private void initView() {
        RelativeLayout rttView = findViewById(IdRes.rl_top);
        scrollView = findViewById(IdRes.sv_container);
        backButton = findViewById(IdRes.iv_back);
        titleText = findViewById(IdRes.tv_title);
        moreButton = findViewById(IdRes.iv_more);
        batteryView = findViewById(IdRes.bv_battery);
        batteryCountText = findViewById(IdRes.tv_battery_count);
        // The battery icon starts at 60 until onBatteryInfo reports the real percentage.
        batteryView.setPower(60);
        reconnectView = findViewById(IdRes.reconnect_ble_device);
        progressLayout = findViewById(IdRes.linear_layout_dialog_progress);
        progressText = findViewById(IdRes.text_view_dialog_progress);
        HardwareADBanner adBanner = findViewById(IdRes.ad_banner_health);

        stepContainer = findViewById(IdRes.rl_step_container);
        stepTimeText = findViewById(IdRes.tv_step_time);
        stepCountText = findViewById(IdRes.tv_step_count);

        heartContainer = findViewById(IdRes.rl_heart_container);
        heartTimeText = findViewById(IdRes.tv_heart_time);
        heartCountText = findViewById(IdRes.tv_heart_count);


        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        stepContainer.setOnClickListener(this);
        heartContainer.setOnClickListener(this);
        
        // Registering here lets the two @Subscribe handlers receive connection and measurement
        // events. It is paired with the isRegistered-guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        initData();
        if (presenter != null) {
            getPresenter(this).release();
        }
    }

    @Override
    public void onBatteryInfo(BatteryInfo batteryInfo) {
        // Null battery info leaves the previous level in place. Otherwise one percentage drives
        // both the icon and the label, so 85 shows as "85%".
        if (batteryInfo != null) {
            batteryView.setPower(batteryInfo.getBatteryPercent());
            batteryCountText.setText(batteryInfo.getBatteryPercent() + "%");
        }
    }

    @Override
    public void onStepData(List<HeartRateSample> heartRateHour, ArrayList<HeartRateSample> heartRateRaw, List<Integer> temSteps, Calendar calendar) {
        if (loadingShown) {
            hideLoading();
            loadingShown = false;
        }

        heartRateValues.clear();

         if(heartRateHour.isEmpty()){
             return ;
         }

        for (HeartRateSample sample : heartRateRaw) {
            heartRateValues.add(sample.getValue());
        }

        if(heartRateValues.isEmpty()){
            return ;
        }

        if (DateUtils.isToday(calendar.getTime().getTime())) {
            if(!heartRateValues.isEmpty()){
                // show the latest heart rate sample
                heartRateText = ""+heartRateValues.get(heartRateValues.size()-1);
                if(!TextUtils.isEmpty(heartRateText)){
                    heartCountText.setText(heartRateText);
                    final long timeMs =  heartRateRaw.get(heartRateRaw.size()-1).getTimeMs();
                    heartTimeText.setText(timeFormat.format(timeMs));
                }
            }
        }


    }

    @Override
    public void onSyncState(boolean syncState) {
        // True hides the reconnect banner and drops its click handler. False also hides the
        // progress layout and makes the banner clickable, which leads to setLoading(true) in
        // onClick.
        if (syncState) {
            reconnectView.setVisibility(View.GONE);
            reconnectView.setOnClickListener(null);
        } else {
            hideLoading();
            reconnectView.setVisibility(View.VISIBLE);
            reconnectView.setOnClickListener(this);
        }
    }

    @Override
    public void onDataEmpty() {
        String title = getResources().getString(StringRes.hardware_health_no_device_reason);
        String desc = getResources().getString(StringRes.hardware_lexin_wristband_no_device_des);
        // The illustration's URL is built by ConfigUtils from this icon name in the smart-home
        // control group.
        showNoDeviceDialog(title, desc, "hardware_jiankang_pic_weisousuodao");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1001, the code the more button uses, is handled. A non-empty
        // new name replaces the title, and a delete result closes the page.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 1001:
                updateTitle(data.getStringExtra("new.name"));
                String stringExtra = data.getStringExtra("delete");
                if (stringExtra != null && stringExtra.equals("delete")) {
                    finish();
                }
                break;
        }
    }

    private void updateTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    private void showNoDeviceDialog(final String descTitle, final String descText, final String icon) {
        if (!isFinishing()) {
            // A new dialog is built only when none is showing, so repeated empty reports don't
            // stack dialogs. It spans the full screen width at the bottom with content height. An
            // empty icon name hides the image; otherwise Glide loads it with a 500 ms crossfade
            // and full disk caching.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = new Dialog(this, AppResources.StyleRes.dialog_noframe);
                loadingDialog.setContentView(AppResources.LayoutRes.hardware_chid_temp_dialog);
                loadingDialog.getWindow().setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
                WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
                lp.width = getResources().getDisplayMetrics().widthPixels;
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                loadingDialog.getWindow().setAttributes(lp);
                TextView dialogTitle = loadingDialog.findViewById(IdRes.dialog_title);
                TextView desc = loadingDialog.findViewById(IdRes.tv_desc);
                ImageView iv = loadingDialog.findViewById(IdRes.iv_des);
                TextView ensureCancel = loadingDialog.findViewById(IdRes.dialog_camera_ensure_cancel);
                if (!TextUtils.isEmpty(icon)) {
                    iv.setVisibility(View.VISIBLE);
                    String imgUrl = ConfigUtils.getImageUrl(mContext, SmartHomeConstant.SM_CONTROL, icon);
                    Glide.with(mContext)
                            .load(imgUrl)
                            .transition(DrawableTransitionOptions.withCrossFade(500))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(iv);
                } else {
                    iv.setVisibility(View.GONE);
                }
                dialogTitle.setText(descTitle);
                desc.setText(descText);
                ensureCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses whichever dialog the loadingDialog field holds at tap time.
                        getLoadingDialog(LeXinWristbandActivity.this).dismiss();
                    }
                });
                loadingDialog.show();
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.iv_back) { //返回
            finish();
        } else if (v.getId() == IdRes.iv_more) {//更多
            AboutSensorActivity.startForResult(this, deviceId, 1001);
        } else if (v.getId() == IdRes.reconnect_ble_device) { //重新连接
            // The banner is only clickable after onSyncState(false), and this asks the presenter
            // to start loading again.
            getPresenter(this).setLoading(true);
        } else if (v.getId() == IdRes.rl_step_container) {//步数
          LeXinWristbandStepActivity.start(this,deviceId);
        } else if (v.getId() == IdRes.rl_heart_container) {//心跳
            LeXinWristbandHeartActivity.start(this,deviceId);
        }
    }

    /**
     * Static accessors let the anonymous Runnable and click listener reach these fields through
     * the activity instance.
     */
    public static LeXinWristbandPresenter getPresenter(LeXinWristbandActivity activity) {
        return activity.presenter;
    }


    public static Dialog getLoadingDialog(LeXinWristbandActivity activity) {
        return activity.loadingDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter cleanup comes first, then the EventBus unregister. Last, any showing dialog is
        // dismissed so no window stays attached to the destroyed activity.
        if (null != presenter) {
            presenter.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WristbandReceiveData receiveData) {
        // Only events that carry base device data reach the presenter, and delivery happens on the
        // main thread.
        if (receiveData != null && receiveData.getBaseDeviceData() != null) {
            presenter.onMeasureData(receiveData.getBaseDeviceData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectionState state) {
        // On CONNECTED, the progress layout, the no-device dialog and the reconnect banner are
        // cleared first. The cached heart rate, or "--", goes back on screen, the presenter
        // connects, and the background switches to the open-device blue. DISCONNECTED changes
        // nothing here.
        if (state == ConnectionState.CONNECTED) {
            hideLoading();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            onSyncState(true);
            heartCountText.setText(!TextUtils.isEmpty(heartRateText)? heartRateText:"--");
            presenter.connect();
            scrollView.setBackgroundColor(getResources().getColor(AppResources.ColorRes.hardware_control_bg_device_open_blue));
        } else if (state == ConnectionState.DISCONNECTED) {
        }
    }


    @Override
    public void onNothingSelected() {

    }


    @Override
    public void hideLoading() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(String message) {
        // Skipped while the page is finishing. An empty message hides the text line, so only the
        // progress layout shows.
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            progressText.setVisibility(View.GONE);
        } else {
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(message);
        }
        progressLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }


    @Override
    public void onDeviceHistory(List<DeviceHistoryInfo> result) {
        // Runs only when the list is non-empty and its first entry has at least one parameter. The
        // list is then reordered so its first entry is the one displayed.
        if (result != null && result.size() > 0 && result.get(0).getParams() != null && result.get(0).getParams().size() >= 1) {
            try{
                // Sorts by the first parameter parsed as an int, largest first, so "1200" and
                // "3400" end up as 3400 then 1200. A non-numeric value or a missing parameter
                // throws out of the sort. That failure is only printed, and the list keeps
                // whatever order the failed sort left.
                Collections.sort(result,new Comparator<DeviceHistoryInfo>() {
                    @Override
                    public int compare(DeviceHistoryInfo o1, DeviceHistoryInfo o2) {
                        String value1 = o1.getParams().get(0).getValue();
                        String value2 = o2.getParams().get(0).getValue();
                        int steps1 = Integer.parseInt(value1);
                        int steps2 = Integer.parseInt(value2);
                        return steps2 - steps1;
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // Any failure while reading or showing the first entry falls back to "--" for the
                // step count and leaves the time text unchanged.
                String step = result.get(0).getParams().get(0).getValue();
                stepCountText.setText(step);
                final long timeStampMs = result.get(0).getTimeStampMs();
                stepTimeText.setText(timeFormat.format(timeStampMs));
            } catch (NumberFormatException e1) {
                logger.error("step page step NumberFormatException -> " + e1.getMessage());
                stepCountText.setText("--");
            } catch (Exception e) {
                logger.error("step page step Exception -> " + e.getMessage());
                stepCountText.setText("--");
            }
        }
    }


}
