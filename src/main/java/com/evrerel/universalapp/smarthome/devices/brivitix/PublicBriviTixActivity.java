/*
 * Shows the control screen for a multi-outlet switch device: a list of switch rows, an optional
 * row of read-only values, an optional row of extra buttons and a protect-tag label. onCreate
 * binds the views, reads the intent extras in initData, builds the parameters list from the
 * control model and creates a MultipleSwitchPresenter, then sets the title and the online or
 * offline look. The presenter calls back through the BriviTixView methods, which rewrite the
 * shared parameters, properties and map lists and post a redraw through refreshHandler. User taps
 * go back to the presenter as command strings, or open the rename, timing and about screens, whose
 * results arrive in onActivityResult.
 */
package com.evrerel.universalapp.smarthome.devices.brivitix;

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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.main.R;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.multiswitch.MultipleSwitchPresenter;
import app.home.core.smart.devices.socket.statistics.PowerNonControlSwitchAdapter;
import app.smarthome.util.AlarmPlayer;
import app.smarthome.util.ConfigUtils;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeDialogs;
import app.ui.widget.ColorItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evrerel.universalapp.base.view.CommonDialogFragment;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.view.PublicHealthDeviceMakeOnLineActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.OtherControlSwitchAdapter;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.PublicPowerTotalActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.SocketTimingCountDownSetActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.SocketTimingRuleListActivity;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements BriviTixView so the presenter can push state into it. As OnClickListener it handles
 * the title bar and the offline layout, and as OnItemClickListener2 it receives taps on the extra
 * button row.
 */
public class PublicBriviTixActivity extends ZBaseActivity implements View.OnClickListener,
        BriviTixView,
        OtherControlSwitchAdapter.OnItemClickListener2 {

    /**
     * Redraws the switch list on any message. Callers only post message 0, so every update goes
     * through the same idle check below.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (stripAdapter == null) {
                return;
            }
            // RecyclerView throws IllegalStateException if notifyDataSetChanged runs while it is
            // computing a layout or scrolling. The message is dropped, not requeued, so a refresh
            // skipped here waits for the next message.
            if (switchRecycler.getScrollState() != RecyclerView.SCROLL_STATE_IDLE ||
                    switchRecycler.isComputingLayout()) {
                return;
            }
            stripAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Read from the "device_id" extra and used as the key for the device cache and every presenter
     * call.
     */
    public String deviceId;
    /**
     * Cached device looked up in initData and looked up again in showError4, so it can change or
     * become null after the first lookup.
     */
    private SmartHomeDevice smartHomeDevice;
    private int deviceTypeId;
    /**
     * Deserialized from the "device_control_model" extra. Its control parameter decides which
     * sections exist and how many switch entries are built.
     */
    private ControlModel controlModel = null;

    /**
     * One entry per switch, built by initParameters and overwritten by showParameters. The same
     * list object is handed to the switch adapter and to presenter.saveTiming.
     */
    private List<Parameter> parameters = new ArrayList<Parameter>();
    /**
     * Kept the same length as parameters and passed with it to the switch adapter.
     */
    private List<Long> parameterTimestamps = new ArrayList<>();
    /**
     * Index-sorted properties shared with the switch adapter through setProperties.
     */
    private List<Property> properties = new ArrayList<>();

    private RecyclerView nonSwitchRecycler;
    /**
     * Each map holds the keys parameterName, parameterValue, nonSwitchName and nonSwitchNameUnit.
     * Its adapter holds the same list, so values written in showParameters appear after
     * notifyDataSetChanged.
     */
    private ArrayList<ArrayMap<String, String>> nonSwitchList;
    /**
     * Each map holds a button's label, control key, switch type, checked flag and three image
     * values. The maps are the adapter's own data and are changed in place.
     */
    private ArrayList<ArrayMap<String, Object>> switchButtonList;
    private RecyclerView otherControlRecycler;

    private RelativeLayout titleLayout;
    private ImageView backImage;
    private TextView titleText;
    private ImageView moreImage;

    private RecyclerView switchRecycler;
    private PublicBriviTixAdapter stripAdapter;
    private ImageView offlineImage;
    private TextView offlineText;
    private TextView protectTagText;
    private RelativeLayout switchContainer;

    private RelativeLayout offlineLayout;
    private PowerNonControlSwitchAdapter nonSwitchAdapter;

    private OtherControlSwitchAdapter otherControlAdapter;
    /**
     * Checked state of the last SWITCH_TYPE_CONTROL_CHILDREN button seen in showParameters, passed
     * to the switch adapter in read-only mode.
     */
    private boolean childrenChecked = false;

    private BriviTixPresenter presenter;

    private Dialog optionDialog;
    private Dialog renameDialog;
    private RelativeLayout deviceOfflineLayout;
    /**
     * Created lazily in hideLoading and cleared in showLoading5, so each show after a dismiss uses
     * a new fragment.
     */
    private DialogFragment loadingFragment;
    /**
     * Plays a sound and vibrates on taps. It is only created when the device is found in the
     * cache, hence the null checks.
     */
    private AlarmPlayer soundPlayer;

    /**
     * Must run before initData, which sets the adapter on switchRecycler, and before
     * initParameters, which changes offlineLayout and the two grids.
     */
    private void findViews() {
        titleLayout = findViewById(R.id.layout_device_detail_title);
        backImage = titleLayout.findViewById(R.id.image_title_back);
        titleText = titleLayout.findViewById(R.id.text_title_title);
        moreImage = titleLayout.findViewById(R.id.image_title_more);

        switchContainer = findViewById(R.id.multiple_switch_contain_rl);
        offlineImage = findViewById(R.id.multiple_switch_offline_iv);
        offlineText = findViewById(R.id.multiple_switch_offline_tx);
        switchRecycler = findViewById(R.id.multiple_switch_rv);
        //RecyclerView属性设置
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            // Returning false stops the switch list from scrolling vertically by touch.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        switchRecycler.setLayoutManager(layoutManager);
        switchRecycler.setItemAnimator(new DefaultItemAnimator());
        switchRecycler.addItemDecoration(new ColorItemDecoration(PublicBriviTixActivity.this, 1));

        // The title bar is drawn transparent over the screen background.
        titleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

        offlineLayout = findViewById(R.id.multiple_switch_offline_ll);
        protectTagText = findViewById(R.id.multiple_switch_protect_tag_tv);
        deviceOfflineLayout = findViewById(R.id.layout_device_offline);

        nonSwitchRecycler = findViewById(R.id.multiple_switch_non_control_switch_rv);
        otherControlRecycler = findViewById(R.id.multiple_switch_other_control_function_rv);
        // Both grids are refreshed with notifyDataSetChanged on each report. With zero durations
        // and no change animations, rows update without a cross-fade. The switch list keeps its
        // default animator.
        disableItemAnimation(nonSwitchRecycler);
        disableItemAnimation(otherControlRecycler);

        // All three views are routed to onClick, which tells them apart by id.
        backImage.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        deviceOfflineLayout.setOnClickListener(this);
    }

    /**
     * Builds the entries through initParameters, then copies values from the cached device. A
     * device parameter is used only if its name equals the configured control parameter name and
     * its value is non-null. It then updates every held entry with the same name and index. Both
     * smartHomeDevice and controlModel must be non-null here, which initData ensures for the
     * device.
     */
    public void updateParameterValues() {
        initParameters();
        if (smartHomeDevice.getParameters() != null && smartHomeDevice.getParameters().size() > 0) {
            for (Parameter pt : smartHomeDevice.getParameters()) {
                if (!controlModel.getControlParameter().getParameterName().equals(pt.getName())) {
                    continue;
                }
                if (pt.getValue() == null) {
                    continue;
                }
                for (int j = 0; j < parameters.size(); j++) {//修改对应的参数
                    Parameter parameter = parameters.get(j);
                    if (parameter.equalWithNameAndIndex(pt)) {
                        parameter.setValue(pt.getValue());
                        parameters.set(j, parameter);
                    }
                }
            }
        }
    }


    /**
     * Does nothing for a null view. Otherwise it zeroes all four animation durations and turns off
     * change animations.
     */
    public void disableItemAnimation(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // The item animator must be non-null and a SimpleItemAnimator, or the cast below throws.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Chooses by whether the control parameter has indexs. Without them, and only if
     * isHaveParameterIndex is set, one entry is made per index from min to max inclusive. For
     * example, bounds "1" and "3" give indexes "1", "2" and "3". With indexs, the protect tags,
     * value grid, button row and one entry per listed index are built.
     */
    private void initParameters() {
        MultipleSwitchControlParameter multipleSwitchControlParameter = controlModel.getControlParameter();
        if (multipleSwitchControlParameter.getIndexs() == null) {
            boolean isHaveParameterIndex = multipleSwitchControlParameter.isHaveParameterIndex();
            if (isHaveParameterIndex) {//indexs为null时按最小到最大索引生成插座
                int minParamterIndex = 0;
                int maxParamterIndex = 0;
                try {
                    minParamterIndex = Integer.parseInt(multipleSwitchControlParameter.getMinControlParameterIndex());
                    maxParamterIndex = Integer.parseInt(multipleSwitchControlParameter.getMaxControlParameterIndex());
                } catch (Exception e) {
                    // Bounds that do not parse leave parameters empty and skip the loop.
                    return;
                }

                for (int i = minParamterIndex; i <= maxParamterIndex; i++) {
                    // The index is passed as a string, and every entry starts with the string "0"
                    // plus the current time in string and long form.
                    Parameter para = new Parameter(multipleSwitchControlParameter.getParameterName(), i + "", "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    parameters.add(para);
                }
            }
        } else {
            // Replaced on each call, so protect tags from an earlier build do not linger.
            protectTagList = new ArrayList<>();
            if (multipleSwitchControlParameter.getProtectTagName() != null
                    && multipleSwitchControlParameter.getProtectTagParameterName() != null) {
                // Any configured protect tags, value grid or button row hides offlineLayout.
                offlineLayout.setVisibility(View.GONE);
                // The two lists are paired by position. For example, names "A,B" with parameters
                // "p1,p2" give the pairs A/p1 and B/p2.
                String[] protectTagName = multipleSwitchControlParameter.getProtectTagName().trim().split(",");
                String[] protectTagParameterName = multipleSwitchControlParameter.getProtectTagParameterName().trim().split(",");
                for (int i = 0; i < protectTagName.length; i++) {
                    ArrayMap<String, String> arrayMap = new ArrayMap<>();
                    arrayMap.put("protectTagName", protectTagName[i]);
                    arrayMap.put("protectTagParameter", protectTagParameterName[i]);
                    protectTagList.add(arrayMap);
                }
            }

            nonSwitchList = new ArrayList<>();
            if (multipleSwitchControlParameter.getNonSwitchName() != null
                    && multipleSwitchControlParameter.getNonSwitchParameterName() != null
                    && multipleSwitchControlParameter.getNonSwitchNameUnit() != null) {
                offlineLayout.setVisibility(View.GONE);
                String[] nonSwitchParameterName = multipleSwitchControlParameter.getNonSwitchParameterName().trim().split(",");
                String[] nonSwitchName = multipleSwitchControlParameter.getNonSwitchName().trim().split(",");
                String[] nonSwitchNameUnit = multipleSwitchControlParameter.getNonSwitchNameUnit().trim().split(",");

                for (int i = 0; i < nonSwitchParameterName.length; i++) {
                    ArrayMap<String, String> arrayMap = new ArrayMap<>();
                    arrayMap.put("parameterName", nonSwitchParameterName[i]);
                    // Placeholder shown until showParameters copies in a reported value.
                    arrayMap.put("parameterValue", "- -");
                    arrayMap.put("nonSwitchName", nonSwitchName[i]);
                    // When the device is offline the unit is left blank, so the placeholder stands
                    // without a unit.
                    arrayMap.put("nonSwitchNameUnit", smartHomeDevice.isConnected() ? nonSwitchNameUnit[i] : "");
                    nonSwitchList.add(arrayMap);
                }

                nonSwitchAdapter = new PowerNonControlSwitchAdapter(nonSwitchList,
                        deviceId);
                nonSwitchRecycler.setAdapter(nonSwitchAdapter);
                // One column per value, so all values share a single row. For example, three
                // parameter names give a three-column grid.
                nonSwitchRecycler.setLayoutManager(new GridLayoutManager(PublicBriviTixActivity.this,
                        nonSwitchParameterName.length));
            }

            switchButtonList = new ArrayList<>();
            if (multipleSwitchControlParameter.getSwitchBtns() != null) {
                offlineLayout.setVisibility(View.GONE);
                List<AirConditionerAtomicButton> switchBtns = multipleSwitchControlParameter.getSwitchBtns();
                for (AirConditionerAtomicButton button : switchBtns) {
                    ArrayMap<String, Object> arrayMap = new ArrayMap<>();
                    arrayMap.put("groupButtonLabel", button.getLabel());
                    arrayMap.put("groupButtonControlKey", button.getRequestKey());
                    arrayMap.put("switchType", button.getSingleButtonType());
                    // Starts unchecked, and showParameters sets it when the button's key is
                    // reported as "1".
                    arrayMap.put("groupButtonChecked", false);
                    arrayMap.put("groupButtonNormalImage", button.getNormalImg());
                    arrayMap.put("groupButtonPressImage", button.getSelectedImg());
                    arrayMap.put("groupButtonDisImage", button.getDisableImg());
                    switchButtonList.add(arrayMap);
                }
                otherControlAdapter = new OtherControlSwitchAdapter(switchButtonList,
                        deviceId);
                // The listener set here is swapped in and out by showError4 as the device goes
                // online or offline.
                otherControlAdapter.setOnItemClickListener(this);
                otherControlRecycler.setAdapter(otherControlAdapter);
                // Up to four buttons share one grid row, and more scroll horizontally. An empty
                // button list still gets one column, since GridLayoutManager rejects zero.
                if (switchButtonList.size() <= 4) {
                    otherControlRecycler.setLayoutManager(new GridLayoutManager(PublicBriviTixActivity.this,
                            Math.max(1, switchButtonList.size())));
                } else {
                    otherControlRecycler.setLayoutManager(new LinearLayoutManager(PublicBriviTixActivity.this, LinearLayoutManager.HORIZONTAL, false));
                }
            }

            // A name without commas means a single switch. A negative index gives an entry with a
            // null index, so indexs "-1" makes one entry without an index, while "2" makes one
            // with index "2".
            if (!multipleSwitchControlParameter.getParameterName().trim().contains(",")) {
                String index = multipleSwitchControlParameter.getIndexs().trim();
                Parameter para = new Parameter(multipleSwitchControlParameter.getParameterName(),
                        Integer.parseInt(index) < 0 ? null : index,
                        "0",
                        System.currentTimeMillis() + "",
                        System.currentTimeMillis());
                parameters.add(para);
            } else {//多个组合按钮的情况，全部遍历到parameters
                // Indexes and names are paired by position. For example, indexs "0,1" with names
                // "a,b" give entries a/0 and b/1.
                String[] indexes = multipleSwitchControlParameter.getIndexs().trim().split(",");
                String[] params = multipleSwitchControlParameter.getParameterName().trim().split(",");
                for (int i = 0; i < indexes.length; i++) {
                    Parameter para = new Parameter(params[i],
                            Integer.parseInt(indexes[i]) < 0 ? null : indexes[i],
                            "0",
                            System.currentTimeMillis() + "",
                            System.currentTimeMillis());
                    parameters.add(para);
                }
            }
        }
    }

    /**
     * The extra keys must match the ones initData reads back.
     */
    public static void start(Context context, String deviceId, int deviceTypeId,
                             ControlModel controlModel) {
        Intent intent = new Intent(context, PublicBriviTixActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("device_type_id", deviceTypeId);
        intent.putExtra("device_control_model", controlModel);
        context.startActivity(intent);
    }

    /**
     * Builds a CommonDialogFragment whose arguments carry a type value and the tip text, with
     * cancelability set by the flag. hideLoading calls it with an empty tip.
     */
    public static DialogFragment newLoadingFragment(boolean isCancelable, String value) {
        Bundle b = new Bundle();
        b.putInt("type", 4);
        b.putString("tip_text", value);
        DialogFragment f = new CommonDialogFragment();
        f.setArguments(b);
        f.setCancelable(isCancelable);
        return f;
    }

    /**
     * The more icon opens the about screen with request code 7589, whose result onActivityResult
     * handles. The offline layout opens the make-online screen with the control model.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_title_back) {
            finish();
        } else if (v.getId() == R.id.image_title_more) {
            AboutSensorActivity.startForResult(this, deviceId, 7589);
        } else if (v.getId() == R.id.layout_device_offline) {
            PublicHealthDeviceMakeOnLineActivity.launchWithModel(PublicBriviTixActivity.this, controlModel);
        }
    }

    /**
     * Chooses the action by the tapped button's switchType. A type that matches no case does
     * nothing.
     */
    @Override
    public void onItemClick2(View view, int position) {
        ArrayMap<String, Object> groupButton = switchButtonList.get(position);
        String switchType = (String) groupButton.get("switchType");
        BriviTixPresenter presenter;
        Param param;
        switch (switchType) {
            // With no break here, plain control buttons fall through and send the same toggle as
            // the children buttons.
            case "SWITCH_TYPE_CONTROL":

            case "SWITCH_TYPE_CONTROL_CHILDREN":
                if (soundPlayer != null) {
                    soundPlayer.playAndVibrate(false, 0);
                }
                // The command value is the inverse of the stored state, so key "k" that is
                // unchecked sends value "1" and checked sends "0". The stored flag is not changed
                // here. It changes when showParameters receives the reported value.
                boolean isChecked = (boolean) groupButton.get("groupButtonChecked");
                param = new Param((String) groupButton.get("groupButtonControlKey"), isChecked ? "0" : "1");
                TagLogger.getLogger("PublicBriviTixActivity").debug("--new model----onItemClick---SWITCH_TYPE_CONTROL----param :" + param.toCommandString());
                presenter = this.presenter;
                presenter.queryDevice(deviceId, param.toCommandString());

                break;
            case "SWITCH_TYPE_CONTROL_POWER_TOTAL":
                TagLogger.getLogger("PublicBriviTixActivity").debug("--new model----onItemClick---SWITCH_TYPE_CONTROL_POWER_TOTAL----param :");
                String powerTotalControlKey = (String) groupButton.get("groupButtonControlKey");
                // The key must have exactly two comma-separated parts. For example, "a,b" opens
                // the power-total screen with "a" and "b", and any other key does nothing.
                if (!TextUtils.isEmpty(powerTotalControlKey) && powerTotalControlKey.trim().split(",").length == 2) {
                    PublicPowerTotalActivity.start3(PublicBriviTixActivity.this, deviceId + "",
                            powerTotalControlKey.trim().split(",")[0],
                            powerTotalControlKey.trim().split(",")[1]);
                }
                break;
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_multiple_switch;
    }

    /**
     * Left empty, since all setup is done in onCreate.
     */
    @Override
    public void initViewsAndEvents() {

    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * Order matters here. findViews binds the views that initData fills, and initData sets
     * deviceId, controlModel and smartHomeDevice, which refreshTitleAndStatus reads.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initData();
        initPlaceholder();
        refreshTitleAndStatus();
    }

    /**
     * Closes the sound player, when one was made, and unregisters this activity from the default
     * EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (soundPlayer != null) {
            soundPlayer.close();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * presenter is null only when initData found no intent, because it is created before the cache
     * check.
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
        // Timers in the switch adapter are cancelled while the screen is not visible.
        // showParameters also cancels them before each data update.
        if (stripAdapter != null) {
            stripAdapter.cancelTimers();
        }
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    private void initPlaceholder() {

    }

    /**
     * Maps with the keys protectTagName and protectTagParameter. They are built only when indexs
     * exist, so this stays null otherwise and showParameters checks for null.
     */
    private ArrayList<ArrayMap<String, String>> protectTagList;

    /**
     * Uses the device description as the title, or the name for the device type when it is empty.
     * It then runs showError4 to set the online or offline look.
     */
    private void refreshTitleAndStatus() {
        if (smartHomeDevice != null) {
            String deviceName = TextUtils.isEmpty(smartHomeDevice.getDesc()) ? SmartHomeDeviceUtil.getDeviceName(deviceTypeId) : smartHomeDevice.getDesc();
            this.setTitleText(deviceName);
        }
        showError4();
    }


    /**
     * Titles longer than 10 characters are cut. For example, a 12-character name shows its first
     * 10 characters followed by "...".
     */
    public void setTitleText(String text) {
        if (text.length() > 10) {
            text = text.substring(0, 10) + "...";
        }
        titleText.setText(text);
    }

    /**
     * Reads the extras and creates the presenter. It returns early when the device is not in the
     * cache, so stripAdapter and soundPlayer stay null in that case. Otherwise it wires the switch
     * adapter, sets the offline look for button devices and builds and seeds parameters.
     */
    private void initData() {
        if (getIntent() != null) {
            deviceId = getIntent().getStringExtra("device_id");
            deviceTypeId = getIntent().getIntExtra("device_type_id", 0);
            controlModel = (ControlModel) getIntent().getSerializableExtra("device_control_model");

            presenter = new MultipleSwitchPresenter(PublicBriviTixActivity.this, this, deviceId,
                    deviceTypeId, controlModel);

            smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
            if (smartHomeDevice == null) {
                return;
            }

            soundPlayer = new AlarmPlayer(PublicBriviTixActivity.this, R.raw.sound);

            stripAdapter = new PublicBriviTixAdapter(this, deviceId, deviceTypeId);
            stripAdapter.setControlModel(controlModel);
            // A row tap sends the row's Param as a command string. A switch change opens the
            // per-outlet option menu, and a header tap opens the make-online screen.
            stripAdapter.setListener(new PublicBriviTixAdapter.OnItemActionListener() {
                @Override
                public void onItemClick(View itemView, int moduleId, Object param) {
                    if (soundPlayer != null) {
                        soundPlayer.playAndVibrate(false, 0);
                    }
                    Param powerParam = (Param) param;
                    TagLogger.getLogger("PublicBriviTixActivity").debug("-------------param :" + powerParam.toCommandString());
                    presenter.queryDevice(deviceId, powerParam.toCommandString());
                }

                @Override
                public void onSwitchChanged(String deviceId, Parameter parameter, String itemId, String parmId, String desc, int indexId) {
                    showOptionMenu(deviceId, parameter, itemId, parmId, desc, indexId);
                }

                @Override
                public void onHeaderClick() {
                    PublicHealthDeviceMakeOnLineActivity.launchWithModel(PublicBriviTixActivity.this, controlModel);
                }
            });
            switchRecycler.setAdapter(stripAdapter);

            // For an offline device with a button row, the offline layout and the button row are
            // shown and the value grid is hidden. showError4 applies the same rule again later.
            if (!smartHomeDevice.isConnected()) {
                if (controlModel != null
                        && controlModel.getControlParameter() != null
                        && controlModel.getControlParameter().getSwitchBtns() != null) {
                    deviceOfflineLayout.setVisibility(View.VISIBLE);
                    nonSwitchRecycler.setVisibility(View.GONE);
                    otherControlRecycler.setVisibility(View.VISIBLE);
                }
            }
            // parameters must be filled before saveTiming below receives the list.
            this.updateParameterValues();
            presenter.removeDevice(deviceId);
            presenter.saveTiming(deviceId, parameters);
        } else
            finish();
    }


    /**
     * Dismisses the rename dialog if it exists and is showing, and otherwise does nothing.
     */
    @Override
    public void showEmpty3() {
        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
        }
    }

    /**
     * Dismisses with state loss allowed, so it can run after the state is saved. It then clears
     * the field so the next show creates a new fragment.
     */
    @Override
    public void showLoading5() {
        if (loadingFragment != null && getFragmentManager() != null) {
            loadingFragment.dismissAllowingStateLoss();
            loadingFragment = null;
        }
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showShortMessage(text);
    }

    /**
     * Shows the loading fragment under the tag "loading". It skips when finishing or when its
     * dialog is already showing, and first removes any stale fragment with that tag. Exceptions
     * are swallowed, such as the IllegalStateException that DialogFragment.show throws after the
     * state is saved.
     */
    @Override
    public void hideLoading() {
        if (this.isFinishing()) return;
        if (this.loadingFragment == null) {
            this.loadingFragment = PublicBriviTixActivity.newLoadingFragment(true, "");
        }
        if (this.loadingFragment != null && this.loadingFragment.getDialog() != null && this
                .loadingFragment.getDialog().isShowing()) {
            return;
        }

        try {
            Fragment fragment = getFragmentManager().findFragmentByTag("loading");
            if (fragment != null) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
            }

            if (!this.loadingFragment.isAdded()) {
                this.loadingFragment.show(getFragmentManager(), "loading");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Each reported parameter first updates protect tags, the value grid and the button states by
     * name. Then both grids are refreshed and the protect label is set. Finally the matching
     * switch values are merged into parameters and handed to the switch adapter.
     */
    @Override
    public void showParameters(List<Parameter> parameters) {
        if (parameters == null) {
            return;
        }
        // Protect tags whose parameter is "1" are joined with "、" and followed by the protect
        // suffix. The label is hidden when this update reports protect tags and none reads "1".
        StringBuffer protectTag = new StringBuffer();
        boolean protectReported = false;
        for (Parameter parameter : parameters) {
            if (null != protectTagList) {
                for (ArrayMap<String, String> map : protectTagList) {
                    if (parameter.getName().equals(map.get("protectTagParameter"))) {
                        protectReported = true;
                        // For example, with pairs A/p1 and B/p2 and both reported as "1", the
                        // label reads "A、B" followed by the protect suffix.
                        if (parameter.getValue() != null && parameter.getValue().trim().equals("1")) {
                            if (protectTag.length() != 0) {
                                protectTag.append("、");
                            }
                            protectTag.append(map.get("protectTagName"));
                        }
                    }
                }
            }

            if (null != nonSwitchList && null != nonSwitchAdapter) {
                for (ArrayMap<String, String> map : nonSwitchList) {
                    if (parameter.getName().equals(map.get("parameterName"))) {
                        // The value is copied as reported and may be null.
                        map.put("parameterValue", parameter.getValue());
                    }
                }
            }

            if (null != switchButtonList && null != otherControlAdapter) {
                for (ArrayMap<String, Object> map : switchButtonList) {
                    if (parameter.getName().equals(map.get("groupButtonControlKey"))) {
                        map.put("groupButtonChecked",
                                "1".equals(parameter.getValue()) ? true : false);
                    }
                    // Read from the map's current flag on every pass. When there are several
                    // children buttons, the last one in the list decides the value.
                    if (map.get("switchType").equals("SWITCH_TYPE_CONTROL_CHILDREN")) {
                        childrenChecked = (boolean) map.get("groupButtonChecked");
                    }
                }
            }
        }

        if (otherControlAdapter != null) {
            otherControlAdapter.notifyDataSetChanged();
        }

        if (nonSwitchAdapter != null) {
            nonSwitchAdapter.notifyDataSetChanged();
        }

        if (protectTag.length() != 0) {
            protectTag.append(getString(R.string.hardware_honyar_power_protect));
            protectTagText.setText(protectTag.toString());
            protectTagText.setVisibility(View.VISIBLE);
        } else if (protectReported) {
            protectTagText.setVisibility(View.GONE);
        }


        // The switch list is only updated when initData created its adapter.
        if (stripAdapter != null) {
            String controlParamterName = SmartHomeDeviceUtil.getControlParameterName(controlModel, deviceTypeId);
            List<Parameter> parameterList = new ArrayList<>();
            if (parameters.size() > 0) {
                if (this.parameters.size() == 0) {
                    initParameters();//参数列表为空时先生成参数
                }
                for (Parameter parameter : parameters) {
                    // contains is a substring test on the control name string, so a name counts if
                    // it appears anywhere in it. For example, "a" counts for "a,b". Entries with
                    // null values are left out.
                    if (controlParamterName.contains(parameter.getName()) && parameter.getValue() != null) {
                        parameterList.add(parameter);
                    }
                }
            }
            // When the counts match, the held list is replaced in the reported order. Otherwise
            // only held entries with the same name and index take the new value. For example,
            // three held switches and one report update just that one.
            if (parameterList.size() == this.parameters.size()) {
                this.parameters.clear();
                this.parameters.addAll(parameterList);
            } else {
                for (int i = 0; i < this.parameters.size(); i++) {
                    Parameter old = this.parameters.get(i);
                    for (int j = 0; j < parameterList.size(); j++) {
                        Parameter newParm = parameterList.get(j);
                        if (old.equalWithNameAndIndex(newParm)) {
                            old.setValue(newParm.getValue());
                            this.parameters.set(i, old);
                        }
                    }
                }
            }

            // Timers are cancelled before the adapter receives the new data.
            stripAdapter.cancelTimers();
            // The timestamps are rebuilt on each call, one 0 per held parameter.
            parameterTimestamps.clear();
            for (int j = 0; j < this.parameters.size(); j++) {
                parameterTimestamps.add(j, 0L);
            }
            // With a button row present, the switch list is shown read-only and given the children
            // state.
            if (otherControlAdapter != null)
                stripAdapter.setDataWithReadOnly(this.parameters, this.parameterTimestamps, childrenChecked);
            else
                stripAdapter.setData(this.parameters, this.parameterTimestamps);

            // The redraw goes through refreshHandler, so it is skipped while the list is busy.
            refreshHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Offers rename, timer and countdown. Each support string is a comma list indexed by the
     * switch position, where "1" adds the item, and an empty or missing string adds it for every
     * switch. For example, isSupportTiming "1,0" at position 1 leaves out the timer. A missing
     * control model gives an empty menu.
     */
    private void showOptionMenu(final String deviceId, final Parameter parameter, final String itemId,
                                final String parmId, final String desc, final int position) {
        final ArrayList<String> items = new ArrayList<>();
        if (controlModel != null && controlModel.getControlParameter() != null) {
            MultipleSwitchControlParameter multipleSwitchControlParameter = controlModel.getControlParameter();
            if (!TextUtils.isEmpty(multipleSwitchControlParameter.getIsSupportRename())) {
                String[] rename = multipleSwitchControlParameter.getIsSupportRename().trim().split(",");
                if (position < rename.length && rename[position].equals("1")) {
                    items.add(getString(R.string.hardware_hikistor_all_rename));
                }
            } else {
                items.add(getString(R.string.hardware_hikistor_all_rename));
            }

            if (!TextUtils.isEmpty(multipleSwitchControlParameter.getIsSupportTiming())) {
                String[] timing = multipleSwitchControlParameter.getIsSupportTiming().trim().split(",");
                if (position < timing.length && timing[position].equals("1")) {
                    items.add(getString(R.string.hardware_rule_set_the_timer));
                }
            } else {
                items.add(getString(R.string.hardware_rule_set_the_timer));
            }

            if (!TextUtils.isEmpty(multipleSwitchControlParameter.getIsSupportCountDown())) {
                String[] countDown = multipleSwitchControlParameter.getIsSupportCountDown().trim().split(",");
                if (position < countDown.length && countDown[position].equals("1")) {
                    items.add(getString(R.string.hardware_socket_timing_add_timing_count_down));
                }
            } else {
                items.add(getString(R.string.hardware_socket_timing_add_timing_count_down));
            }
        }

        optionDialog = DialogUtils.createListDialog(this, "", items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                // Choices are matched by label text, not by position, because the list varies per
                // switch.
                if (items.get(which).equals(getString(R.string.hardware_hikistor_all_rename))) {
                    showRenameDialog(deviceId, desc, parameter.getIndex());
                } else if (items.get(which).equals(getString(R.string.hardware_rule_set_the_timer))) {
                    // Request code 12000 makes onActivityResult save timing when the result is OK.
                    SocketTimingRuleListActivity.startWithIndex(PublicBriviTixActivity.this, deviceId,
                            deviceTypeId, parameter.getIndex(), smartHomeDevice.getDesc(), 12000);
                } else if (items.get(which).equals(getString(R.string.hardware_socket_timing_add_timing_count_down))) {
                    // itemId must parse as an int. When it does not, the screen is not opened but
                    // the menu still closes.
                    try {
                        SocketTimingCountDownSetActivity.startWithIndex(PublicBriviTixActivity.this, deviceId,
                                deviceTypeId, parameter.getIndex(), Integer.parseInt(itemId), parmId, 108);
                    } catch (Exception e) {
                    }
                } else {
                    // An unmatched label keeps the menu open.
                    return;
                }
                optionDialog.dismiss();
            }
        });

        optionDialog.show();

    }

    /**
     * The confirm button passes the entered name, taken from the clicked view's tag, to
     * presenter.controlDevice together with the switch index. showEmpty3 closes the dialog.
     */
    private void showRenameDialog(final String deviceId, final String desc, final String index) {
        renameDialog = SmartHomeDialogs.createBarCodeEditDialog(this,
                getString(R.string.hardware_hikistor_all_rename),
                "", desc, 16, getString(R.string.hardware_add_device_success_sure), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String newName = (String) v.getTag();
                        presenter.controlDevice(deviceId, newName, index);
                    }
                });

        final Window window = renameDialog.getWindow();
        if (window != null) {
            window.setGravity(80);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width and zero padding make the dialog span the window edge to edge.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // The dialog can't be cancelled and is shown only when it has a window.
            renameDialog.setCancelable(false);
            renameDialog.show();
        }
    }

    /**
     * Looks the device up in the cache again and paints the online or offline state. Devices whose
     * control parameter has indexs count as multi-switch. Their value grid and buttons follow the
     * state, and their offline case skips the status text.
     */
    @Override
    public void showError4() {
        smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        boolean isSupportMultiSwitch = controlModel != null && controlModel.getControlParameter() != null
                && controlModel.getControlParameter().getIndexs() != null;

        // Online, the button row gets this activity as its listener again, so its taps send
        // commands.
        if (smartHomeDevice != null && smartHomeDevice.isConnected()) {
            switchContainer.setBackgroundResource(R.drawable.hardware_power_bg_open);

            if (isSupportMultiSwitch) {
                deviceOfflineLayout.setVisibility(View.GONE);
                if (controlModel.getControlParameter().getSwitchBtns() != null) {
                    otherControlRecycler.setVisibility(View.VISIBLE);
                    if (otherControlAdapter != null) {
                        otherControlAdapter.setOnItemClickListener(this);
                    }
                }
                if (controlModel.getControlParameter().getNonSwitchParameterName() != null
                        && controlModel.getControlParameter().getNonSwitchName() != null
                        && controlModel.getControlParameter().getNonSwitchNameUnit() != null) {
                    nonSwitchRecycler.setVisibility(View.VISIBLE);
                }
            }

            offlineText.setVisibility(View.VISIBLE);
            offlineImage.setVisibility(View.VISIBLE);

            offlineText.setText(R.string.hardware_device_online);
            offlineImage.setBackgroundResource(R.drawable.hardware_icon_socket);
            // With an image URL configured, the picture is loaded with Glide using a cross-fade
            // and disk caching. Otherwise the default socket icon is used.
            if (controlModel != null && controlModel.getControlParameter() != null
                    && controlModel.getControlParameter().getImageHttpUrl() != null) {
                String imageUrl = ConfigUtils.getImageUrl(this, SmartHomeConstant.SM_CONTROL,
                        controlModel.getControlParameter().getImageHttpUrl());
                Glide.with(this)
                        .load(imageUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(offlineImage);
            } else {
                offlineImage.setImageResource(R.drawable.hardware_icon_socket);
            }

        } else {
            switchContainer.setBackgroundResource(R.drawable.hardware_power_bg_off);

            if (isSupportMultiSwitch) {
                nonSwitchRecycler.setVisibility(View.GONE);
                if (controlModel.getControlParameter().getSwitchBtns() != null) {
                    deviceOfflineLayout.setVisibility(View.VISIBLE);
                    otherControlRecycler.setVisibility(View.VISIBLE);
                    if (otherControlAdapter != null) {
                        // Offline, the buttons stay visible but lose their listener, so tapping
                        // them sends nothing.
                        otherControlAdapter.setOnItemClickListener(null);
                    }
                }
                // Returning here leaves the status text and image as they were.
                return;
            }

            offlineImage.setImageResource(R.drawable.hardware_multiple_switch_offline_guide_bg);
            offlineText.setText(getString(R.string.hardware_device_offline));
            offlineImage.setVisibility(View.VISIBLE);
            offlineText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sorts the list passed in, in place, by numeric index, and keeps that same list as the field.
     * For example, indexes "2", "10" and "1" become 1, 2, 10 rather than string order. An index
     * that does not parse compares as equal.
     */
    @Override
    public void showProperties(List<Property> properties) {
        if (properties == null) {
            return;
        }

        Collections.sort(properties, new Comparator<Property>() {
            @Override
            public int compare(Property o1, Property o2) {
                try {
                    int index1 = Integer.parseInt(o1.getIndex());
                    int index2 = Integer.parseInt(o2.getIndex());
                    return index1 - index2;
                } catch (Exception e) {
                    return 0;
                }
            }
        });
        this.properties = properties;
        stripAdapter.setProperties(properties);
        refreshHandler.sendEmptyMessage(0);
    }

    /**
     * With an index, it replaces the held property with the same index or appends it unsorted. For
     * example, held 1,2 with an update for 3 gives 1,2,3. Without an index, it only applies when
     * there is exactly one parameter with an empty or "null" index, filling or replacing slot 0.
     * The adapter is refreshed either way.
     */
    @Override
    public void updateProperty(Property property) {
        if (!TextUtils.isEmpty(property.getIndex())) {
            try {
                String index = property.getIndex();
                if (this.properties == null) {
                    this.properties = new ArrayList<>();
                }
                if (this.properties.size() == 0) {
                    this.properties.add(property);
                } else {
                    int replaceIndex = -1;
                    for (int i = 0; i < this.properties.size(); i++) {
                        Property item = this.properties.get(i);
                        if (item.getIndex().equals(index)) {
                            replaceIndex = i;
                            break;
                        }
                    }
                    if (replaceIndex != -1) {
                        this.properties.set(replaceIndex, property);
                    } else {
                        this.properties.add(property);
                    }
                }
            } catch (Exception e) {
                // A held property with a null index makes the comparison throw. The trace is
                // printed and the list keeps what was done before the failure.
                e.printStackTrace();
            }
        } else if (parameters != null && parameters.size() == 1
                && (TextUtils.isEmpty(parameters.get(0).getIndex()) || "null".equals(parameters.get(0).getIndex()))) {
            if (properties.size() == 0) {
                properties.add(property);
            } else {
                properties.set(0, property);
            }
        }
        stripAdapter.setProperties(properties);
        refreshHandler.sendEmptyMessage(0);
    }

    /**
     * -1 is Activity.RESULT_OK. The countdown screen (108) triggers saveTiming whatever its
     * result, while the timer screen (12000) does so only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 108) {
            presenter.saveTiming(deviceId, parameters);
        }
        if (resultCode != -1) {
            return;
        }
        if (requestCode == 12000) {
            presenter.saveTiming(deviceId, parameters);
        }
        switch (requestCode) {
            // The about screen returns the new title, and "delete" closes this screen. data must
            // be non-null; without "new.name" the title stays.
            case 7589:
                if (data.getStringExtra("new.name") != null) setTitleText(data.getStringExtra("new.name"));
                String delete = data.getStringExtra("delete");
                if (delete != null && delete.equals("delete")) {
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
