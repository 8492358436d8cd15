/*
 * Shows the confirmation screen after a device has been bound, where the user can rename the
 * device, put it in a room, open the device page or add sub-devices. The static startDeviceSuccess
 * entry point launches the screen only for the device type currently being bound, drops repeat
 * launches, closes earlier guide screens through EventBus and broadcasts the bind result. Both a
 * fresh launch and onNewIntent read the same intent extras, resolve the device from the cache (or
 * build one) and then rerun the name, room and banner setup. Room tags, the add-room dialog and
 * the banner sliding panel are filled in from asynchronous callbacks, with list and view changes
 * posted to the main thread where needed.
 */
package com.evrerel.universalapp.smarthome.guide.addsensor.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.main.R;
import device.recommend.banner.BannerManager;
import app.config3.AppConfig;
import app.nav.Router;
import app.device.manager.DeviceCache;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.DeviceGuideLauncher;
import app.hardware.check.DeviceTypeCache;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.view.TagFlowLayout2;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.devicelist.model.FinishEvent;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceByParentTypeIdActivity;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.HardwareModel;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.view.CustomInputDialog;
import com.evrerel.universalapp.smarthome.view.flowlayout.TagAdapter;
import com.evrerel.universalapp.smarthome.view.flowlayout.TagFlowLayout;
import com.evrerel.universalapp.util.CommonUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDeviceSuccessActivity extends ZBaseActivity {
    /**
     * Id and time of the last accepted launch, shared by all instances, used by startDeviceSuccess
     * to drop a repeat launch for the same device within 500 ms.
     */
    public static String lastlaunchDeviceId = "";
    public static long lastlaunchTime = 0;
    public TagAdapter tagAdapter;
    /**
     * Rooms shown as tags; initRoom replaces the list, and a room created through the add button
     * is appended. Tag positions index straight into it.
     */
    public ArrayList<Room> rooms = new ArrayList<Room>();
    /**
     * Name of the room this screen last placed the device in. It starts empty, so the first tag
     * click always sends a request.
     */
    public String currentRoomName = "";
    private String deviceId;
    private int deviceTypeId;
    private String tip;
    private String deviceName;
    private TagFlowLayout flowLayout;
    private LayoutInflater inflater;
    /**
     * Set once the user renames through the dialog, so onStop does not push the name from the
     * launch extras over it.
     */
    private boolean nameChanged = false;
    private CustomInputDialog locationDialog;
    private TextView tipView;

    private ScrollView scrollView;
    private Button addSubDevicesButton;
    private SlidingUpPanelLayout slidingLayout;

    private RecyclerView bannerList;
    private AddDeviceSuccessBannerAdapter bannerAdapter;

    private SmartHomeDevice device = null;
    private Button checkDeviceButton;
    private TextView extraTipView;

    public ButtonClickListener clickListener;

    /**
     * 单个设备绑定成功
     *
     * @param context
     * @param deviceId
     */
    public static void start(Context context, String deviceId, int deviceTypeId, String triggerType) {
        // Starts with no preset name and no tip.
        startDeviceSuccess(context, deviceId, deviceTypeId, "", 0, null, triggerType, "");
    }

    public static void start(Context context, String deviceId, int deviceTypeId, String deviceName,
                             int deviceNameFlag, String triggerType, String connectType) {
        startDeviceSuccess(context, deviceId, deviceTypeId, deviceName, deviceNameFlag, null, triggerType, connectType);
    }

    public static void startWithTip(Context context, String deviceId, int deviceTypeId, String tip,
                                    String triggerType, String connectType) {
        startDeviceSuccess(context, deviceId, deviceTypeId, "", 0, tip, triggerType, connectType);
    }

    /**
     * Does nothing unless this device type is the one DeviceCache records as being bound. The
     * binding state is reset before the duplicate check, so even a dropped call clears it.
     */
    public static void startDeviceSuccess(final Context context, final String deviceId, final int deviceTypeId, String deviceName,
                                          int deviceNameFlag, String tip, String triggerType, String connectType) {

        if (String.valueOf(deviceTypeId).equals(DeviceCache.getInstance().getBindingDeviceTypeId())) {
            DeviceCache.getInstance().resetBindingState();
            //去掉重复的页面
            if (lastlaunchDeviceId != null && lastlaunchDeviceId.equals(deviceId) && System.currentTimeMillis() - lastlaunchTime < 500) {
                lastlaunchDeviceId = deviceId;
                lastlaunchTime = System.currentTimeMillis();
                return;
            }
            lastlaunchDeviceId = deviceId;
            lastlaunchTime = System.currentTimeMillis();

            Intent intent = new Intent(context, AddDeviceSuccessActivity.class);
            intent.putExtra("device.id", deviceId);
            intent.putExtra("device.type.id", deviceTypeId);
            intent.putExtra("device.name", deviceName);
            intent.putExtra("extra.tip", tip);
            intent.putExtra("triggerType", triggerType);
            intent.putExtra("connect.type", connectType);
            // NEW_TASK is needed because the context passed in may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Tells screens listening for this type id to close, then announces the bind through
            // DeviceCache's broadcaster, carrying the device id and type id.
            EventBus.getDefault().post(new FinishEvent(deviceTypeId + ""));
            Intent intentSucceed = new Intent();
            intentSucceed.setAction("com.evrerel.universalapp.action.BIND_DEVICE_SUCCEED");
            intentSucceed.putExtra("device.id", deviceId);
            intentSucceed.putExtra("device.type.id", deviceTypeId);
            DeviceCache.getInstance().getBroadcaster().sendBroadcast(intentSucceed);

        }

    }

    @Override
    public void initViewsAndEvents() {
        // A type id of -1 means the extra was missing. The rest of the setup relies on these
        // fields.
        deviceId = getIntent().getStringExtra("device.id");
        deviceTypeId = getIntent().getIntExtra("device.type.id", -1);
        tip = getIntent().getStringExtra("extra.tip");
        deviceName = getIntent().getStringExtra("device.name");
        getIntent().getStringExtra("triggerType");
        getIntent().getStringExtra("connect.type");

        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        // If the device is not in the cache yet, a local device named after its type is built so
        // later calls can read its id, type and description.
        if (device == null) {
            device = new SmartHomeDevice(deviceId, deviceTypeId, getDeviceTypeName(), true);
        }

        // The order matters: initView looks up the buttons and lists that bindClickListeners and
        // initData use, and initData creates the banner adapter that initBanner's callback fills.
        initView();

        bindClickListeners();

        initData();

        // The room row is kept in the layout but made invisible when the device takes no room or
        // AppConfig.logEnabled is false. Otherwise the rooms are loaded asynchronously.
        if (RoomDevicesManager.getInstance().isNoRoomDevice(device) || !AppConfig.logEnabled) {
            this.findViewById(R.id.llay_device_room).setVisibility(View.INVISIBLE);
        } else {
            initRoom();
            this.findViewById(R.id.llay_device_room).setVisibility(View.VISIBLE);
        }

        initBanner();

        // Clears this device's new-device markers and asks the manager for the guide model of its
        // type.
        SmartHomeDeviceManager.getInstance().setNewDeviceFlag(deviceId,false);
        SmartHomeDeviceManager.getInstance().clearNewFlag(deviceId);
        SmartHomeDeviceManager.getInstance().getGuideModel(deviceTypeId+"");
    }

    private void bindClickListeners() {
        clickListener = new ButtonClickListener();
        addSubDevicesButton.setOnClickListener(clickListener);
        checkDeviceButton.setOnClickListener(clickListener);
        this.findViewById(R.id.view_top_finish).setOnClickListener(clickListener);
        this.findViewById(R.id.llay_device_name).setOnClickListener(clickListener);
    }

    private void initData() {
        // Picks the displayed name in this order: the name from the extras, then the device
        // description, then the type name. For example, no extra name and a description of "Lamp"
        // gives "Lamp".
        String desc = "";
        if (TextUtils.isEmpty(deviceName)) {
            if (device != null) {
                desc = device.getDesc();
            }

            if (TextUtils.isEmpty(desc)) {
                desc = getDeviceTypeName();
            }
        } else {
            desc = deviceName;
        }

        tipView.setText(desc);
        // The extra tip is shown only when it adds something: a tip equal to the displayed name,
        // such as "Lamp" and "Lamp", stays hidden.
        if (!TextUtils.isEmpty(tip) && !tip.equals(desc)) {
            extraTipView.setVisibility(View.VISIBLE);
            extraTipView.setText(tip);
        } else {
            extraTipView.setVisibility(View.GONE);
        }

        // A fresh adapter is created on every call, so onNewIntent drops the banners of the
        // previous device.
        bannerAdapter = new AddDeviceSuccessBannerAdapter(this);
        bannerList.setAdapter(bannerAdapter);
        bannerAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, Object url) {
                // Each banner item passes its link as the payload. The link is handed to the
                // router with the application context.
                Router.getInstance().build((String) url).navigate(AddDeviceSuccessActivity.this.getApplicationContext());
            }

            @Override
            public void onItemLongClick(View vIew, int postion, Object bannerModel) {

            }
        });
    }

    @Override
    public boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_device_success;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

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
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    private String getDeviceTypeName() {
        // Returns "" when the type is not cached or the lookup throws, so callers can always treat
        // the result as text.
        try {
            SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceType(deviceTypeId);
            if (deviceType != null) {
                return deviceType.getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private void initRoom() {
        RoomDevicesManager.getInstance().getMyRoomsWithDefault(new RoomDevicesManager.RoomsCallback() {
            @Override
            public void getMyRooms(ArrayList<Room> roomz) {
                // An empty or null result leaves the previous list and the tags untouched. The
                // tags are built on the main handler because the callback may arrive on another
                // thread.
                if (roomz != null && roomz.size() > 0) {
                    rooms = roomz;

                    ThreadUtil.postOnMainHandler(new Runnable() {
                        @Override
                        public void run() {
                            initTabLayoutAndEvent();
                        }
                    });
                }
            }
        }, this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // When a name came in the extras and no rename happened here, the shown text, which is
        // that extra name, is saved as the device name each time the screen stops.
        if (!TextUtils.isEmpty(deviceName) && !nameChanged) {
            SmartHomeDeviceManager.getInstance().renameDevice(device.getId(), tipView.getText().toString(), false);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The intent is replaced so later getIntent calls see the new extras. Views and click
        // listeners are already set up, so only the data-dependent steps are rerun.
        super.onNewIntent(intent);
        setIntent(intent);
        deviceId = getIntent().getStringExtra("device.id");
        deviceTypeId = getIntent().getIntExtra("device.type.id", -1);
        tip = getIntent().getStringExtra("extra.tip");
        deviceName = getIntent().getStringExtra("device.name");
        getIntent().getStringExtra("triggerType");
        getIntent().getStringExtra("connect.type");

        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (device == null) {
            device = new SmartHomeDevice(deviceId, deviceTypeId, getDeviceTypeName(), true);
        }

        // Unlike initView, the sub-device button is also hidden here, because it may still be
        // visible from the previous device.
        if (SmartHomeDeviceUtil.isParentDevice(deviceTypeId)) {
            addSubDevicesButton.setVisibility(View.VISIBLE);
            checkDeviceButton.setTextColor(getResources().getColor(R.color.text_color1));
            checkDeviceButton.setBackgroundResource(R.drawable.hardware_btn_circle_background_with_primary_color);
        } else {
            addSubDevicesButton.setVisibility(View.GONE);
        }
        // A new device starts without a rename, so onStop may again save the name from the extras.
        nameChanged = false;

        initData();

        if (RoomDevicesManager.getInstance().isNoRoomDevice(device) || !AppConfig.logEnabled) {
            this.findViewById(R.id.llay_device_room).setVisibility(View.INVISIBLE);
        } else {
            initRoom();
            this.findViewById(R.id.llay_device_room).setVisibility(View.VISIBLE);
        }

        initBanner();

        SmartHomeDeviceManager.getInstance().setNewDeviceFlag(deviceId,false);
        SmartHomeDeviceManager.getInstance().clearNewFlag(deviceId);
        SmartHomeDeviceManager.getInstance().getGuideModel(deviceTypeId+"");
    }

    private void initTabLayoutAndEvent() {
        // The adapter holds the current rooms list. Any change to that list must be followed by
        // notifyDataChanged. The button view is the flow layout's add control, and a null room
        // shows as an empty tag.
        tagAdapter = new TagAdapter<Room>(rooms) {
            @Override
            public View getButtonView(TagFlowLayout2 parent) {
                Button bt = (Button) inflater.inflate(R.layout.hardware_flowlayout_item_button, flowLayout, false);
                return bt;
            }

            @Override
            public View getView(TagFlowLayout2 parent, int position, Room s) {
                TextView tv = (TextView) inflater.inflate(R.layout.hardware_flowlayout_item_text, flowLayout, false);
                tv.setText(s == null ? "" : s.getRoomName());
                return tv;
            }
        };
        flowLayout.setAdapter(tagAdapter);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, final int position, TagFlowLayout2 parent) {

                // Clicking the room the device is already in only shows a toast and sends no
                // request.
                final Room room = rooms.get(position);
                if (room != null && !TextUtils.isEmpty(room.getRoomName()) && room.getRoomName().equals(currentRoomName)) {
                    ToastUtil.showShortToast(AddDeviceSuccessActivity.this, getResources().getString(R.string.hardware_add_device_success_device_locationed1) + room.getRoomName() + getResources().getString(R.string.hardware_add_device_success_device_locationed2));
                    return true;
                }
                // A room with id 0 is created through addRoom with this device in it. The id from
                // the server is then stored on the room, so later clicks on it take the
                // addDeviceToRoom branch.
                if (room != null && room.getRoomId() == 0) {

                    List<String> devices = new ArrayList<String>();
                    devices.add(deviceId);
                    RoomDevicesManager.getInstance().addRoom(room.getRoomName(), room.getRoomIcon(), devices, new RoomDevicesManager.RoomOperationCallback() {
                        @Override
                        public void onFailed(int code, String msg) {
                            ToastUtil.showShortToast(AddDeviceSuccessActivity.this, getResources().getString(R.string.hardware_add_device_success_device_locationed_failed));
                        }

                        @Override
                        public void onSuccess(int code, String id) {
                            // If the returned id does not parse, neither the toast nor
                            // currentRoomName is updated.
                            try {
                                room.setRoomId(Integer.parseInt(id));
                                ToastUtil.showShortToast(AddDeviceSuccessActivity.this, getResources().getString(R.string.hardware_add_device_success_device_locationed3) + room.getRoomName());
                                currentRoomName = room.getRoomName();
                            } catch (Exception e) {

                            }

                        }
                    }, AddDeviceSuccessActivity.this);
                } else {
                    if (room != null) {
                        RoomDevicesManager.getInstance().addDeviceToRoom(room.getRoomId(), deviceId, new RoomDevicesManager.RoomOperationCallback() {
                            @Override
                            public void onFailed(int code, String msg) {
                                ToastUtil.showShortToast(AddDeviceSuccessActivity.this, getResources().getString(R.string.hardware_add_device_success_device_locationed_failed));
                            }

                            @Override
                            public void onSuccess(int code, String bindedID) {
                                ToastUtil.showShortToast(AddDeviceSuccessActivity.this, getResources().getString(R.string.hardware_add_device_success_device_locationed3) + room.getRoomName());
                                currentRoomName = room.getRoomName();
                            }
                        }, AddDeviceSuccessActivity.this);
                    }

                }

                // Every click is reported as handled.
                return true;
            }
        });

        flowLayout.setOnAddButtonClickListener(new TagFlowLayout.OnAddButtonClickListener() {
            @Override
            public void onAddButtonClick() {
                // One shared locationDialog is used, and its listeners are set again on each add
                // click, so the handlers always see the current rooms list.
                locationDialog.setYesClickListener(getResources().getString(R.string.hardware_add_device_success_sure), new CustomInputDialog.YesClickListener() {
                    @Override
                    public void onYesClick(String content) {
                        // Empty input returns without dismissing, so the dialog stays open for
                        // another try.
                        if (locationDialog.getInputText() == null || "".equals(locationDialog.getInputText())) {
                            return;
                        }

                        if (rooms != null) {
                            // Names are compared exactly, so a name that differs only in case or
                            // spacing is accepted as new.
                            for (Room room : rooms) {
                                if (room != null && !TextUtils.isEmpty(room.getRoomName()) && room.getRoomName().equals(locationDialog.getInputText())) {
                                    ToastUtil.showShortToastRes(R.string.hardware_room_name_already_exists);
                                    return;
                                }
                            }
                        }

                        List<String> devices = new ArrayList<String>();
                        devices.add(deviceId);
                        // The new room gets the icon key "other" and contains this device. The
                        // dialog is dismissed right after the request is sent, without waiting for
                        // the result.
                        RoomDevicesManager.getInstance().addRoom(locationDialog.getInputText(), "other", devices, new RoomDevicesManager.RoomOperationCallback() {
                            @Override
                            public void onFailed(int code, String msg) {
                                ToastUtil.showShortToast(AddDeviceSuccessActivity.this, getResources().getString(R.string.hardware_add_device_success_add_location_failed));
                            }

                            @Override
                            public void onSuccess(int code, String id) {
                                // The room name is read back from the dialog when the result
                                // arrives, and the id returned by the server becomes the room id.
                                final Room newRoom = new Room(Integer.parseInt(id), locationDialog.getInputText(), "other");


                                ThreadUtil.postOnMainHandler(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The list change and the adapter refresh run together on
                                        // the main thread, so the tags never show a list of a
                                        // different size.
                                        rooms.add(newRoom);
                                        tagAdapter.notifyDataChanged();
                                        try {
                                            // the new room sits just before the trailing add button
                                            flowLayout.selectTag(tagAdapter.getCount() - 2);
                                            ToastUtil.showShortToast(AddDeviceSuccessActivity.this, getResources().getString(R.string.hardware_add_device_success_device_locationed3) + newRoom.getRoomName());
                                        } catch (Exception e) {

                                        }

                                    }
                                });
                            }
                        }, AddDeviceSuccessActivity.this);
                        locationDialog.dismiss();

                    }
                });
                locationDialog.setNoClickListener(getResources().getString(R.string.hardware_add_device_success_cancle), new CustomInputDialog.NoClickListener() {
                    @Override
                    public void onNoClick() {
                    }
                });
                locationDialog.show();
            }
        });


    }

    private void showRenameDialog() {
        // A new dialog is built on each call, prefilled with the device's current description.
        final CustomInputDialog dialog = new CustomInputDialog(this, getResources().getString(R.string.hardware_add_device_success_rename), "", device.getDesc(), 40);
        dialog.setYesClickListener(getResources().getString(R.string.hardware_add_device_success_sure), new CustomInputDialog.YesClickListener() {

            @Override
            public void onYesClick(String content) {
                String name = dialog.getInputText();
                // An empty entry just closes the dialog. A non-empty one is saved, shown and
                // marked as changed, so onStop will not overwrite it.
                if (!TextUtils.isEmpty(name)) {
                    SmartHomeDeviceManager.getInstance().renameDevice(device.getId(), name, false);
                    tipView.setText(name);
                    nameChanged = true;
                }

                dialog.dismiss();
            }
        });
        dialog.setNoClickListener(getResources().getString(R.string.hardware_add_device_success_cancle), new CustomInputDialog.NoClickListener() {
            @Override
            public void onNoClick() {
            }
        });
        dialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView() {
        tipView = (TextView) findViewById(R.id.view_tip);

        inflater = LayoutInflater.from(this);
        flowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        // Created once here and reused by every add-room click.
        locationDialog = new CustomInputDialog(this, getResources().getString(R.string.hardware_add_device_success_add_location), "", "", 16);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        addSubDevicesButton = (Button) findViewById(R.id.button_add_sub_devices);
        checkDeviceButton = (Button) findViewById(R.id.button_check_device);
        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // The banner panel starts hidden with no shadow. initBanner reveals it only if banners
        // arrive.
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        slidingLayout.setShadowHeight(0);

        bannerList = (RecyclerView) findViewById(R.id.sm_banner_list);
        // Item animations are off, and nested scrolling is disabled so the list does not take part
        // in nested scroll handling.
        bannerList.setItemAnimator(null);
        bannerList.setLayoutManager(new LinearLayoutManager(this));
        bannerList.setNestedScrollingEnabled(false);

        // Parent devices show the add-sub-devices button and restyle the check button to match.
        if (SmartHomeDeviceUtil.isParentDevice(deviceTypeId)) {
            addSubDevicesButton.setVisibility(View.VISIBLE);
            checkDeviceButton.setTextColor(getResources().getColor(R.color.text_color1));
            checkDeviceButton.setBackgroundResource(R.drawable.hardware_btn_circle_background_with_primary_color);
        }

        extraTipView = (TextView) findViewById(R.id.text_extra_tip);
    }

    private void initBanner() {

        // Banners are looked up by the type's mainCategoryId and subCategoryId attributes plus the
        // type id. An uncached type loads nothing and leaves the panel hidden.
        SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceType(deviceTypeId);
        if (deviceType != null) {
            String mainCategoryId = DeviceGuideLauncher.getAttributeValue(deviceType, "mainCategoryId");
            String subCategoryId = DeviceGuideLauncher.getAttributeValue(deviceType, "subCategoryId");
            BannerManager.getInstance().loadHardwareModel(mainCategoryId, subCategoryId, deviceTypeId + "", new SmCallBackListener() {
                @Override
                public void onSuccess(String msg, Object obj) {
                    // The panel opens collapsed with a 5 dp shadow only when addModelBanners
                    // reports a change.
                    if (bannerAdapter.addModelBanners((HardwareModel) obj)) {
                        bannerAdapter.notifyDataSetChanged();

                        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        slidingLayout.setShadowHeight(CommonUtil.dp2px(getApplicationContext(), 5.0F));
                        // Parent devices get a taller panel (272 dp against 223 dp) because of the
                        // extra button. The scroll view's bottom padding is a few dp more than the
                        // panel height (275 and 227 dp), so the content can scroll clear of the
                        // panel.
                        if (SmartHomeDeviceUtil.isParentDevice(deviceTypeId)) {
                            slidingLayout.setPanelHeight(CommonUtil.dp2px(getApplicationContext(), 272.0F));
                            scrollView.setPadding(0, 0, 0, CommonUtil.dp2px(getApplicationContext(), 275.0F));
                        } else {
                            slidingLayout.setPanelHeight(CommonUtil.dp2px(getApplicationContext(), 223.0F));
                            scrollView.setPadding(0, 0, 0, CommonUtil.dp2px(getApplicationContext(), 227.0F));
                        }
                    }
                }

                @Override
                public void onFailure(String msg, Object error) {
                }
            });
        }

    }

    /**
     * Handles all four clickable views by comparing view ids. The name row opens the rename dialog
     * only when AppConfig.netCheckEnabled is set.
     */
    public class ButtonClickListener implements View.OnClickListener {
        private ButtonClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == addSubDevicesButton.getId()) {
                // Adding sub-devices needs the device to be in the cache. A device built locally
                // in initViewsAndEvents does not count.
                SmartHomeDevice subDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
                if (subDevice != null) {
                    AddDeviceByParentTypeIdActivity.start(AddDeviceSuccessActivity.this, deviceTypeId, deviceId);
                }
            } else if (v.getId() == checkDeviceButton.getId()) {
                // The device page is opened through a VIEW intent on KEY_OPEN_URL with did, dType
                // and an encoded dName. For example, a name of "Living Lamp" is sent as
                // "Living%20Lamp".
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(SmartHomeModuleInterface.KEY_OPEN_URL + "did=" + device.getId() + "&dType="
                                + device.getDeviceTypeId() + "&dName=" + Uri.encode(device.getDesc())));
                startActivity(intent);
                // opening the device page also closes this one
                finish();
            } else if (v.getId() == AddDeviceSuccessActivity.this.findViewById(R.id.view_top_finish).getId()) {
                finish();
            } else if (v.getId() == AddDeviceSuccessActivity.this.findViewById(R.id.llay_device_name).getId()) {
                if (AppConfig.netCheckEnabled) {
                    showRenameDialog();
                }
            }
        }
    }
}
