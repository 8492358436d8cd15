/*
 * Drives a control screen for a device with one or more switch channels. It reads a device id,
 * type id and control model from the launching intent, builds one Parameter per channel from the
 * model's comma-separated names and indexes, and shows them in a non-scrolling list, plus an
 * optional four-column grid of extra buttons. Taps in either list become command strings sent
 * through the presenter. The presenter calls back into showParameters, showProperties and
 * updateProperty, which merge results into the shared parameters and properties lists and post to
 * refreshHandler, so the adapter redraws only when the list is idle. initData uses deviceId and
 * controlModel, which only getBundleExtras sets, so the extras must be read before the views are
 * initialised.
 */
package com.evrerel.universalapp.smarthome.control.newswitch;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.R;
import app.log2.TagLogger;
import app.smarthome.util.AlarmPlayer;
import app.smarthome.util.SmartHomeDialogs;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeUtil;
import app.smarthome.util.ConfigUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.CommonDialogFragment;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.view.PublicHealthDeviceMakeOnLineActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.OtherControlSwitchAdapter;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.SocketTimingCountDownSetActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.SocketTimingRuleListActivity;
import com.evrerel.universalapp.smarthome.devices.brivitix.BriviTixPresenter;
import com.evrerel.universalapp.smarthome.devices.brivitix.BriviTixView;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import app.smarthome.brivitix.presenter.MultipleSwitchPresenter;
import app.device.manager.SmartHomeDeviceManager;

import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the presenter's BriviTixView and as the click listener for the title-bar buttons, the
 * offline banner and the assist grid.
 */
public class SwitchActivity extends ZBaseActivity implements View.OnClickListener, BriviTixView, OtherControlSwitchAdapter.OnItemClickListener2 {

    private TagLogger logger = TagLogger.getLogger(SwitchActivity.class.getSimpleName());
    private TextView titleView;
    private ImageView backButton, moreButton;
    private LinearLayout rootLayout;

    private RecyclerView switchRecyclerView;
    private SwitchAdapter switchAdapter;

    private BriviTixPresenter presenter;

    private DialogFragment loadingFragment;
    private SmartHomeDevice device;
    private String deviceId;
    private int deviceTypeId;
    private ControlModel controlModel;
    /**
     * One entry per channel, in channel order. initControlParameters fills it and showParameters
     * rewrites it, and the same list object goes to saveTiming and to the adapter.
     */
    private List<Parameter> parameters = new ArrayList<>();
    /**
     * Kept the same length as parameters; showParameters resets every slot to 0 before passing
     * both lists to the adapter.
     */
    private List<Long> timestamps = new ArrayList<>();
    /**
     * Latest per-channel properties. showProperties replaces the whole list, and updateProperty
     * patches it entry by entry.
     */
    private List<Property> properties = new ArrayList<>();
    private AlarmPlayer soundPlayer;
    private LinearLayout assistLayout;
    private RecyclerView assistRecyclerView;
    private RelativeLayout offlineLayout;
    private ImageView statusImage;
    private TextView statusText;
    /**
     * One map per extra button, keyed by the strings the grid adapter reads. "groupButtonChecked"
     * holds a Boolean that showParameters sets and onItemClick2 inverts into the command value.
     */
    private ArrayList<ArrayMap<String, Object>> assistButtonData;
    private OtherControlSwitchAdapter assistAdapter;

    /**
     * Every data change posts message 0 here, which funnels into one full refresh. The refresh is
     * skipped while the list is scrolling or computing a layout, because RecyclerView throws if
     * notifyDataSetChanged is called during layout.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (switchAdapter != null) {
                if (switchRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                        && !switchRecyclerView.isComputingLayout()) {
                    switchAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Held as a field so the menu's own item listener can dismiss it after a choice.
     */
    private Dialog actionDialog;

    /**
     * The extra keys here must match the ones read in getBundleExtras. The control model goes in
     * as a single extra, so its type must be accepted by one of the putExtra overloads.
     */
    public static void start(Context ctxt, String deviceId, int deviceTypeId, ControlModel controlModel) {
        Intent intent = new Intent(ctxt, SwitchActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.control.mode", controlModel);
        ctxt.startActivity(intent);
    }

    /**
     * Both lists get their animations zeroed here; initData later replaces the main list's
     * animator and zeroes it again.
     */
    private void bindViews() {
        titleView = findViewById(R.id.text_view_common_title_bar_title);
        backButton = findViewById(R.id.image_view_common_title_bar_back);
        moreButton = findViewById(R.id.image_view_common_title_bar_more);
        statusImage = findViewById(R.id.iv_switch_device_status);
        statusText = findViewById(R.id.tv_switch_device_status);
        switchRecyclerView = findViewById(R.id.rv_switch);
        assistLayout = findViewById(R.id.ll_assist_switch);
        assistRecyclerView = findViewById(R.id.rv_switch_assist);
        rootLayout = findViewById(R.id.root_layout);
        offlineLayout = findViewById(R.id.layout_device_offline);

        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        offlineLayout.setOnClickListener(this);

        configureRecyclerView(switchRecyclerView);
        configureRecyclerView(assistRecyclerView);
    }

    //初始化控制参数
    private void initControlParameters() {
        // Without a control model nothing is built, so parameters stays empty, and showParameters
        // calls this again once data arrives.
        if (controlModel == null || controlModel.getControlParameter() == null) {
            return;
        }
        MultipleSwitchControlParameter parameter = controlModel.getControlParameter();
        int num = parameter.getParameterControlNumber();
        // Names and indexes are parallel comma lists, read position by position up to the declared
        // count. Each list needs at least that many items, and every index must parse as an int.
        // For example, names "a,b", indexes "1,-1" and count 2 give channel a with index "1" and
        // channel b with a null index.
        String[] index = parameter.getIndexs().trim().split(",");
        String[] control = parameter.getParameterName().trim().split(",");
        for (int i = 0; i < num; i++) {
            Parameter p;
            String controlName, indexValue;
            controlName = control[i];
            int tempIndexValue =  Integer.parseInt(index[i]);
            // A negative index becomes null, which later sends the timer and countdown menu items
            // down their no-index branches.
            indexValue = tempIndexValue < 0 ? null : index[i];
            // Each channel starts with the value "0" and the current time, stored both as a string
            // and as a number.
            p = new Parameter(controlName, indexValue, "0", System.currentTimeMillis() + "", System.currentTimeMillis());
            parameters.add(p);
        }
        assistButtonData = new ArrayList<>();
        // The grid is shown only when the model defines extra buttons. Otherwise assistAdapter
        // stays null, and showParameters skips the grid.
        if (parameter.getSwitchBtns() != null) {
            assistLayout.setVisibility(View.VISIBLE);
            for (AirConditionerAtomicButton bean : parameter.getSwitchBtns()) {
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("groupButtonLabel", bean.getLabel());
                map.put("groupButtonControlKey", bean.getRequestKey());
                map.put("switchType", bean.getSingleButtonType());
                // Every button starts unchecked until showParameters reports its value.
                map.put("groupButtonChecked", false);
                map.put("groupButtonNormalImage", bean.getNormalImg());
                map.put("groupButtonPressImage", bean.getSelectedImg());
                map.put("groupButtonDisImage", bean.getDisableImg());
                map.put("groupButtonColor", androidx.core.content.ContextCompat.getColor(this, R.color.text_color4));
                assistButtonData.add(map);
            }
            assistAdapter = new OtherControlSwitchAdapter(assistButtonData, deviceId);
            assistAdapter.setOnItemClickListener(this);
            assistRecyclerView.setAdapter(assistAdapter);
            assistRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        }
    }

    /**
     * The confirm listener reads the entered text from the clicked view's tag and sends it as the
     * value for the given control key. The dialog is not cancelable, so it stays open until
     * onNameUpdated closes it.
     */
    private void showRenameDialog(final String deviceID, String deviceName, final String controlKey) {
        renameDialog = SmartHomeDialogs.createBarCodeEditDialog(this, getString(R.string.hardware_hikistor_all_rename),
                "", deviceName, 16, getString(R.string.hardware_add_device_success_sure), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String result = (String) v.getTag();
                        presenter.controlDevice(deviceID, result, controlKey);
                    }
                });
        // Pins the window to the bottom edge at full width, with no decor padding.
        Window win = renameDialog.getWindow();
        if (win != null) {
            win.setGravity(Gravity.BOTTOM);
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            renameDialog.setCancelable(false);
            renameDialog.show();
        }
    }

    /**
     * Rename, timer and countdown each have a flag list with one entry per channel, read at this
     * channel's position. An empty flag list enables that option for every channel, and an index
     * past the end of the list hides it. For example, rename flags "1,0" show rename for index 0
     * and hide it for index 1. With no control model, the menu has no items.
     */
    private void showOperationMenu(final String deviceId, final Parameter parameter, final String countDownValue, final String countDownStatus, final String deviceName, final int index) {
        List<String> items = new ArrayList<>();
        if (controlModel != null && controlModel.getControlParameter() != null) {
            MultipleSwitchControlParameter switchControlParameter = controlModel.getControlParameter();
            if (!TextUtils.isEmpty(switchControlParameter.getIsSupportRename())) {
                String[] rename = switchControlParameter.getIsSupportRename().trim().split(",");
                if (index < rename.length && rename[index].equals("1")) {
                    items.add(getString(R.string.hardware_hikistor_all_rename));
                }
            } else {
                items.add(getString(R.string.hardware_hikistor_all_rename));
            }
            if (!TextUtils.isEmpty(switchControlParameter.getIsSupportTiming())) {
                String[] timing = switchControlParameter.getIsSupportTiming().trim().split(",");
                if (index < timing.length && timing[index].equals("1")) {
                    items.add(getString(R.string.hardware_rule_set_the_timer));
                }
            } else {
                items.add(getString(R.string.hardware_rule_set_the_timer));
            }
            if (!TextUtils.isEmpty(switchControlParameter.getIsSupportCountDown())) {
                String[] countDown = switchControlParameter.getIsSupportCountDown().trim().split(",");
                if (index < countDown.length && countDown[index].equals("1")) {
                    items.add(getString(R.string.hardware_socket_timing_add_timing_count_down));
                }
            } else {
                items.add(getString(R.string.hardware_socket_timing_add_timing_count_down));
            }
        }
        // Clicks are matched by label text rather than by position, because the list holds only
        // the options kept above.
        actionDialog = DialogUtils.createListDialog(this, "", items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (items.get(position).equals(getString(R.string.hardware_hikistor_all_rename))) {
                    showRenameDialog(deviceId, deviceName, parameter.getIndex());
                } else if (items.get(position).equals(getString(R.string.hardware_rule_set_the_timer))) {
                    // A null channel index opens the device-level rule list; otherwise the index
                    // is passed as well. Both paths use request code 12000, which onActivityResult
                    // checks.
                    if (parameter.getIndex() == null) {
                        SocketTimingRuleListActivity.startForDeviceResult(SwitchActivity.this, deviceId, deviceTypeId, device.getDesc(), 12000, parameter.getName());
                    } else {
                        SocketTimingRuleListActivity.startWithIndexAndControlKey(SwitchActivity.this, deviceId, deviceTypeId, parameter.getIndex(), device.getDesc(), 12000, parameter.getName());
                    }
                } else if (items.get(position).equals(getString(R.string.hardware_socket_timing_add_timing_count_down))) {
                    // countDownValue must parse as an int. If parsing or launching throws, the
                    // countdown screen is not opened, but the menu is still dismissed below.
                    try {
                        if (parameter.getIndex() == null) {
                            SocketTimingCountDownSetActivity.startFromActivity(SwitchActivity.this, deviceId, deviceTypeId, Integer.parseInt(countDownValue), countDownStatus, 108, parameter.getName());
                        } else {
                            SocketTimingCountDownSetActivity.startWithIndexAndControlKey(SwitchActivity.this, deviceId, deviceTypeId, parameter.getIndex(), Integer.parseInt(countDownValue), countDownStatus, 108, parameter.getName());
                        }

                    } catch (Exception e) {
                        //ignore
                    }
                } else {
                    // A label that matches no option leaves the menu open.
                    return;
                }
                actionDialog.dismiss();
            }
        });
        actionDialog.show();
    }

    /**
     * Falls back to the type name when the device has no description.
     */
    private void refreshTitleAndStatus() {
        if (device != null) {
            String deviceName = TextUtils.isEmpty(device.getDesc()) ?
                    SmartHomeDeviceUtil.getDeviceTypeName(deviceTypeId) : device.getDesc();
            setTitleText(deviceName);
        }
        refreshConnectionState();
    }


    private void initData() {

        // The device is looked up once from the cache; a null result leaves the title and
        // connection views as the layout set them.
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        presenter = new MultipleSwitchPresenter(this, this,
                deviceId, deviceTypeId, controlModel);
        // Vertical scrolling is disabled so that all channels lay out as fixed rows inside the
        // page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        switchRecyclerView.setLayoutManager(layoutManager);
        // Replacing the animator drops the zero durations set in bindViews, so
        // configureRecyclerView is applied again right after.
        switchRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        configureRecyclerView(switchRecyclerView);
        soundPlayer = new AlarmPlayer(this, R.raw.sound);

        switchAdapter = new SwitchAdapter(this, deviceId, deviceTypeId);
        switchAdapter.setControlModel(controlModel);
        switchAdapter.setListener(new SwitchAdapter.SwitchActionListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                // Sound and vibration play on every tap, before the command goes out.
                if (soundPlayer != null) {
                    soundPlayer.playAndVibrate(false, 0);
                }
                // The adapter hands back a Param, and its command string is what the presenter
                // sends.
                Param param = (Param) object;
                logger.debug("-------------param :" + param.toCommandString());
                presenter.queryDevice(deviceId, param.toCommandString());
            }

            @Override
            public void onSwitchAction(String deviceId, Parameter parameter, String countDownValue, String countDownStatus, String deviceName, int index) {
                showOperationMenu(deviceId, parameter, countDownValue, countDownStatus, deviceName, index);
            }
        });
        switchRecyclerView.setAdapter(switchAdapter);
        // Channels are built after the adapter exists and before saveTiming, which receives the
        // parameters list.
        initControlParameters();
        presenter.removeDevice(deviceId);
        presenter.saveTiming(deviceId, parameters);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Countdown results (108) trigger saveTiming whatever the result code. Timer rule results
        // (12000) trigger it only on RESULT_OK.
        if (requestCode == 108) {
            presenter.saveTiming(deviceId, parameters);
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 12000) {
            presenter.saveTiming(deviceId, parameters);
        }
        // The details screen (160) can return a new name and a "delete" marker. The title is
        // updated, and this screen closes when the marker says the device was deleted.
        if (requestCode == 160) {
            String name = data.getStringExtra("new.name");
            if (name != null) {
                setTitleText(name);
            }
            final String deviceId = data.getStringExtra("delete");
            if (deviceId != null && deviceId.equals("delete")) {
                finish();
            }
        }
    }

    public void setTitleText(String content) {
        // Names longer than 10 characters are cut to 10 and followed by "...". For example, a
        // 14-character name shows its first 10 characters then the ellipsis. content must not be
        // null.
        if (content.length() > 10) content = content.substring(0, 10) + "...";
        titleView.setText(content);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        deviceId = extras.getString("device.id");
        deviceTypeId = extras.getInt("device.type.id");
        // get() returns an Object, so the extra must be a ControlModel for the cast to succeed. A
        // missing extra gives null, and no channels are built.
        controlModel = (ControlModel) extras.get("device.control.mode");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_switch_new;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        bindViews();
        initData();
        refreshTitleAndStatus();
    }

    /**
     * Zero durations and no change animations let frequent full refreshes redraw items in place.
     * The cast requires the list's animator to be a SimpleItemAnimator, as RecyclerView's default
     * is.
     */
    public void configureRecyclerView(RecyclerView rv) {
        if (rv == null) {
            return;
        }
        rv.getItemAnimator().setAddDuration(0);
        rv.getItemAnimator().setChangeDuration(0);
        rv.getItemAnimator().setMoveDuration(0);
        rv.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (v.getId() == R.id.image_view_common_title_bar_more) {
            // Request code 160 ties this launch to the rename and delete handling in
            // onActivityResult.
            AboutSensorActivity.startForResult(this, deviceId, 160);
        }  else if (v.getId() == R.id.layout_device_offline) {
            PublicHealthDeviceMakeOnLineActivity.launchWithModel(this, controlModel);
        }
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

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
        // Countdown timers held by the adapter are cleared whenever the screen stops.
        if (switchAdapter != null) {
            switchAdapter.clearTimers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (soundPlayer != null) {
            soundPlayer.close();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hideLoading() {
        // Set to null after dismissal, so the next showLoading builds a fresh dialog.
        if (loadingFragment != null && getFragmentManager() != null) {
            loadingFragment.dismissAllowingStateLoss();
            loadingFragment = null;
        }
    }

    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (this.loadingFragment == null) {
            loadingFragment = newTipDialog(true, "");
        }
        // A fragment already tagged "loading" is removed first, so only one loading dialog is
        // attached. The state-loss variants allow this after state is saved, and any exception is
        // ignored.
        if (loadingFragment == null || loadingFragment.getDialog() == null
                || !loadingFragment.getDialog().isShowing()) {
            try {
                Fragment prev = getFragmentManager().findFragmentByTag("loading");
                if (prev != null) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.remove(prev);
                    ft.commitAllowingStateLoss();
                }
                if (!loadingFragment.isAdded()) {
                    loadingFragment.show(getFragmentManager(), "loading");
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * The type and the tip text travel as fragment arguments.
     */
    public static DialogFragment newTipDialog(boolean isCancelable, String mContent) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        bundle.putString("tip_text", mContent);
        DialogFragment fragment = new CommonDialogFragment();
        fragment.setArguments(bundle);
        fragment.setCancelable(isCancelable);
        return fragment;
    }

    /**
     * Does nothing while device is null; it comes from the cache lookup in initData. The online image
     * is loaded only when the control model gives an image URL; otherwise the current image stays.
     */
    @Override
    public void refreshConnectionState() {
        if (device == null) {
            return;
        }
        if (device.isConnected()) {
            rootLayout.setBackgroundResource(R.color.hardware_control_bg_device_open_green);
            // The online image loads only when the model gives a URL, through the config helper,
            // with a 500 ms cross-fade and full disk caching.
            if (controlModel != null && controlModel.getControlParameter() != null && controlModel.getControlParameter().getImageHttpUrl() != null) {
                statusImage.setVisibility(View.VISIBLE);
                String controlUrl = controlModel.getControlParameter().getImageHttpUrl();
                Glide.with(this).load(ConfigUtils.getImageUrl(this, SmartHomeConstant.SM_CONTROL, controlUrl)).transition(DrawableTransitionOptions.withCrossFade(500)).diskCacheStrategy(DiskCacheStrategy.ALL).into(statusImage);
            }
            statusText.setText(R.string.hardware_device_online);
            offlineLayout.setVisibility(View.GONE);
        } else {
            // The offline state shows the guide image and the banner; onClick handles taps on the
            // banner.
            rootLayout.setBackgroundResource(R.color.hardware_control_bg_device_disconnected);
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.hardware_multiple_switch_offline_guide_bg);
            statusText.setText(R.string.hardware_device_offline);
            offlineLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNameUpdated() {
        // Closes the rename dialog once the presenter reports the name change.
        if(renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
        }
    }

    @Override
    public void showProperties(List<Property> newProperties) {
        if (newProperties == null) {
            return;
        }
        // Sorts the caller's list in place by numeric index and keeps that same list; for example,
        // indexes "3","1","2" become 1, 2, 3. If either index fails to parse, the pair compares as
        // equal.
        Collections.sort(newProperties, new Comparator<Property>() {
            @Override
            public int compare(Property s1, Property s2) {
                try {
                    int index1 = Integer.parseInt(s1.getIndex());
                    int index2 = Integer.parseInt(s2.getIndex());
                    return index1 - index2;
                } catch (Exception e) {

                }
                return 0;
            }
        });
        properties = newProperties;
        switchAdapter.setProperties(properties);
        refreshHandler.sendEmptyMessage(0);
    }

    @Override
    public void updateProperty(Property property) {
        // A property with an index replaces the stored entry with the same index string, or is
        // appended when none matches. Appended entries go at the end, so the list can fall out of
        // sorted order.
        if (!TextUtils.isEmpty(property.getIndex())) {
            try {
                String index = property.getIndex();
                if(properties == null){
                    properties = new ArrayList<Property>();
                }
                if (properties.size() != 0) {
                    int replaceIndex = -1;
                    for (int i = 0; i < properties.size(); i++) {
                        // Matching uses the exact string, so "01" and "1" count as different
                        // indexes.
                        if (properties.get(i).getIndex().equals(index)) {
                            replaceIndex = i;
                            break;
                        }
                    }
                    if (replaceIndex != -1) {
                        properties.set(replaceIndex, property);
                    } else {
                        properties.add(property);
                    }
                } else {
                    properties.add(property);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //说明是单个插座-无index
            if (parameters != null && parameters.size()==1) {
                // Applies only when there is exactly one channel and its index is empty or the
                // literal "null". The property then fills or replaces the first entry; otherwise
                // it is not stored.
                if (TextUtils.isEmpty(parameters.get(0).getIndex())||"null".equals(parameters.get(0).getIndex())) {
                    if (properties.size() == 0) {
                        properties.add(property);
                    } else {
                        properties.set(0, property);
                    }
                }
            }
        }

        // The adapter gets the same list object each time, and the handler redraws it.
        switchAdapter.setProperties(properties);
        refreshHandler.sendEmptyMessage(0);
    }

    @Override
    public void showToast(String msg) {
        SmartHomeUtil.showToast(msg);
    }

    private Dialog renameDialog;

    @Override
    public void showParameters(List<Parameter> data) {
        if (data == null)
            return;
        // A button is checked exactly when the parameter named by its control key has the value
        // "1". Buttons with no matching parameter keep their state.
        if(assistButtonData!=null && assistAdapter!=null){
            for(Parameter temp:data){
                for(ArrayMap<String,Object> map:assistButtonData){
                    if(temp.getName().equals(map.get("groupButtonControlKey"))){
                        map.put("groupButtonChecked","1".equals(temp.getValue()) ? true : false);
                    }
                }
            }
            assistAdapter.notifyDataSetChanged();
        }
        if (switchAdapter != null) {
            // show holds the control names as one string. Matching uses contains, so a name that
            // is part of a longer name also matches.
            String show = SmartHomeDeviceUtil.getControlParameterName(controlModel,deviceTypeId);
            List<Parameter> parametersRefresh = new ArrayList<>();
            if (data.size() > 0) {
                // If channels were never built, they are built now, before matching.
                if (parameters.size() == 0) {
                    initControlParameters();
                }
                for (Parameter parameter : data) {
                    // Reports with a null value are skipped.
                    if (show.contains(parameter.getName()) && parameter.getValue() != null) {
                        parametersRefresh.add(parameter);
                    }
                }
            }
            // When the kept reports equal the channel count, the list is replaced in report order.
            // Otherwise each channel takes the value of any report with the same name and index,
            // and unmatched channels keep their value. For example, with 3 channels and 1 matching
            // report, only that channel changes.
            if (parametersRefresh.size() == parameters.size()) {
                parameters.clear();
                parameters.addAll(parametersRefresh);
            } else {
                for (int i = 0; i < parameters.size(); i++) {
                    Parameter temp = parameters.get(i);
                    for (int j = 0; j < parametersRefresh.size(); j++) {
                        Parameter parameter = parametersRefresh.get(j);
                        if (temp.equalWithNameAndIndex(parameter)) {
                            temp.setValue(parameter.getValue());
                            parameters.set(i, temp);
                        }
                    }
                }
            }
            // Timers restart from zero for every channel, keeping timestamps the same length as
            // parameters.
            switchAdapter.clearTimers();
            timestamps.clear();
            for (int i = 0; i < parameters.size(); i++) {
                timestamps.add(i, 0l);
            }
        }

        // The adapter receives the shared lists themselves, and the posted message triggers the
        // redraw.
        switchAdapter.updateData(parameters, timestamps);
        refreshHandler.sendEmptyMessage(0);
    }

    @Override
    public void onItemClick2(View view, int position) {
        if (soundPlayer != null) {
            soundPlayer.playAndVibrate(false, 0);
        }
        // Sends the opposite of the button's checked state: a checked button sends "0" and an
        // unchecked one sends "1". The checkmark changes only when showParameters later reports
        // the new value.
        ArrayMap<String, Object> bean = assistButtonData.get(position);
        boolean run = (boolean) bean.get("groupButtonChecked");
        Param param = new Param((String) bean.get("groupButtonControlKey"), run ? "0" : "1");
        logger.debug("--new model----onItemClick---SWITCH_TYPE_CONTROL----param :" + param.toCommandString());
        presenter.queryDevice(deviceId, param.toCommandString());
    }

}
