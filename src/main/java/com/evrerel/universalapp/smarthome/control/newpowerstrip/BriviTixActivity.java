/*
 * Drives the control screen for a multi-outlet power strip. The intent supplies a device id, a
 * type id and a ControlModel, and the cached device is then looked up. A presenter chosen by the
 * model's device-type string receives commands, and it calls back into showParameters,
 * showProperties and updateProperty. Those callbacks merge the reported values into the outlet,
 * assist-switch and power-info lists, then post a handler message that redraws the outlet list.
 * Setup must run in this order: initViews, then initData (which may finish the activity), then
 * initControlParameters.
 */
package com.evrerel.universalapp.smarthome.control.newpowerstrip;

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

import app.client.hardware.R;
import app.log2.TagLogger;
import app.device.manager.SmartHomeDeviceManager;
import app.brivitix.presenter.BriviTixPresenter2;
import app.smarthome.util.AlarmPlayer;
import app.smarthome.util.ConfigUtils;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeDialogs;
import app.smarthome.util.SmartHomeUtil;
import app.home.core.smart.devices.socket.statistics.PowerNonControlSwitchAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BriviTixActivity extends ZBaseActivity implements BriviTixView, View.OnClickListener, OtherControlSwitchAdapter.OnItemClickListener2 {

    /**
     * Logger used only for debug traces of the command strings sent to the presenter.
     */
    private TagLogger log = TagLogger.getLogger(BriviTixActivity.class.getSimpleName());
    private AlarmPlayer soundPlayer;
    private SmartHomeDevice device;
    private BriviTixPresenter presenter;
    private BriviTixAdapter adapter;
    /**
     * Outlet switch states shown by the main list, one entry per configured control parameter;
     * showParameters replaces or merges this list.
     */
    private List<Parameter> parameters = new ArrayList<>();
    /**
     * Kept parallel to parameters, with one timestamp per outlet, and reset to 0 for every entry
     * on each parameter report.
     */
    private List<Long> parameterTimestamps = new ArrayList<>();
    /**
     * Outlet properties sorted by numeric index; after showProperties this is the presenter's own
     * list, not a copy.
     */
    private List<Property> properties = new ArrayList<>();


    private ImageView backButton;
    private ImageView moreButton;
    private TextView titleView;
    private TextView protectTagView;
    private RecyclerView switchRecycler;
    private Dialog renameDialog;
    private LinearLayout rootLayout;
    private RelativeLayout offlineLayout;
    private ImageView statusIcon;
    private TextView statusText;

    private Dialog menuDialog;

    private DialogFragment loadingFragment;

    private String deviceId;
    private int deviceTypeId;
    private ControlModel controlModel;

    /**
     * Posts are dropped unless the outlet list is idle (scroll state 0) and not in a layout pass,
     * so a refresh during scrolling is skipped until the next message arrives.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adapter != null && switchRecycler.getScrollState() == 0 && !switchRecycler.isComputingLayout()) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Each entry pairs a display name ("protectTagName") with the parameter whose value "1" means
     * that protection is active ("protectTagParameter").
     */
    private ArrayList<ArrayMap<String, String>> protectTags = new ArrayList<>();
    /**
     * Rows keyed by "parameterName", whose "parameterValue" is overwritten in place as reports
     * arrive.
     */
    private ArrayList<ArrayMap<String, String>> powerInfoList = new ArrayList<>();
    /**
     * Rows read by key "switchType", "groupButtonControlKey" and "groupButtonChecked";
     * showParameters writes the checked flag and onItemClick2 reads it to decide what to send.
     */
    private ArrayList<ArrayMap<String, Object>> switchList = new ArrayList<>();
    private RecyclerView assistRecycler;
    private RecyclerView infoRecycler;
    private OtherControlSwitchAdapter assistAdapter;
    private PowerNonControlSwitchAdapter powerInfoAdapter;

    /**
     * Checked state of the SWITCH_TYPE_CONTROL_CHILDREN row, passed to the outlet adapter as its
     * lock flag.
     */
    private boolean childrenChecked = false;

    /**
     * The extra keys written here must match those read back in getBundleExtras.
     */
    public static void start(Context context, String deviceId, int deviceTypeId, ControlModel model) {
        Intent intent = new Intent(context, BriviTixActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.control.mode", model);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        deviceId = extras.getString("device.id");
        deviceTypeId = extras.getInt("device.type.id");
        // May yield null, and initData then finishes the activity.
        controlModel = (ControlModel) extras.getSerializable("device.control.mode");
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_power_strip_new;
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
     * The isFinishing check is needed because initData calls finish when the model or cached
     * device is missing; initControlParameters and showError3 would otherwise dereference null
     * state.
     */
    @Override
    public void initViewsAndEvents() {
        initViews();
        initData();
        if (isFinishing()) return;
        initControlParameters();
        showError3();
    }

    /**
     * Expects protectTagParameterName to have at least as many comma-separated entries as
     * protectTagName, because entries are paired by position. For example, names "A,B" with
     * parameters "p1,p2" give two tag maps. Each call appends to protectTags and parameters.
     */
    private void initControlParameters() {
        MultipleSwitchControlParameter controlParameter = controlModel.getControlParameter();
        if((controlParameter.getProtectTagName() != null)&&(controlParameter.getProtectTagParameterName() != null)) {
            String[] protectTagNames = controlParameter.getProtectTagName().trim().split(",");
            String[] protectTagParameters = controlParameter.getProtectTagParameterName().trim().split(",");
            for(int i = 0; i < protectTagNames.length; i++) {
                ArrayMap<String,String> tag = new ArrayMap<String, String>();
                tag.put("protectTagName", protectTagNames[i]);
                tag.put("protectTagParameter", protectTagParameters[i]);
                protectTags.add(tag);
            }
        }

        // The grid gets one column per entry, so all power-info items share a single row.
        powerInfoList = presenter.getSwitchNames();
        if(powerInfoList != null && powerInfoList.size() > 0) {
            infoRecycler.setVisibility(View.VISIBLE);
        powerInfoAdapter = new PowerNonControlSwitchAdapter(powerInfoList, deviceId,controlModel);
        infoRecycler.setAdapter(powerInfoAdapter);
        infoRecycler.setLayoutManager(new GridLayoutManager(this,powerInfoList.size()));

        }

        // Assist switches sit in a fixed four-column grid, and their layout becomes visible only
        // when the presenter returns at least one item.
        switchList = presenter.getTimingItems();
        if(switchList != null && switchList.size() > 0) {

            assistSwitchLayout.setVisibility(View.VISIBLE);
            assistAdapter = new OtherControlSwitchAdapter(switchList, deviceId);
            assistAdapter.setOnItemClickListener(this);
            assistRecycler.setAdapter(assistAdapter);
            assistRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        }

        // indexs and parameterName are parallel comma lists. Any negative index turns into a null
        // index, and each outlet starts with value "0". For example, indexs "-1,-1" with names
        // "s1,s2" give two null-index parameters. A non-numeric index throws from parseInt.
        String[] indexs = controlParameter.getIndexs().trim().split(",");
        String[] controlParameterNames = controlParameter.getParameterName().trim().split(",");

        for(int i = 0; i < indexs.length; i++) {
            //indexs 默认-1的值，处理mapping配置正确，处理-1
            Parameter parameter = new Parameter(controlParameterNames[i], Integer.parseInt(indexs[i])<0?null:indexs[i], "0",
                    System.currentTimeMillis()+"", System.currentTimeMillis());
            parameters.add(parameter);
        }
    }

    /**
     * The confirm button passes the typed name through the clicked view's tag. The dialog stays
     * open until finishRefresh dismisses it, and it is shown only when its window is available.
     */
    private void showRenameDialog(final String deviceId,String name, final String index) {
        renameDialog = SmartHomeDialogs.createBarCodeEditDialog(this,
                this.getString(R.string.hardware_hikistor_all_rename), "",
                name, 16, this.getString(R.string.hardware_add_device_success_sure),
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String newName = (String) v.getTag();
                        BriviTixActivity.this.presenter.sendCommandWithValue(deviceId, newName, index);
                    }
                });
        Window dlgWindow = renameDialog.getWindow();
        if (dlgWindow != null) {
            dlgWindow.setGravity(Gravity.BOTTOM);
            dlgWindow.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = dlgWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dlgWindow.setAttributes(lp);

            renameDialog.setCancelable(false);
            renameDialog.show();
        }
    }

    @Override
    public void showToast(String msg) {
        SmartHomeUtil.showToast(msg);
    }

    private LinearLayout assistSwitchLayout;

    /**
     * The info and assist lists get zero-length animations, while the outlet list keeps a
     * DefaultItemAnimator.
     */
    private void initViews() {
        titleView = findViewById(R.id.text_view_common_title_bar_title);
        backButton = findViewById(R.id.image_view_common_title_bar_back);
        moreButton = findViewById(R.id.image_view_common_title_bar_more);
        offlineLayout = findViewById(R.id.layout_device_offline);
        assistSwitchLayout = findViewById(R.id.ll_assist_switch);
        switchRecycler = findViewById(R.id.rv_switch);
        switchRecycler.setItemAnimator(new DefaultItemAnimator());
        assistRecycler = findViewById(R.id.rv_switch_assist);
        infoRecycler = findViewById(R.id.rv_power_strip_info);
        protectTagView=findViewById(R.id.tv_protect_tag);
        rootLayout = findViewById(R.id.root_layout);
        statusIcon = findViewById(R.id.iv_switch_device_status);
        statusText = findViewById(R.id.tv_switch_device_status);

        disableItemAnimations(infoRecycler);
        disableItemAnimations(assistRecycler);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        offlineLayout.setOnClickListener(this);
    }

    /**
     * The device must be in the manager's cache, because it supplies the title and the online
     * state read later by showError3.
     */
    private void initData() {
        if (controlModel == null || controlModel.getDeviceType() == null) {
            finish();
            return;
        }
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (device == null) {
            finish();
            return;
        }
        // Only the exact type string "TYPE_NEW_POWER_SOCKET" selects the first presenter; every
        // other type, including a different spelling, uses BriviTixPresenter2.
        if (controlModel.getDeviceType() != null && controlModel.getDeviceType().equals("TYPE_NEW_POWER_SOCKET"))
       presenter = new app.brivitix.presenter.BriviTixPresenter(this, this, deviceId, deviceTypeId,controlModel);
       else   presenter = new BriviTixPresenter2(this, this, deviceId, deviceTypeId,controlModel);
        soundPlayer = new AlarmPlayer(this, R.raw.sound);
        adapter = new BriviTixAdapter(this, deviceId, deviceTypeId);
        adapter.setControlModel(controlModel);
        // A tap plays the click sound and sends the Param's command string. The timing callback
        // opens the per-outlet options menu.
        adapter.setListener(new BriviTixAdapter.OnSocketActionListener() {
            @Override
            public void onSwitchClick(View v, int index, Object param) {
                if (soundPlayer != null) {
                    soundPlayer.playAndVibrate(false, 0L);
                }
                Param p = (Param) param;
                log.debug("-------------param :" + p.toCommandString());
                presenter.sendCommand(deviceId, p.toCommandString());
            }

            @Override
            public void onSwitchTiming(final String deviceId, final Parameter parameter, final String timer, final String type, final String name,final int index) {
                showOptionsDialog(deviceId,parameter,timer,type,name,index);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        switchRecycler.setLayoutManager(layoutManager);
        switchRecycler.setAdapter(adapter);

        // Clears any pending presenter timer for this device before requesting parameter values.
        presenter.removeTimer(deviceId);
        presenter.sendParameters(deviceId, parameters);
        // Falls back to the type's default name when the device has no description, and
        // updateTitle then truncates long names.
        updateTitle(TextUtils.isEmpty(device.getDesc()) ? SmartHomeDeviceUtil.getDeviceName(deviceTypeId) : device.getDesc());
    }

    /**
     * Each support flag is a comma list read at the outlet's position, and "1" enables the entry.
     * An empty config enables the entry for every outlet, and a position past the list's end
     * disables it. For example, isSupportTiming "1,0" with index 1 leaves out the timer item. With
     * no model or control parameter the menu is empty.
     */
    private void showOptionsDialog(final String deviceId, final Parameter parameter, final String timer, final String type, final String name,final int index) {
       final ArrayList<String> items = new ArrayList<>();
        if (controlModel != null && controlModel.getControlParameter() != null) {
            MultipleSwitchControlParameter controlParameter = controlModel.getControlParameter();
            if (!TextUtils.isEmpty(controlParameter.getIsSupportRename())) {
                String[] isSupportRename = controlParameter.getIsSupportRename().trim().split(",");
                if (index < isSupportRename.length && isSupportRename[index].equals("1")) {
                    items.add(getString(R.string.hardware_hikistor_all_rename));
                }
            } else items.add(getString(R.string.hardware_hikistor_all_rename));
            if (!TextUtils.isEmpty(controlParameter.getIsSupportTiming())) {
                String[] isSupportTiming = controlParameter.getIsSupportTiming().trim().split(",");
                if (index < isSupportTiming.length && isSupportTiming[index].equals("1")) {
                    items.add(getString(R.string.hardware_rule_set_the_timer));
                }
            } else items.add(getString(R.string.hardware_rule_set_the_timer));
            if (!TextUtils.isEmpty(controlParameter.getIsSupportCountDown())) {
                String[] isSupportCountDown = controlParameter.getIsSupportCountDown().trim().split(",");
                if (index < isSupportCountDown.length && isSupportCountDown[index].equals("1")) {
                    items.add(getString(R.string.hardware_socket_timing_add_timing_count_down));
                }

            } else items.add(getString(R.string.hardware_socket_timing_add_timing_count_down));
        }

        // Clicks are matched against the displayed strings, so the order of the items does not
        // matter. Request codes 12000 and 108 are handled in onActivityResult.
        menuDialog = DialogUtils.createListDialog(this, "", items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (items.get(position).equals(getString(R.string.hardware_hikistor_all_rename))) {//重命名
                    BriviTixActivity.this.showRenameDialog(deviceId, name, parameter.getIndex());
                } else if (items.get(position).equals(getString(R.string.hardware_rule_set_the_timer))) {//定时
                    // A null index (configured as negative) opens the rule list without an index,
                    // and it is identified by parameter name only.
                    if (parameter.getIndex() == null) {
                        SocketTimingRuleListActivity.startForDeviceResult(BriviTixActivity.this, deviceId, deviceTypeId, BriviTixActivity.this.device.getDesc(), 12000, parameter.getName());
                    } else {
                        SocketTimingRuleListActivity.startWithIndexAndControlKey(BriviTixActivity.this, deviceId, deviceTypeId, parameter.getIndex(), BriviTixActivity.this.device.getDesc(), 12000, parameter.getName());
                    }
                } else if (items.get(position).equals(getString(R.string.hardware_socket_timing_add_timing_count_down))) {//新增定时器倒计时
                    // A timer value that fails parseInt is swallowed, and the menu is still
                    // dismissed below.
                    try {
                        if (parameter.getIndex() == null) {
                            SocketTimingCountDownSetActivity.startFromActivity(BriviTixActivity.this, deviceId, deviceTypeId,Integer.parseInt(timer),type, 108, parameter.getName());
                        } else {
                            SocketTimingCountDownSetActivity.startWithIndexAndControlKey(BriviTixActivity.this, deviceId, deviceTypeId, parameter.getIndex(),Integer.parseInt(timer), type, 108, parameter.getName());
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // An unmatched row returns early and leaves the menu open.
                    return;
                }
                menuDialog.dismiss();
            }
        });
        menuDialog.show();
    }

    /**
     * Requires the list's animator to be a SimpleItemAnimator, because of the cast below. Zero
     * durations stop the frequent full refreshes from animating rows.
     */
    public void disableItemAnimations(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.getItemAnimator().setAddDuration(0L);
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.getItemAnimator().setMoveDuration(0L);
        recyclerView.getItemAnimator().setRemoveDuration(0L);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Code 108 (countdown) re-requests values whatever the result. Code 12000 (timer rules)
     * re-requests only on RESULT_OK. Code 160 (the more-button page) can return a new title or a
     * delete flag that closes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 108) {
            presenter.sendParameters(deviceId, parameters);
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 12000) {
            presenter.sendParameters(deviceId, parameters);
        }
        if (requestCode == 160) {
            // This assumes data is non-null whenever code 160 returns RESULT_OK.
            String name = data.getStringExtra("new.name");
            if (name != null) updateTitle(name);
            String action = data.getStringExtra("delete");
            if (action != null && action.equals("delete")) {
                finish();
            }
        }
    }

    /**
     * Routes back, more and the offline banner; any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (v.getId() == R.id.image_view_common_title_bar_more) {
            //编辑界面
            AboutSensorActivity.startForResult(this, deviceId, 160);
        } else if (v.getId() == R.id.layout_device_offline) {
            PublicHealthDeviceMakeOnLineActivity.launchWithModel(this, controlModel);
        }
    }

    /**
     * Protections whose value trims to "1" are joined with "、" and the protect suffix is appended.
     * For example, tags A→p1 and B→p2 with p1=1 and p2=1 show "A、B" plus the suffix. If a protect
     * parameter was reported but none is active the label hides, and if none was reported its
     * visibility is left unchanged.
     */
    @Override
    public void showParameters(List<Parameter> list) {
        if (list == null) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        boolean protectReported = false;
        for (Parameter parameter : list) {

            if(protectTags != null) {
                for(ArrayMap<String, String> tag : protectTags) {
                    if (parameter.getName().equals(tag.get("protectTagParameter"))) {
                        protectReported = true;
                        if (parameter.getValue() != null && parameter.getValue().trim().equals("1")) {
                            if(sb.length() != 0) sb.append("、");
                            sb.append(tag.get("protectTagName"));
                        }
                    }
                }
            }

            if (powerInfoList!= null &&powerInfoAdapter!=null) {

                for (ArrayMap<String, String> item : powerInfoList) {
                    if (parameter.getName().equals(item.get("parameterName"))) {
                        item.put("parameterValue",parameter.getValue());
                    }
                }
            }
            // Every assist row must carry a switchType, and the children row must already hold a
            // Boolean groupButtonChecked, or the unboxing below fails.
            if (switchList != null && assistAdapter!=null) {
                for (ArrayMap<String, Object> item : switchList) {
                    if (parameter.getName().equals(item.get("groupButtonControlKey"))) {
                        item.put("groupButtonChecked", "1".equals(parameter.getValue()) ? true : false);
                    }
                    if (item.get("switchType").equals("SWITCH_TYPE_CONTROL_CHILDREN")) {
                        childrenChecked = (Boolean) item.get("groupButtonChecked");
                    }

                }
            }
        }
        if (assistAdapter != null) {
            assistAdapter.notifyDataSetChanged();
        }
        if (powerInfoAdapter != null) {
            powerInfoAdapter.notifyDataSetChanged();
        }
        if (sb.length() != 0){
            sb.append(getString(R.string.hardware_honyar_power_protect));
            protectTagView.setText(sb.toString());
            protectTagView.setVisibility(View.VISIBLE);
        } else if (protectReported) {
            protectTagView.setVisibility(View.GONE);
        }
        // The check is a substring test against the control-parameter name string, so any reported
        // name found inside it counts as an outlet value. Reports with null values are skipped.
        if(adapter!=null){
            String controlParameterName = SmartHomeDeviceUtil.getControlParameterName(controlModel, deviceTypeId);
            List<Parameter> updateParam = new ArrayList<Parameter>();
            if(list.size()>0){
                // Rebuilds the outlet list from config when a report arrives before any parameters
                // exist.
                if (parameters.size()==0) initControlParameters();
                for (Parameter param:list) {
                    if (controlParameterName.contains(param.getName()) && param.getValue()!=null) {
                        updateParam.add(param);
                    }
                }
            }
            // When the filtered report covers the same number of outlets, the report replaces the
            // list wholesale in its own order. Otherwise only matching name and index pairs are
            // updated. For example, a report with just s2 changes only s2.
            if (updateParam.size()==parameters.size() ){
                parameters.clear();
                parameters.addAll(updateParam);
            }
            else {
                for (int i = 0; i < parameters.size(); i++) {
                    Parameter parameter = parameters.get(i);
                    for (int j = 0; j < updateParam.size(); j++) {
                        Parameter updated = updateParam.get(j);
                        if (parameter.equalWithNameAndIndex(updated)) {
                            parameter.setValue(updated.getValue());
                            parameters.set(i, parameter);
                        }
                    }
                }
            }
            // Running adapter timers are cancelled and every timestamp is reset to 0 before new
            // data is handed over, so the two lists stay the same length.
            adapter.cancelTimers();
            parameterTimestamps.clear();
            for (int i = 0; i < parameters.size(); i++) {
                parameterTimestamps.add(i, 0L);
            }

            // The lock-aware setter is used only when assist switches exist, because only then can
            // childrenChecked have been read.
            if(assistAdapter!=null){
                adapter.setDataWithLock(parameters, parameterTimestamps,childrenChecked);
            }else  adapter.setData(parameters, parameterTimestamps);
            refreshHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Sorts the given list in place by numeric index, and indexes that fail to parse compare as
     * equal. For example, "2","1","x" can give "1","2" with "x" left in an order that depends on
     * the sort.
     */
    @Override
    public void showProperties(List<Property> list) {
        if (list == null) {
            return;
        }
        Collections.sort(list, new Comparator<Property>() {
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
        properties = list;
        adapter.setProperties(properties);
        refreshHandler.sendEmptyMessage(0);
    }

    @Override
    public void finishRefresh() {
        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
        }
    }

    @Override
    public void updateProperty(Property property) {
        // An indexed property replaces the stored one with the same index, or is appended if none
        // matches. A stored property with a null index makes equals throw, which is caught and
        // printed.
        if (!TextUtils.isEmpty(property.getIndex())) {//有索引
            try {
                String index = property.getIndex();
                int find = -1;
                if (properties == null) {
                    properties = new ArrayList<>();
                }
                if (properties.size() != 0) {
                    for (int i = 0; i < properties.size(); i++) {//当索引不为空的时候，直接按照索引查,找到就替换
                        if (properties.get(i).getIndex().equals(index)) {
                            find = i;
                            break;
                        }
                    }
                }
                if (find != -1) {
                    properties.set(find, property);
                } else properties.add(property);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An unindexed property is accepted only for a single outlet whose index is empty or
            // the literal "null". It replaces the first property, or becomes the first.
            if (parameters != null && parameters.size() == 1 && (TextUtils.isEmpty(parameters.get(0).getIndex()) || "null".equals(parameters.get(0).getIndex()))) {//当索引为空，并且属性列表中只有一个属性的时候，并且该属性的索引也为空，直接替换掉
                if (properties.size() == 0) {
                    properties.add(property);
                } else properties.set(0, property);
            }
        }
        adapter.setProperties(properties);
        refreshHandler.sendEmptyMessage(0);
    }

    /**
     * Keeps the first 10 characters and appends "..." when the name is longer. For example, a
     * 12-character name shows 10 characters plus "...". A null name throws.
     */
    public void updateTitle(String name) {
        if (name.length() > 10) {
            name = name.substring(0, 10) + "...";
        }
        titleView.setText(name);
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
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        // Adapter timers are cancelled here as well, so none keep running while the screen is not
        // visible.
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
        if (adapter != null) {
            adapter.cancelTimers();
        }
    }

    @Override
    public void showError3() {
        if (device.isConnected()) {
            rootLayout.setBackgroundResource(R.color.hardware_control_bg_device_open_green);
            offlineLayout.setVisibility(View.GONE);
            statusText.setText(getString(R.string.hardware_device_online));
            if(controlModel != null && controlModel.getControlParameter() != null && controlModel.getControlParameter().getImageHttpUrl() != null) {
                String imageUrl = ConfigUtils.getImageUrl(this, SmartHomeConstant.SM_CONTROL, controlModel.getControlParameter().getImageHttpUrl());
                Glide.with(this)
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.hardware_icon_socket)
                        .into(statusIcon);
            } else statusIcon.setImageResource(R.drawable.hardware_icon_socket);
        } else {
            rootLayout.setBackgroundResource(R.color.hardware_control_bg_device_disconnected);
            offlineLayout.setVisibility(View.VISIBLE);
            statusText.setText(getString(R.string.hardware_device_offline));
            statusIcon.setImageResource(R.drawable.hardware_multiple_switch_offline_guide_bg);
        }
    }
    /********************************************
     * 加载对话框
     ********************************************/
    public static DialogFragment createTipDialogFragment(boolean cancel, String str) {
        // Type 4 and tip_text are read by CommonDialogFragment from its arguments.
        Bundle b = new Bundle();
        b.putInt("type", 4);
        b.putString("tip_text", str);

        DialogFragment dialog = new CommonDialogFragment();
        dialog.setArguments(b);

        // 设置是否管用BACK键
        dialog.setCancelable(cancel);
        return dialog;
    }

    @Override
    public void hideProgress4() {
        // Clearing the reference makes the next showProgress4 build a new fragment rather than
        // reshow a dismissed one.
        if (loadingFragment != null && getFragmentManager() != null) {
            loadingFragment.dismissAllowingStateLoss();
            loadingFragment = null;
        }
    }

    @Override
    public void showProgress4() {
        // A fragment that is already showing is reused, and a stale fragment tagged "loading" is
        // removed before showing, so only one stays attached. Failures while showing are ignored.
        if (isFinishing()) return;
        if (loadingFragment == null) {
            loadingFragment = createTipDialogFragment(true, "");
        }
        if (loadingFragment != null && loadingFragment.getDialog() != null && loadingFragment.getDialog().isShowing()) {
            return;
        }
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
        } catch (Exception ignore) {
        }

    }

    @Override
    public void onItemClick2(View view, int position) {
        // A power-total row needs exactly two comma-separated keys. For example, "a,b" opens the
        // totals page with a and b, and any other count does nothing.
        ArrayMap<String, Object> switchData = switchList.get(position);
        switch ((String)switchData.get("switchType")) {
            case "SWITCH_TYPE_CONTROL_POWER_TOTAL":
                log.debug("--new socket model----onItemClick---SWITCH_TYPE_CONTROL_POWER_TOTAL----param :" );
                String buttonParameterName=(String)switchData.get("groupButtonControlKey");
                    if (!TextUtils.isEmpty(buttonParameterName)&&buttonParameterName.trim().split(",").length==2){
                        PublicPowerTotalActivity.start3(this,deviceId+"",buttonParameterName.trim().split(",")[0],buttonParameterName.trim().split(",")[1]);
                    }
                break;
            case "SWITCH_TYPE_CONTROL_CHILDREN":
            case "SWITCH_TYPE_CONTROL":
                if (soundPlayer != null) {
                    soundPlayer.playAndVibrate(false, 0L);
                }
                // The opposite of the row's current state is sent, so checked sends "0" and
                // unchecked sends "1". The row's flag is not flipped here; it changes when
                // showParameters receives the new value.
                boolean isCheck = (boolean)switchData.get("groupButtonChecked");
                Param param = new Param((String)switchData.get("groupButtonControlKey"), isCheck ? "0" : "1");
                log.debug("--new socket model----onItemClick---SWITCH_TYPE_CONTROL----param :" + param.toCommandString());
                presenter.sendCommand(deviceId, param.toCommandString());

                break;

            default:
                break;
        }
    }

}
