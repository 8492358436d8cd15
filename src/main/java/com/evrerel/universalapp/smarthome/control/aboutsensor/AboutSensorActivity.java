/*
 * Shows a detail screen for one cached smart-home device, named by the "device.id" intent extra,
 * where the user can rename, delete or unshare it, pick its room, copy its id and open extra lock
 * functions. onCreate looks the device up in the SmartHomeDeviceManager cache and finishes at once
 * if it is absent. Otherwise it builds the presenter, sets up views from AppConfig flags, the
 * device type and the optional list of AdditionalFunction keys, and then starts the presenter. The
 * view-interface methods update views and the fields deviceName, ownerTag and deleteFlag. Those
 * fields decide the delete dialog's wording and the result intent returned to the caller.
 */
package com.evrerel.universalapp.smarthome.control.aboutsensor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.base.R;
import app.config3.AppConfig;
import app.smarthome.control3.DeviceConfigManager;
import app.device.manager.SmartHomeDeviceManager;
import app.hardware.check.DeviceTypeCache;
import app.lock.history.LockHistoryHelper;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.lock.usermanagement.LockUserManagementActivity;
import com.evrerel.universalapp.smarthome.devices.lock.usermanagementnjwl.LockUserManagementActivityNJWL;
import com.evrerel.universalapp.smarthome.hjkh.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.room.view.RoomChooseActivity;
import com.evrerel.universalapp.smarthome.rule.activity.RuleMainActivity;
import com.evrerel.universalapp.smarthome.util.PopUpWindowFactory;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutSensorActivity extends ZBaseActivity implements AboutSensorView {

    static {
        TagLogger.getLogger(AboutSensorActivity.class.getSimpleName());
    }

    // views
    private TextView titleView;

    private ImageView backButton;

    private TextView sensorNameView;

    private TextView sensorIdView;
    private TextView simIdView;
    private View simIdLayout;

    private TextView roomView;
    private RelativeLayout roomLayout;

    private View shareLayout;
    private View shareLineView;

    private Button launchButton;
    private Button closeButton;
    private Button deleteButton;

    private View renameLayout;
    private TextView sharedFromView;

    private TextView firmwareView;

    /**
     * Delete confirmation dialog, rebuilt on every showDeleteDialog call; the field keeps the
     * latest one so the click handlers and getDialog can reach it.
     */
    private Dialog dialog;

    // logic
    private SmartHomeDevice device;
    /**
     * Full, untruncated name from the last setName call; it becomes the "new.name" result extra
     * and prefills the rename popup.
     */
    private String deviceName;
    /**
     * Value for the "delete" result extra, set by showMessage; it starts empty and is cleared
     * again once finishWithResult has copied it.
     */
    private String deleteFlag = "";
    /**
     * Progress popup from the latest showStatus call, kept so dismissPopup can close it.
     */
    private PopupWindow popupWindow;

    private AboutSensorPresenter presenter;

    /**
     * Optional features to show, read from the "additional.functions" extra; never null after
     * onCreate's null check.
     */
    private ArrayList<AdditionalFunction> additionalFunctions;

    /**
     * ownerTag starts as an empty string so the equals check in showDeleteDialog cannot meet null;
     * "owner" switches the dialog to owner wording. firmwareVersion comes from the "softVersion"
     * parameter or from showFirmwareVersion.
     */
    private String deviceId, firmwareVersion, ownerTag = "";
    /**
     * From the "experience_mode" extra, default 0; a value of 1 turns delete and rename into a
     * toast.
     */
    private int experienceMode;
    /**
     * Copied from device.isShared() in onCreate; it makes the delete dialog call cancelShare
     * instead of deleteDevice.
     */
    private boolean shared = false;

    private ControlModel controlModel;

    /**
     * These static accessors read or act on a given instance's private state; SensorClickListener
     * goes through getExperienceMode, openDeleteDialog, getDeviceName, checkNameAvailable and
     * getDevice.
     */
    public static String getDeviceId(AboutSensorActivity activity){
        return activity.deviceId;
    }

    /**
     * Started for a result so that the caller receives the "new.name" and "delete" extras set by
     * finishWithResult or onDeleteSuccess.
     */
    public static void startForResult(Activity activity, String deviceId, int requestCode) {
        Intent intent = new Intent(activity, AboutSensorActivity.class);
        intent.putExtra("device.id", deviceId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The list travels as a Serializable extra, so any value inside an AdditionalFunction must be
     * serializable as well.
     */
    public static void startWithFunctions(Activity activity, String deviceId,
                                          int requestCode, ArrayList<AdditionalFunction> additionalFunctions) {
        Intent intent = new Intent(activity, AboutSensorActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("additional.functions", additionalFunctions);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain start with no request code, so the result extras set on finishing do not reach the
     * caller.
     */
    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, AboutSensorActivity.class);
        intent.putExtra("device.id", deviceId);
        context.startActivity(intent);
    }

    public static boolean checkNameAvailable(AboutSensorActivity activity, String name){
        return activity.isNameAvailable(name);
    }

    public static SmartHomeDevice getDevice(AboutSensorActivity activity){ return activity.device; }

    public static boolean isSharedDevice(AboutSensorActivity activity){ return activity.shared; }

    public static AboutSensorPresenter getPresenter(AboutSensorActivity activity){ return activity.presenter; }

    public static Dialog getDialog(AboutSensorActivity activity){ return activity.dialog; }

    public static int getExperienceMode(AboutSensorActivity activity){
        return activity.experienceMode;
    }

    public static void openDeleteDialog(AboutSensorActivity activity){
        activity.showDeleteDialog();
    }

    public static String getDeviceName(AboutSensorActivity activity) {
        return activity.deviceName;
    }

    /**
     * Key/value entry naming an optional feature. onCreate switches only on the key, so the value
     * is carried but never read here. The key must not be null, because a switch on a null String
     * throws NullPointerException.
     */
    public static class AdditionalFunction<T> implements Serializable {
        private String key;

        private T value;

        public AdditionalFunction() {
        }

        public AdditionalFunction(String key, T value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public T getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(T value) {
            this.value = value;
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_about_sensor;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {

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
    public String getStringById(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Back goes through finishWithResult instead of a bare finish, so the caller still gets the
     * name and delete extras.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getStringExtra("device.id");
        experienceMode = getIntent().getIntExtra("experience_mode", 0);
        // Unchecked cast; the result is null when the extra is absent, which the check below
        // replaces with an empty list.
        additionalFunctions = (ArrayList<AdditionalFunction>) getIntent().getSerializableExtra(
                "additional.functions");
        SmartHomeDeviceManager manager = SmartHomeDeviceManager.getInstance();
        device = experienceMode == 1
                ? SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId)
                : manager.findDeviceInCache(deviceId);

        // When the id is not cached, nothing below runs and presenter stays null, which is why
        // onStart checks it before use.
        if (device == null) {
            finish();
            return;
        }
        // The control model is looked up by the device type id as a string and may be null; the
        // lock-specific setup below requires it.
        controlModel = DeviceConfigManager.getInstance().getControlModel(String.valueOf(device.getDeviceTypeId()));
        presenter = new app.sensor.settings.AboutSensorPresenter(AboutSensorActivity.this, manager, device, controlModel);

        // This first pass shows the delete button only when autoLoginEnabled is set; the end of
        // onCreate can set it visible again.
        deleteButton = (Button) findViewById(R.id.btn_delete_sensor);
        if (AppConfig.autoLoginEnabled)
            deleteButton.setVisibility(View.VISIBLE);
        else
            deleteButton.setVisibility(View.INVISIBLE);

        // Normalised to an empty list so the size checks and the loop below never meet null.
        if (additionalFunctions == null) {
            additionalFunctions = new ArrayList<>();
        }
        simIdLayout = findViewById(R.id.rl_iot_sim_id);
        simIdView = (TextView) findViewById(R.id.text_iot_sim_id);
        DeviceTypeCache deviceTypeCache = DeviceTypeCache.getInstance();
        SmartHomeDeviceType deviceType = deviceTypeCache.getDeviceTypeById(device.getDeviceTypeId());
        // For subCategoryId "30", a caller that passed no functions gets a default
        // "additional.function.warning.setup" entry, unless the control type is 14 or the type id
        // is 500672. The SIM id row is shown and its value handed to presenter.onDataLoaded only
        // when the lock XML parameter carries a non-empty IoT SIM id.
        if (deviceType != null) {
            String subCategoryId = deviceType.getAttributeValue("subCategoryId");
            if ("30".equals(subCategoryId)) {
                if(controlModel != null){
                    if (additionalFunctions.size() == 0 && 14 != controlModel.getControlType()) {
                        if(500672 != deviceType.getId()){
                            additionalFunctions.add(new AdditionalFunction("additional.function.warning.setup", null));
                        }
                    }
                    if (controlModel.getLockControlXmlParam() != null) {
                        String iotParam = controlModel.getLockControlXmlParam().getIoTsimIDParam();
                        if (!TextUtils.isEmpty(iotParam)) {
                            simIdLayout.setVisibility(View.VISIBLE);
                            presenter.onDataLoaded(iotParam);
                        } else {
                            simIdLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        View userManagement = findViewById(R.id.lock_function_user_management);
        TextView userManagementTitle = (TextView) findViewById(R.id.lock_function_lock_user_management_title);

        // Each recognised key reveals and wires its row; unknown keys fall through the switch and
        // change nothing.
        if(additionalFunctions.size() > 0){
            for (AdditionalFunction function : additionalFunctions) {

                switch (function.getKey()) {
                    case "additional.function.user.management":
                        userManagementTitle.setText(R.string.hardware_lock_user_management_title);
                        userManagement.setVisibility(View.VISIBLE);
                        userManagement.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LockUserManagementActivity.start(AboutSensorActivity.this, deviceId);
                            }
                        });
                        break;

                    case "additional.function.user.management.njwl":
                        userManagementTitle.setText(R.string.hardware_user_managment);
                        userManagement.setVisibility(View.VISIBLE);
                        userManagement.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LockUserManagementActivityNJWL.start(AboutSensorActivity.this, deviceId);
                            }
                        });
                        break;

                    // These two keys are accepted but wire no view in this screen.
                    case "additional.function.setup.buckle":

                        break;

                    case "additional.function.warning.setup":

                        break;

                    case "additional.function.customer.service":
                        findViewById(R.id.lock_function_customer_service).setVisibility(View.VISIBLE);
                        findViewById(R.id.lock_function_customer_service).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LockHistoryHelper.openHelpPage(AboutSensorActivity.this, device.getDeviceTypeId());
                            }
                        });
                        break;

                    case "additional.function.smart.scene":
                        findViewById(R.id.lock_function_smart_scene).setVisibility(View.VISIBLE);
                        findViewById(R.id.lock_function_smart_scene).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RuleMainActivity.startForDevice(AboutSensorActivity.this,device.getId(),device.getDeviceTypeId());
                            }
                        });
                        break;
                }
            }
        }
        backButton = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        titleView = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        sensorNameView = (TextView) findViewById(R.id.tv_sensor_name);

        roomLayout = (RelativeLayout) findViewById(R.id.layout_sensor_room);
        roomView = (TextView) findViewById(R.id.tv_sensor_room);
        sensorIdView = (TextView) findViewById(R.id.tv_sensor_id);
        RelativeLayout sensorIdLayout = (RelativeLayout) findViewById(R.id.rl_sensor_id);
        TextView sensorModel = (TextView) findViewById(R.id.tv_sensor_model);
        launchButton = (Button) findViewById(R.id.btn_launch_device);
        closeButton = (Button) findViewById(R.id.btn_close_device);
        renameLayout = findViewById(R.id.layout_sensor_rename);
        firmwareView = (TextView) findViewById(R.id.text_firmware_version);
        // A missing "softVersion" parameter leaves an empty version. An empty or missing version
        // hands the device id to presenter.onFailure, and showFirmwareVersion stores and shows any
        // version that arrives later.
        if(device!=null){
            if (device.getParameters() != null) {
                firmwareVersion = device.getParametersMap().get("softVersion") == null ? "" : device.getParametersMap().get("softVersion").getValue();
            }
        }
        if (TextUtils.isEmpty(firmwareVersion)) {
            if(device!=null)
                presenter.onFailure(device.getId());
        }

        shared = device.isShared();
        shareLayout = findViewById(R.id.view_share_device);
        sharedFromView = (TextView) findViewById(R.id.text_shared_from);
        shareLineView = findViewById(R.id.view_share_device_line);
        // Sharing rows apply only in strictMode for shareable types: a shared device calls
        // presenter.onStop and relabels delete as cancel share, and an owned one gets the
        // share-link row and ownerTag "owner".
        if (AppConfig.strictMode && ShareDeviceManager.getInstance().isShareable(device.getDeviceTypeId())) {
            if (device.isShared()) {
                presenter.onStop();
                deleteButton.setText(R.string.hardware_cancel_share);
            } else {
                showSharedOwner("owner");
            }
        }

        // One listener serves every button and routes by view id; launch and close begin disabled.
        final SensorClickListener sensorClickListener = new SensorClickListener();
        launchButton.setOnClickListener(sensorClickListener);
        launchButton.setEnabled(false);
        closeButton.setEnabled(false);
        closeButton.setOnClickListener(sensorClickListener);
        deleteButton.setOnClickListener(sensorClickListener);
        renameLayout.setOnClickListener(sensorClickListener);
        sensorIdView.setOnClickListener(sensorClickListener);
        // Copies the full deviceId field rather than the on-screen text, which setDeviceIdText may
        // have cut to 30 characters; returning false leaves the event unconsumed.
        sensorIdView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("id", deviceId);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.showShortToastRes(R.string.hardware_updating_copy_success);
                return false;
            }
        });

        // The room row is hidden for devices RoomDevicesManager treats as room-less, or when
        // logEnabled is off. Choosing a room happens in RoomChooseActivity, and onResume refreshes
        // the label on return.
        if (RoomDevicesManager.getInstance().isNoRoomDevice(device) || !AppConfig.logEnabled) {
            roomLayout.setVisibility(View.GONE);
        } else {
            roomLayout.setVisibility(View.VISIBLE);
        }
        roomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutSensorActivity.this, RoomChooseActivity.class);
                intent.putExtra("device.id", deviceId);
                AboutSensorActivity.this.startActivity(intent);
            }
        });

        // Only owned devices load their type asynchronously; DeviceTypeCallback then shows or
        // hides the reconnect button on the main thread, and shared devices never show it.
        View recoveryView = findViewById(R.id.btn_reconnect_device);
        {
            if (!device.isShared()) {
                DeviceTypeCache.getInstance().loadDeviceType(device.getDeviceTypeId(), new DeviceTypeCallback(this, recoveryView, sensorClickListener));
            } else
                recoveryView.setVisibility(View.GONE);
        }


        // The presenter starts first, then the id and name views are filled; an empty description
        // shows as a blank name.
        if (device != null) {
            presenter.start();
            presenter.onMessage(device.getId());
            setDeviceIdText(device.getId());
            if (TextUtils.isEmpty(device.getDesc())) {
                setName("");
            } else {
                setName(device.getDesc());
            }
            // With autoLoginEnabled, the delete button is shown for devices without a proxy id or
            // from a gateway factory.
            if(AppConfig.autoLoginEnabled){
                if (TextUtils.isEmpty(device.getProxyId()) || device.getProxyId() == null || isGatewayFactory()){
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    /**
     * True when the factory string for the device type matches one of seven listed identifiers;
     * calling equals on the constants keeps a null factory false.
     */
    private boolean isGatewayFactory() {
        String deviceFactory = SmartHomeDeviceUtil.getDeviceFactory(device.getDeviceTypeId());
        return "FACTORY_NJWULIAN".equals(deviceFactory)
                || "FACTORY_CMCC_WULIAN".equals(deviceFactory)
                || "FACTORY_ROYALSTAR".equals(deviceFactory)
                || "FACTORY_ZTE".equals(deviceFactory)
                || "FACTORY_XHY".equals(deviceFactory)
                || "FACTORY_NJWULIAN_BD".equals(deviceFactory)
                || "FACTORY_ZHONGLEI".equals(deviceFactory);
    }

    /**
     * Builds a borderless dialog that spans the screen width, wraps its height and sits at the
     * bottom with a bottom animation.
     */
    private void showDeleteDialog() {
        dialog = new Dialog(this, R.style.dialog_noframe);
        dialog.setContentView(R.layout.hardware_rename_dialog);
        dialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);

        TextView delete = (TextView) dialog.findViewById(R.id.dialog_device_delete);
        TextView cancel = (TextView) dialog.findViewById(R.id.dialog_device_cancel);
        TextView titleView = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        // Title precedence: the layout default, then the gateway tip for parent devices, and the
        // owner text last, which overrides both when ownerTag is "owner".
        if (SmartHomeDeviceUtil.isParentDevice(device.getDeviceTypeId())) {
            titleView.setText(getStringById(R.string.hardware_delete_gateway_tips));
        }

        if (ownerTag.equals("owner")) {
            titleView.setText(getStringById(R.string.hardware_delete_owner_device));
            delete.setText(getStringById(R.string.hardware_hemu_setting_delete));
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject deleteObject = new JSONObject();
                    deleteObject.put("devicetypeId", device.getDeviceTypeId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Shared devices cancel the share instead of deleting. One factory blocks deletion
                // of a disconnected device unless it is type 28011 or that factory's gateway type;
                // the early return shows a toast and leaves the dialog open.
                if (shared) {
                    presenter.cancelShare(deviceId);
                } else {
                        if (SmartHomeDeviceUtil.getDeviceFactory(device.getDeviceTypeId()).equals("FACTORY_ZTE")
                                && device.getDeviceTypeId() != 28011 && !device.isConnected()
                                && !SmartHomeDeviceUtil.getDeviceType(device.getDeviceTypeId()).equals("TYPE_ZTE_GATEWAY")) {
                            Toast.makeText(AboutSensorActivity.this, getString(R.string.hardware_zte_disconnect_del_failed), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        presenter.deleteDevice(device.getDeviceTypeId(), deviceId);

                }
                // Dismissed straight after the request is sent; onDeleteSuccess later finishes the
                // screen.
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reloads the device on each resume so that a removal elsewhere closes the screen. The room
     * label is refreshed here because RoomChooseActivity may have changed it.
     */
    @Override
    public void onResume() {
        super.onResume();
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (device == null) {
            finish();
            return;
        }
        Room curRoom = RoomDevicesManager.getInstance().getRoomById(device.getRoomId());
        // A missing room shows the "unset" string, and names over 10 characters are cut: "Master
        // Bedroom" becomes "Master Bed...".
        String roomName = curRoom == null ? getStringById(R.string.hardware_unset) : curRoom.getRoomName();
        roomName = roomName.length() > 10 ? roomName.substring(0, 10) + "..." : roomName;
        roomView.setText(roomName);
    }

    /**
     * presenter is null when onCreate finished early for an unknown id, so it is started only when
     * it exists.
     */
    @Override
    public void onStart() {
        if (presenter != null) {
            presenter.start();
        }
        super.onStart();
    }

    /**
     * The parameter shadows the field, so only the display is cut: a 36-character id shows as its
     * first 30 characters plus "...", while the deviceId field keeps the full value for the
     * clipboard and the intents.
     */
    public void setDeviceIdText(String deviceId) {
        deviceId = deviceId.length() > 30 ? deviceId.substring(0, 30) + "..." : deviceId;
        sensorIdView.setText(deviceId);
    }

    @Override
    public void onStop() {
        presenter.onReset();
        super.onStop();
    }

    /**
     * Sets the fixed detail title, shows at most 10 characters plus "...", and stores the full
     * name for the result and the rename popup.
     */
    @Override
    public void setName(String name) {
        titleView.setText(getString(R.string.hardware_device_detail));
        String displayName = name.length() > 10 ? name.substring(0, 10) + "..." : name;
        sensorNameView.setText(displayName);
        deviceName = name;
    }

    @Override
    public void showToast(int resStringId) {
        Toast.makeText(AboutSensorActivity.this, resStringId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showName(String name) {
        if(simIdView != null){
            simIdView.setText(name);
        }
    }

    /**
     * Does nothing outside strictMode. It marks the user as owner for the delete dialog wording
     * and makes the share row open a view intent on the app's own scheme, carrying the device id,
     * the type, the URL-encoded description and type=1.
     */
    public void showSharedOwner(String owner) {
        if (!AppConfig.strictMode)
            return;

        shareLayout.setVisibility(View.VISIBLE);
        shareLineView.setVisibility(View.VISIBLE);
        ownerTag = owner;
        Drawable drawable = getResources().getDrawable(R.drawable.hardware_icon_go_nor);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置边界
        sharedFromView.setCompoundDrawables(null, null, drawable, null);
        sharedFromView.setText("");
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String baseUrl = AppConfig.scheme + "://home.example/shareDevice?";
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(baseUrl + "deviceId=" + deviceId + "&deviceType="
                                + device.getDeviceTypeId() + "&deviceName=" + Uri.encode(device.getDesc()) +"&type=1"));
                AboutSensorActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Each call replaces the stored popup reference, so dismissPopup closes only the most recent
     * one.
     */
    @Override
    public void showStatus(String status) {
        popupWindow = PopUpWindowFactory.showProgressPopup(this, this.getWindow().getDecorView().getRootView(), status);
    }

    /**
     * For a device shared from another account: the row shows the owner's name but is disabled and
     * has no arrow, ownerTag comes from the caller, and the room row is hidden.
     */
    @Override
    public void showDetail(String owner, String ownerTag) {
        shareLayout.setVisibility(View.VISIBLE);
        shareLineView.setVisibility(View.VISIBLE);
        shareLayout.setEnabled(false);
        this.ownerTag = ownerTag;
        sharedFromView.setCompoundDrawables(null, null, null, null);
        sharedFromView.setText(String.format(getStringById(R.string.hardware_shared_from), owner));
        roomLayout.setVisibility(View.GONE);
    }


    /**
     * Returns RESULT_OK with the current name and deleteFlag, then clears the flag before
     * finishing.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("new.name", deviceName);
        intent.putExtra("delete", deleteFlag);
        setResult(RESULT_OK, intent);
        deleteFlag = "";
        finish();
    }

    /**
     * The message is stored only as the "delete" result value; nothing is shown on screen.
     */
    @Override
    public void showMessage(String msg) {
        deleteFlag = msg;
    }

    @Override
    public void showFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
        firmwareView.setText(firmwareVersion);
    }

    @Override
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Unlike finishWithResult, this always reports "delete" as the delete value, whatever
     * deleteFlag holds.
     */
    @Override
    public void onDeleteSuccess() {
        Intent intent = new Intent();
        intent.putExtra("new.name", deviceName);
        intent.putExtra("delete", "delete");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Rejects only empty names, with an error toast; the rename caller has already trimmed, so
     * whitespace-only input is rejected too.
     */
    private boolean isNameAvailable(String newDeviceName) {
        if (TextUtils.isEmpty(newDeviceName)) {
            ToastUtil.showErrorToast(this, R.string.hardware_popup_window_edit_text_invalid, 0);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Handles delete, rename and reconnect by view id; any other id falls to the empty default.
     */
    public class SensorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_delete_sensor:
                    if (getExperienceMode(AboutSensorActivity.this) == 1) {
                        showToast(R.string.hardware_experience_not_support);
                    } else {
                        openDeleteDialog(AboutSensorActivity.this);
                    }
                    break;
                case R.id.layout_sensor_rename:
                    // With netCheckEnabled off, rename clicks are ignored before the
                    // experience-mode check.
                    if(!AppConfig.netCheckEnabled){
                        return;
                    }
                    if (getExperienceMode(AboutSensorActivity.this) == 1) {
                        showToast(R.string.hardware_experience_not_support);
                    } else {
                        PopUpWindowFactory.createRenamePopup(AboutSensorActivity.this, getDeviceName(AboutSensorActivity.this), new PopUpWindowFactory.TextConfirmListener() {
                            @Override
                            public boolean confirm(String input) {
                                // Input is trimmed and then capped at 40 characters, so a
                                // 45-character name keeps its first 40. Returning false keeps the
                                // popup's input from being accepted, and true follows a rename
                                // request to the presenter.
                                String newDeviceName = input.trim();
                                if (newDeviceName.length() > 40) {
                                    newDeviceName = newDeviceName.substring(0, 40);
                                }
                                if (checkNameAvailable(AboutSensorActivity.this, newDeviceName)) {
                                    presenter.onSettingChanged(getDevice(AboutSensorActivity.this).getId(), newDeviceName, false);
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        }, findViewById(R.id.layout_about_sensor_title), findViewById(R.id.tv_sensor_name));
                    }
                    break;
                case R.id.btn_reconnect_device:
                    presenter.attachActivity(AboutSensorActivity.this);
                    break;
                default:

                    break;
            }
        }
    }
}
