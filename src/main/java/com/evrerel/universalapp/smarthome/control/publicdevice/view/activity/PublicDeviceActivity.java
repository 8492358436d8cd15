/*
 * Shows the detail screen for one device chosen by intent extras. onCreate registers with
 * EventBus, then initData reads the extras, builds a PublicDevicePresenter and fetches the device;
 * with no device it finishes and returns before any view setup. findViews and initViewState then
 * bind the title, the online state, the history fragment and, when a control parameter exists, a
 * two-column scene switch grid. A public control parameter with a data key, two comma-separated
 * values and two descriptions turns the device icon into a two-state toggle: a tap sends the other
 * value through the presenter, and updateProtectionStatus maps reported values to text and
 * background. Online/offline push events and rule-list events arrive on the main thread, and the
 * EventBus registration is removed in finish and, if still present, in onDestroy.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.view.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.util.IconLoader;
import app.smarthome.util.SmartHomeUtil;
import app.smarthome.util.ConfigUtils;
import app.log2.TagLogger;
import app.log2.DisplayUtil;
import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.ItemClickListener;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.devicehistoryinfos.DeviceHistoryInfoFragment;
import com.evrerel.universalapp.smarthome.devices.security.PublicSecurityEquipmentView;
import com.evrerel.universalapp.smarthome.devices.security.SecurityDeviceManager;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.activity.RuleMainActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpRuleEditActivity;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.view.DividerGridItemDecoration;

import app.device.manager.SmartHomeDeviceManager;
import app.device.publicdevice.presenter.PublicDevicePresenter;
import app.smarthome.sceneswitch.SceneSwitchAdapter;
import app.rule.cron.CronHelper;

import base.annotation.NonNull3;
import ui.list.anim.ListItemAnimator;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公共设备详情界面
 */
public class PublicDeviceActivity extends ZBaseActivity implements View.OnClickListener,
        PublicSecurityEquipmentView, ItemClickListener {
    /**
     * Read from the "device.id" extra; used to build the presenter, match push events and look up
     * rules and triggers.
     */
    public String deviceId;
    /**
     * Read from the "history_type_id" extra and handed unchanged to the history fragment.
     */
    private HistoryInfoType historyType;
    private static final TagLogger LOGGER = TagLogger.getLogger(PublicDeviceActivity.class.getSimpleName());

    private RelativeLayout titleLayout;
    private ImageView backView;
    private TextView titleText;
    private ImageView moreView;
    private ImageView deviceImage;
    private ImageView loadingBgView;
    /**
     * Stays null until startRotateAnimation runs.
     */
    private ObjectAnimator rotateAnimator = null;
    private ImageView circleBgView;
    private TextView statusText;

    /**
     * Device returned by the presenter; when it is null, onCreate stops before any view is bound.
     */
    private SmartHomeDevice device;
    private SecurityDeviceManager deviceController;
    /**
     * When true and the device is offline, the status shows the initializing text instead of the
     * offline state; both start helpers put false.
     */
    private boolean isNew = false;

    private ControlModel controlModel;
    private RelativeLayout iconArea;
    /**
     * Parameter key of the two-state toggle; an empty key disables the toggle, since
     * sendControlCommand and updateProtectionStatus return early on it.
     */
    private String dataKey = "";
    /**
     * Last known value for dataKey, compared against dataValues[0] to choose the status text and
     * the value to send.
     */
    private String currentValue = "";
    /**
     * Exactly two entries whenever dataKey is non-empty; dataDescs[i] describes dataValues[i].
     */
    private String[] dataValues;
    private String[] dataDescs;

    private RelativeLayout  sceneControlLayout;
    private RecyclerView sceneSwitchRv;
    private SceneSwitchAdapter sceneSwitchAdapter;
    /**
     * Created anew on each showSceneSwitchDialog call; null until the first call.
     */
    private Dialog dialog;

    private RelativeLayout switchLayout;

    private TextView switchNameText;

    public int deviceTypeId;

    /**
     * Static accessor for the activity's scene switch dialog; returns null before the dialog has
     * been opened.
     */
    public static Dialog getDialog(PublicDeviceActivity activity){
        return activity.dialog;
    }


    /**
     * Selects which history list the embedded history fragment shows.
     */
    public enum HistoryInfoType {
        DEVICE_HISTORY,
        ALARM_HISTORY
    }

    /**
     * Passes a control model, so onCreate takes the animation flag and the toggle settings from
     * its public control parameter.
     */
    public static void startWithModel(Context context, String deviceId, int deviceTypeId, HistoryInfoType historyType, ControlModel controlModel) {
        Intent i = new Intent(context, PublicDeviceActivity.class);
        i.putExtra("device.id", deviceId);
        i.putExtra("device.type.id", deviceTypeId);
        i.putExtra("history_type_id", historyType);
        i.putExtra("device.control.mode", controlModel);
        i.putExtra("is_new", false);
        context.startActivity(i);
    }

    /**
     * Passes no control model, so only the has_animator extra decides the rotation, and dataKey
     * stays empty, leaving the toggle disabled.
     */
    public static void startWithAnimator(Context context, String deviceId, int deviceTypeId, HistoryInfoType historyType, boolean hasAnimator) {
        Intent i = new Intent(context, PublicDeviceActivity.class);
        i.putExtra("device.id", deviceId);
        i.putExtra("device.type.id", deviceTypeId);
        i.putExtra("history_type_id", historyType);
        i.putExtra("has_animator", hasAnimator);
        i.putExtra("is_new", false);
        context.startActivity(i);
    }

    /**
     * Rotates counterclockwise from 0 to -360 degrees in 2 s per cycle; a repeat count of 100
     * gives 101 cycles, about 202 s, each decelerating.
     */
    private void startRotateAnimation(View view) {
        rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, -360f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatCount(100);
        rotateAnimator.setInterpolator(new DecelerateInterpolator());
        rotateAnimator.start();
    }

    /**
     * Static bridge to the private openRuleEditor, called from the anonymous callback in
     * onItemClick.
     */
    public static void openRuleEditorFrom(PublicDeviceActivity context, String value, Bundle bundle){
        context.openRuleEditor(value,bundle);
    }

    /**
     * When CronHelper already finds a rule triggered by this device and value, the rule list opens
     * with the bundle; otherwise the stored trigger for that value opens in the editor, and
     * nothing opens when no trigger exists.
     */
    private void openRuleEditor(String value, Bundle bundle){
        if(CronHelper.getInstance().isDeviceTriggerInRules(deviceId,"","",value)){
            RuleMainActivity.startWithExtras(this,deviceId,deviceTypeId,bundle);
        }else{
            TriggerSp trigger = RulesManagerSp.getInstance().getDeviceTrigger(deviceId,"","",value);
            if(trigger != null){
                SpRuleEditActivity.startWithTrigger(this,trigger);
            }

        }
    }


    /**
     * State 2 picks the close icon fields and any other state the on fields. A named drawable
     * wins; failing that, a non-empty URL is loaded with Glide; failing both, IconLoader supplies
     * the type icon. Example: state 1 with an empty on icon id and on URL "x.png" loads the
     * resolved URL with Glide.
     */
    private void loadIconImage(ControlModel model, ImageView view, int state){
        int res = 0;
        String url = "";
        if (model != null && model.getPublicControlParameter() != null) {
            String resource = "";
            if (state == 2) {
                resource = model.getPublicControlParameter().getCloseIconId();
                url = model.getPublicControlParameter().getCloseIconUrl();
            } else {
                resource = model.getPublicControlParameter().getOnIconId();
                url = model.getPublicControlParameter().getOnIconUrl();
            }
            if (!TextUtils.isEmpty(resource)) {
                // getIdentifier returns 0 when no drawable has that name, which falls through to
                // the URL branch.
                res = this.mContext.getResources().getIdentifier(resource, "drawable", "com.evrerel.universalapp");
            }
            if (res == 0) {
                if (!TextUtils.isEmpty(url)) {
                    url = ConfigUtils.getImageUrl(mContext, SmartHomeConstant.SM_CONTROL, url);
                    Glide.with(mContext)
                            .load(url)
                            .placeholder(AppResources.ColorRes.hardware_cor2)
                            .error(AppResources.ColorRes.hardware_cor2)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(view);
                    // Returning here keeps setImageResource below from replacing the image Glide
                    // is loading.
                    return;
                }
                res = IconLoader.getHardwareIcon(deviceTypeId, state);
            }
        } else {
            res = IconLoader.getHardwareIcon(deviceTypeId, state);
        }
        view.setImageResource(res);
    }

    private void setTitleText(String text) {
        titleText.setText(text);
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_public_device;
    }

    @Override
    public void onCreate(@NonNull3 Bundle savedInstanceState) {
        // Registration comes before initData, whose finish() call on a missing device unregisters
        // again.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initData();
        if (device == null) {
            // Views are never looked up in this case, so no code below touches them.
            return;
        }
        findViews();
        initViewState();
        if (controlModel != null && controlModel.getPublicControlParameter() != null) {
            if (controlModel.getPublicControlParameter().isShowAnimator()) {
                startRotateAnimation(loadingBgView);
            }
            dataKey = controlModel.getPublicControlParameter().getDataKey();
            String dataValue = controlModel.getPublicControlParameter().getDataValue();
            if (!TextUtils.isEmpty(dataValue)) {
                dataValues = dataValue.split(",");
            }
            // The toggle needs exactly two values: "0,1" splits into ["0","1"], while "0" or
            // "0,1,2" clears dataKey.
            if (dataValues == null || dataValues.length != 2) {
                dataKey = "";
            }
            String dataDesc = controlModel.getPublicControlParameter().getDataDesc();
            if (!TextUtils.isEmpty(dataDesc)) {
                dataDescs = dataDesc.split(",");
            }
            // Descriptions must also split into exactly two parts, or the toggle is disabled.
            if (dataDescs == null || dataDescs.length != 2) {
                dataKey = "";
            }
        } else {
            // Without a public control parameter, only the launch extra decides whether the
            // loading ring spins.
            if (getIntent().getBooleanExtra("has_animator", false)) {
                startRotateAnimation(loadingBgView);
            }
        }
        // initViewState has already run with an empty currentValue, so the generic online text is
        // shown until updateProtectionStatus is called.
        if (!TextUtils.isEmpty(dataKey)) {
            // 请求当前状态码
            currentValue = device.getParameterValue(dataKey);
            // Asks the presenter to refresh this device's state.
            deviceController.refreshDevice(deviceId);
            if (TextUtils.isEmpty(currentValue)) {
                // With no reported value, the first value is assumed, so the first tap sends
                // dataValues[1].
                currentValue = dataValues[0];
            }
        }

    }

    @Override
    public void initViewsAndEvents() {

    }

    @Override
    public void getBundleExtras(Bundle extras) {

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

    /**
     * Only RESULT_OK replies to request 7501, the code used for AboutSensorActivity in onClick,
     * are handled; the new name is set without the 10-character truncation, and a "delete" extra
     * equal to "delete" closes the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 7501:
                String newName = data.getStringExtra("new.name");
                setTitleText(newName);
                String delete = data.getStringExtra("delete");
                if (null != delete && delete.equals("delete")) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == AppResources.IdRes.public_iv) {
            sendControlCommand();
        }else if(v.getId() == AppResources.IdRes.image_title_back){
          finish();
        }else if(v.getId() == AppResources.IdRes.image_title_more){
            AboutSensorActivity.startForResult(this, deviceId, 7501);
        } else if (v.getId() == AppResources.IdRes.layout_device_switch) {
            showSceneSwitchDialog();
        }
    }



    @Override
    public void updateDeviceInfo(String value) {

    }

    /**
     * Online uses the on drawables and icon state 1, showing generic online text when no value is
     * known and the mapped description otherwise; offline uses the close drawables and icon state
     * 2.
     */
    public void updateOnlineState(boolean online) {
        if (online) {
            circleBgView.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hardware_sensor_icon_on));
            loadIconImage(controlModel, deviceImage, 1);
            if (TextUtils.isEmpty(currentValue)) {
                statusText.setText(AppResources.StringRes.hardware_device_online);
                iconArea.setBackgroundResource(AppResources.ColorRes.hardware_control_bg_device_open_green);
            } else {
                updateProtectionStatus(currentValue);
            }

        } else {
            statusText.setText(AppResources.StringRes.hardware_device_offline);
            iconArea.setBackgroundResource(AppResources.ColorRes.hardware_control_bg_device_disconnected);
            circleBgView.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hardware_sensor_icon_close));
            loadIconImage(controlModel, deviceImage, 2);

        }
    }

    @Override
    public void updateProtectionStatus(String value) {
        currentValue = value;
        if (TextUtils.isEmpty(dataKey)) {
            return;
        }
        if (!device.isConnected()) {
            return;
        }
        // Only an exact match with dataValues[0] gets the first description and green background;
        // any other value, e.g. "1" with values "0,1", gets dataDescs[1].
        if (value.equals(dataValues[0])) {
            statusText.setText(dataDescs[0]);
            iconArea.setBackgroundResource(AppResources.ColorRes.hardware_control_bg_device_open_green);
        } else {
            statusText.setText(dataDescs[1]);
            iconArea.setBackgroundResource(AppResources.ColorRes.hardware_control_bg_device_disconnected);
        }
    }

    @Override
    public void updateLinkState(String value) {

    }

    @Override
    public void updateBatteryLevel(String value) {

    }

    @Override
    public void updateVoltageState(String value) {

    }

    @Override
    public void updatePhysicalState(String value) {

    }

    @Override
    public void updateSignalLevel(String value) {

    }

    @Override
    public void showToast(String result) {
        SmartHomeUtil.showToast(result);
    }


    /**
     * Titles longer than 10 characters keep their first 10 characters plus "...", so a
     * 12-character name shows 10 characters and an ellipsis.
     */
    public void setDescription(String description) {
        if (description.length() > 10) {
            description = description.substring(0, 10) + "...";
        }
        titleText.setText(description);
    }

    /**
     * Sends dataValues[1] when currentValue equals dataValues[0], otherwise dataValues[0];
     * currentValue itself is not changed here.
     */
    public void sendControlCommand() {
        if (TextUtils.isEmpty(dataKey)) {
            return;
        }
        deviceController.setDeviceProperty(deviceId, dataKey, currentValue.equals(dataValues[0]) ? dataValues[1] : dataValues[0]);
    }

    /**
     * Unregistering here means onDestroy must check isRegistered before unregistering again.
     */
    @Override
    public void finish() {
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Any rule-list event refetches the user's rules, with no callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetRuleList ruleListEvent) {

        if(ruleListEvent != null){
            RulesManagerSp.getInstance().fetchUserRules(null);
        }
    }

    /**
     * Events for other devices are ignored, and so are events for a device missing from the cache;
     * the local device variable shadows the field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent pushEvent) {
        boolean online = pushEvent.isOnline();
        String id = pushEvent.getDeviceId();

        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(id)) {
            final SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
            if (device != null) {
                device.setConnected(online);
                updateOnlineState(online);
            }
        }

    }

    /**
     * Must run before initViewState, which dereferences these views; the back, title and more
     * views are found inside the title layout.
     */
    private void findViews() {
        titleLayout = findViewById(AppResources.IdRes.layout_device_detail_title);
        backView = titleLayout.findViewById(AppResources.IdRes.image_title_back);
        titleText = titleLayout.findViewById(AppResources.IdRes.text_title_title);
        moreView = titleLayout.findViewById(AppResources.IdRes.image_title_more);
        deviceImage = findViewById(AppResources.IdRes.public_iv);
        loadingBgView = findViewById(AppResources.IdRes.public_loading_bg_iv);
        circleBgView = findViewById(AppResources.IdRes.public_circle_bg_iv);
        statusText = findViewById(AppResources.IdRes.text_device_status);
        TextView situationView = findViewById(AppResources.IdRes.tv_device_situation);
        iconArea     = findViewById(AppResources.IdRes.image_device_icon_area);
        sceneControlLayout = findViewById(AppResources.IdRes.rl_scene_control);
        sceneSwitchRv = findViewById(AppResources.IdRes.scene_switch_rv);
        switchLayout = findViewById(AppResources.IdRes.layout_device_switch);
        switchNameText = findViewById(AppResources.IdRes.tv_switch_name);
    }



    /**
     * Shows a full-width dialog anchored to the bottom of the window, with a title, key-location
     * tips and a cancel button.
     */
    private void showSceneSwitchDialog() {
        dialog = new Dialog(this, AppResources.StyleRes.dialog_noframe);
        dialog.setContentView(AppResources.LayoutRes.hardware_dialog_scene_switc);


        // 设置window属性
        dialog.getWindow().setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
        WindowManager.LayoutParams a = dialog.getWindow().getAttributes();
        a.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // With full width and bottom gravity the dialog sits along the bottom edge.
        a.height = WindowManager.LayoutParams.WRAP_CONTENT;
        a.gravity = Gravity.BOTTOM;

        dialog.getWindow().setAttributes(a);

        TextView tv = (TextView) dialog.findViewById(AppResources.IdRes.dialog_camera_ensure_title);
        tv.setText(getString(AppResources.StringRes.hardware_device_switch_layout));

        TextView dialog_camera_ensure_tips = (TextView) dialog.findViewById(AppResources.IdRes.dialog_camera_ensure_tips);

        // Falls back to the default tip string when there is no control model or the model has no
        // tips.
        dialog_camera_ensure_tips.setText(controlModel != null && controlModel.getControlParameter().getKeyLocationTips() != null ? controlModel.getControlParameter().getKeyLocationTips() : getString(AppResources.StringRes.hardware_device_switch_key_layout));

        TextView cancel = (TextView) dialog.findViewById(AppResources.IdRes.dialog_camera_ensure_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView retry = (TextView) dialog.findViewById(AppResources.IdRes.dialog_camera_ensure_retry);
        // Only cancel is offered; the retry button is hidden.
        retry.setVisibility(View.GONE);

        ImageView dialog_iv = (ImageView) dialog.findViewById(AppResources.IdRes.img_camera_dialog_ensure);

        String url = "";

        if (controlModel != null && controlModel.getControlParameter().getImageHttpUrl() != null) {
            url = controlModel.getControlParameter().getImageHttpUrl();
        }


        String picUrl = ConfigUtils.getImageUrl(this, SmartHomeConstant.SM_CONTROL, url);

        if (!TextUtils.isEmpty(picUrl)) {
            TagLogger.getLogger("TipAdapter").debug("tester picUrl=" + picUrl);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());


        }


        dialog.show();
    }






    /**
     * Title falls back to a default string when the device has no description; longer descriptions
     * go through setDescription.
     */
    private void initViewState() {
        backView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        deviceImage.setOnClickListener(this);


        if (TextUtils.isEmpty(device.getDesc())) {
            titleText.setText(getString(AppResources.StringRes.hardware_smart_device));
        } else {
            setDescription(device.getDesc());
        }

        if (device.isConnected()) {
            updateOnlineState(true);
        } else {
            // A new device that is still offline shows the initializing text, leaving the icons
            // untouched.
            if (isNew) {
                statusText.setText(AppResources.StringRes.hardware_being_init);
            } else {
                updateOnlineState(false);
            }
        }

        // After recreation the fragment manager restores the fragment, so this check stops a
        // second copy being added.
        if (getFragmentManager().findFragmentById(AppResources.IdRes.container_device_history_infos) == null) {
            DeviceHistoryInfoFragment fragment = DeviceHistoryInfoFragment.newInstance(deviceId, deviceTypeId, false, historyType);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(AppResources.IdRes.container_device_history_infos, fragment);
            fragmentTransaction.commit();
        }

        // A control parameter replaces the icon area with the scene switch grid.
        if(controlModel != null && controlModel.getControlParameter() != null ){
            sceneControlLayout.setVisibility(View.VISIBLE);
            iconArea.setVisibility(View.GONE);
            // Copies the title after any truncation by setDescription.
            switchNameText.setText(titleText.getText().toString());
            sceneSwitchAdapter = new SceneSwitchAdapter(this,controlModel);
            sceneSwitchRv.setItemAnimator(new ListItemAnimator());
            sceneSwitchRv.addItemDecoration(
                    new DividerGridItemDecoration(this, DisplayUtil.dpToPx(this, 8f), AppResources.ColorRes.transparent));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            sceneSwitchRv.setLayoutManager(gridLayoutManager);
            sceneSwitchRv.setAdapter(sceneSwitchAdapter);
            // Switch items are editable only while the device is connected.
            sceneSwitchAdapter.setEditable(device.isConnected());
            sceneSwitchAdapter.notifyDataSetChanged();
            switchLayout.setOnClickListener(this);
            sceneSwitchAdapter.setListener(this);
            if(device.isConnected()){
                sceneControlLayout.setBackgroundResource(AppResources.ColorRes.hardware_control_bg_device_open_green);

            }else{
                sceneControlLayout.setBackgroundResource(AppResources.ColorRes.hardware_control_bg_device_closed);
            }
        }

    }

    /**
     * Full-width commas are turned into ASCII commas before splitting, so "a，b,c" at position 1
     * yields "b"; a null or empty parameter value yields "".
     */
    private String getSwitchValue(int position) {
        String pv = "";
        MultipleSwitchControlParameter controlParameter = controlModel.getControlParameter();
        if (controlParameter != null) {
            if (controlParameter.getParameterValue() != null && controlParameter.getParameterValue().length() > 0) {
                pv = controlParameter.getParameterValue();
                pv = pv.replace("，", ",");
                List<String> values = Arrays.asList(pv.split(","));
                TagLogger.getLogger("SceneSwitchActivity").debug("s = " + pv);
                TagLogger.getLogger("SceneSwitchActivity").debug("values = " + values);
                TagLogger.getLogger("SceneSwitchActivity").debug("size = " + values.size());
                return values.get(position);
            }
        }
        return pv;
    }


    /**
     * Without an intent a toast is shown; without a matching device the screen finishes too, and
     * onCreate then stops on the null device. Missing type id defaults to 0.
     */
    private void initData() {
        if (getIntent() != null) {
            deviceId = getIntent().getStringExtra("device.id");
            deviceTypeId = getIntent().getIntExtra("device.type.id", 0);
            historyType = (HistoryInfoType) getIntent().getSerializableExtra("history_type_id");
            controlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
            // The presenter gets this activity as its view and the control model, which may be
            // null.
            deviceController = new PublicDevicePresenter(this, deviceId, this.controlModel);
            device = deviceController.getDevice(deviceId);
            isNew = getIntent().getBooleanExtra("is_new", false);
            if (device != null) {
                return;
            }
        } else {
            showToast("nullDevice");
        }
        finish();
    }

    /**
     * Rule editing is offered only for devices that are not shared; obj is cast to String for the
     * "keyName" extra.
     */
    @Override
    public void onItemClick(View view, int pos, Object obj) {
        final String value = getSwitchValue(pos);
        final Bundle bundle = new Bundle();
        bundle.putString("value",value);
        bundle.putString("keyName",(String)obj);
        if(device != null && !device.isShared()){
            // With triggers already cached for this device, the editor opens at once; otherwise
            // rule conditions are fetched first and the editor opens only on success.
            if(RulesManagerSp.getInstance().getTriggersByDevice(deviceId).size() > 0){
                openRuleEditor(value,bundle);

            }else{
                RulesManagerSp.getInstance().fetchRuleConditions(new RulesManagerSp.StatusCallback() {
                    @Override
                    public String onSuccess(String data) {
                        openRuleEditorFrom(PublicDeviceActivity.this,value,bundle);
                        return null;
                    }
                    @Override
                    public String onFailure(String data) {
                        return null;
                    }
                });
            }

        }

    }
}
