/*
 * Shows one scene switch device: its name, its battery and online status, and a two-column grid of
 * keys drawn by SceneSwitchAdapter. onCreate registers with EventBus, finds the views and runs
 * initData. initData reads the device id and ControlModel from the intent and looks the device up
 * in the SmartHomeDeviceManager cache. If the device is missing, it tries once more after 11
 * seconds. The presenter and adapter exist only once the device is found. Tapping a key passes the
 * device and that key's value and names to SceneSwitchUtils.startSwitchRule.
 */
package com.evrerel.universalapp.smarthome.devices.sceneswitch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.sceneswitch.SceneSwitchAdapter;
import app.smarthome.sceneswitch.SceneSwitchPresenter;
import app.smarthome.sceneswitch.SceneSwitchUtils;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.util.ConfigUtils;
import app.log2.DisplayUtil;
import app.log2.TagLogger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.ItemClickListener;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.view.BatteryView;
import com.evrerel.universalapp.smarthome.view.DividerGridItemDecoration;

import ui.recycler.anim.SceneSwitchItemAnimator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneSwitchActivity extends ZBaseActivity implements SceneSwitchView, View.OnClickListener, ItemClickListener {


    private RelativeLayout titleLayout;//标题栏
    private ImageView backImage;
    private TextView titleText;
    private ImageView moreImage;
    private TextView nameText;
    private BatteryView batteryView;
    private TextView batteryText;
    private LinearLayout switchContainer;
    private RelativeLayout offlineView;
    private RelativeLayout switchView;

    private RecyclerView recyclerView;
    private SceneSwitchAdapter adapter;

    private SceneSwitchPresenter presenter;

    /**
     * Set in initData from the "device.id" extra; it is also the key for the cache lookups and for
     * AboutSensorActivity.
     */
    public String deviceId;
    private SmartHomeDevice device;
    /**
     * A new dialog is built on every showKeyDialog call; it is kept in a field so the cancel
     * listener can dismiss it.
     */
    private Dialog keyDialog;
    /**
     * Null when the intent has no control model; showKeyDialog then falls back to its default tips
     * text and an empty image URL.
     */
    private ControlModel controlModel = null;

    /**
     * These extra keys must match the ones initData reads; the ControlModel is read back with
     * getSerializableExtra.
     */
    public static void start4(Context context, String deviceId, int deviceTypeId, ControlModel controlModel) {
        Intent intent = new Intent(context, SceneSwitchActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.control.mode", controlModel);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.activity_scen_switch;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {

    }

    @Override
    public View getLoadingTargetView() {
        return null;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_scen_switch);
        // Needed for onEvent to receive events; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        findViews();
        initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread: any GetRuleList event makes RulesManagerSp refetch the user's
     * rules, with no callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetRuleList event) {
        if (event != null) {
            RulesManagerSp.getInstance().fetchUserRules(null);
        }
    }

    /**
     * presenter stays null until the device is in the cache (see loadDeviceLater), hence the null
     * checks here and in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }


    /**
     * Must run before initData, which uses nameText, recyclerView, switchContainer and offlineView
     * through setOnlineState and setBattery.
     */
    private void findViews() {

        titleLayout = findViewById(AppResources.IdRes.layout_scene_switch_title);
        // The back, title and more views are looked up inside the title layout rather than the
        // whole window.
        backImage = titleLayout.findViewById(AppResources.IdRes.image_title_back);
        titleText = titleLayout.findViewById(AppResources.IdRes.text_title_title);
        moreImage = titleLayout.findViewById(AppResources.IdRes.image_title_more);
        nameText = findViewById(AppResources.IdRes.tv_switch_name);
        batteryView = findViewById(AppResources.IdRes.bv_battery);
        batteryText = findViewById(AppResources.IdRes.tv_battery);
        switchContainer = findViewById(AppResources.IdRes.layout_switch_container);
        offlineView = findViewById(AppResources.IdRes.layout_device_offline_view);
        switchView = findViewById(AppResources.IdRes.layout_device_switch);
        recyclerView = findViewById(AppResources.IdRes.scene_switch_rv);

        titleText.setVisibility(View.GONE);
        titleLayout.setBackgroundColor(getResources().getColor(AppResources.ColorRes.transparent));
        backImage.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        // The offline overlay and the switch-layout area are both routed to onClick: the overlay
        // opens KeepOnlineActivity and the area opens the key dialog.
        offlineView.setOnClickListener(this);
        switchView.setOnClickListener(this);
    }

    /**
     * Can run twice: once from onCreate and again on the UI thread from loadDeviceLater, once the
     * device has reached the cache.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            deviceId = intent.getStringExtra("device.id");
            intent.getIntExtra("device.type.id", 0);
            controlModel = (ControlModel) intent.getSerializableExtra("device.control.mode");
            device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
            // Returns before the presenter and adapter are created, so none of the view setup
            // below runs until a later successful call.
            if (null == device) {
                Toast.makeText(this, getString(AppResources.StringRes.hardware_device_null), Toast.LENGTH_SHORT).show();
                loadDeviceLater();
                return;
            }
            // This is the only place the presenter is created, which is why onStart and onStop
            // check it for null.
            presenter = new SceneSwitchPresenter(this, deviceId);
            nameText.setText(device.getDesc());
            // Two columns per row; the decoration adds 8dp of transparent spacing between the
            // cells.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemAnimator(new SceneSwitchItemAnimator());
            recyclerView.addItemDecoration(new DividerGridItemDecoration(this, DisplayUtil.dpToPx(this, 8.0F), AppResources.ColorRes.transparent));
            // The adapter must exist before setOnlineState runs on the next lines, because
            // setOnlineState calls adapter.setEditable.
            adapter = new SceneSwitchAdapter(this, controlModel);
            recyclerView.setAdapter(adapter);
            adapter.setListener(this);
            setOnlineState(device.isConnected());
            // A null battery takes the empty branch: the battery icon is hidden and only the
            // online or offline text is shown.
            setBattery(null);
        }
    }


    @Override
    public void setOnlineState(boolean online) {
        if (online) {
            switchContainer.setBackgroundResource(AppResources.DrawableRes.hardware_bg_scene_switch_online);
            offlineView.setEnabled(false);
            offlineView.setVisibility(View.GONE);
        } else {
            switchContainer.setBackgroundResource(AppResources.DrawableRes.hardware_bg_humiture_offline);
            offlineView.setEnabled(true);
            offlineView.setVisibility(View.VISIBLE);
        }
        adapter.setEditable(online);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setBattery(String battery) {
        if (!TextUtils.isEmpty(battery)) {
            batteryView.setVisibility(View.VISIBLE);
            try {
                int power = Integer.parseInt(battery);
                batteryView.setPower(power);
                batteryText.setText(battery + "%|" + getString(device.isConnected() ? AppResources.StringRes.hardware_device_online : AppResources.StringRes.hardware_device_offline));
            } catch (Exception e) {
                e.printStackTrace();
                batteryView.setVisibility(View.GONE);
                batteryText.setText(getString(device.isConnected() ? AppResources.StringRes.hardware_device_online : AppResources.StringRes.hardware_device_offline));
            }
        } else {
            batteryView.setVisibility(View.GONE);
            batteryText.setText(getString(device.isConnected() ? AppResources.StringRes.hardware_device_online : AppResources.StringRes.hardware_device_offline));
        }
    }

    /**
     * The dialog spans the full screen width, wraps its content height, sits at the bottom and
     * uses the bottom animation style.
     */
    private void showKeyDialog() {
        keyDialog = new Dialog(this, AppResources.StyleRes.dialog_noframe);
        keyDialog.setContentView(AppResources.LayoutRes.hardware_dialog_scene_switc);
        keyDialog.getWindow().setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
        WindowManager.LayoutParams lp = keyDialog.getWindow().getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        lp.width = d.widthPixels; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        keyDialog.getWindow().setAttributes(lp);

        TextView tv_title = (TextView) keyDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_title);
        tv_title.setText(getString(AppResources.StringRes.hardware_device_switch_layout));

        TextView tv_ok = (TextView) keyDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_tips);
        // Uses the control parameter's key location tips only when controlModel and those tips are
        // both non-null; otherwise the default string is shown.
        tv_ok.setText((controlModel != null && controlModel.getControlParameter().getKeyLocationTips() != null) ? controlModel.getControlParameter().getKeyLocationTips() : getString(AppResources.StringRes.hardware_device_switch_key_layout));
        TextView tv_cancel = (TextView) keyDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyDialog.dismiss();
            }
        });
        TextView re_try = (TextView) keyDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_retry);
        // This dialog only offers cancel, so the retry control is hidden.
        re_try.setVisibility(View.GONE);
        ImageView imageView = (ImageView) keyDialog.findViewById(AppResources.IdRes.img_camera_dialog_ensure);
        String httpUrl = (controlModel != null && controlModel.getControlParameter().getImageHttpUrl() != null) ? controlModel.getControlParameter().getImageHttpUrl() : "";
        // ConfigUtils resolves the final URL from httpUrl, which is empty when there is no control
        // model or image URL; the image loads only if the result is non-empty.
        String picUrl = ConfigUtils.getImageUrl(this, SmartHomeConstant.SM_CONTROL, httpUrl);
        if (!TextUtils.isEmpty(picUrl)) {
            TagLogger.getLogger("TipAdapter").debug("jdoe picUrl=" + picUrl);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Glide.with(this)
                    .load(picUrl)
                    .signature(new ObjectKey(sdf.format(new Date(System.currentTimeMillis()))))
                    .placeholder(AppResources.ColorRes.hardware_cor2)
                    .error(AppResources.ColorRes.hardware_cor2)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        }
        keyDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 6789 is the request code onClick passes to AboutSensorActivity.startForResult.
                // On RESULT_OK the new name is written to the title text, and a "delete" extra
                // equal to "delete" closes this screen.
                case 6789:
                    String newName = data.getStringExtra("new.name");
                    titleText.setText(newName);
                    String deleteDevice = data.getStringExtra("delete");
                    if (deleteDevice != null && deleteDevice.equals("delete")) {
                        finish();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.IdRes.image_title_back) {
            finish();
        } else if (view.getId() == AppResources.IdRes.image_title_more) {
            AboutSensorActivity.startForResult(this, deviceId, 6789);
        } else if (view.getId() == AppResources.IdRes.layout_device_offline_view) {
            KeepOnlineActivity.launch(this);
        } else if (view.getId() == AppResources.IdRes.layout_device_switch) {
            showKeyDialog();
        }
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        // The tapped grid position selects the key. The key value comes from getKeyValue, and the
        // parameter and switch names come from SceneSwitchUtils for the same position.
        SceneSwitchUtils.startSwitchRule(device, getKeyName(position), getKeyValue(position),
                SceneSwitchUtils.getParameterName(controlModel, position),
                SceneSwitchUtils.getSwitchName(controlModel, position), this);
    }


    private String getKeyName(int index) {
        new ArrayList<>();
        controlModel.getControlParameter();
        return "";
    }

    /**
     * The parameter value is a comma-separated list, one entry per key; the index must be below
     * the number of entries. Null or empty input returns "".
     */
    private String getKeyValue(int index) {
        new ArrayList<>();
        MultipleSwitchControlParameter controlParameter = controlModel.getControlParameter();
        if (controlParameter.getParameterValue() != null && controlParameter.getParameterValue().length() > 0) {
            // Full-width commas are turned into ASCII commas so both separators split alike. For
            // example, "1，2,3" becomes "1,2,3", which splits into ["1","2","3"], and index 1
            // returns "2".
            String s = controlParameter.getParameterValue().replace("，", ",");
            List<String> values = Arrays.asList(s.split(","));
            TagLogger.getLogger("SceneSwitchActivity").debug("s = " + s);
            TagLogger.getLogger("SceneSwitchActivity").debug("values = " + values);
            TagLogger.getLogger("SceneSwitchActivity").debug("size = " + values.size());
            return values.get(index);
        }
        return "";
    }

    /**
     * 延时从内存中取数据，取不到则关闭页面
     */
    private void loadDeviceLater() {
        // A single background thread sleeps 11 seconds and checks the cache once; there is no
        // further retry. The setup itself is posted to the UI thread because initData touches
        // views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(11000L);


                    if (null == SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId)) {
                        SceneSwitchActivity.this.finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initData();
                                // onStart has already run while the presenter was still null, so
                                // it is started here, but only if the activity is at least
                                // STARTED. Otherwise the next onStart will start it.
                                if (presenter != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    presenter.onStart();
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // If the thread is interrupted during the sleep, it neither closes the screen
                    // nor loads the device.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
