/*
 * Shows the screen that follows a successful device bind. It reads the device id, product name and
 * type id from the launching Intent, then lets the user rename the device, place it in a room or
 * create a new one, browse recommended banners, and go on to check the device. Requests to the
 * backend go through a presenter built in initViewsAndEvents, which reports a computed default
 * name back through onNameCal. Room tags come from RoomDevicesManager and are drawn in a flow
 * layout. The banner list sits in a sliding panel that stays hidden until a banner model loads.
 * For a camera, a bind-succeeded Intent is broadcast either at once from the local cache or after
 * a device list refresh finds it.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import device.recommend.banner.BannerManager;
import app.config3.AppConfig;
import app.nav.Router;
import camera.device.CameraDeviceListManager;
import app.device.manager.DeviceCache;
import app.smarthome.control3.DeviceGuideLauncher;
import app.hardware.check.DeviceTypeCache;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.view.TagFlowLayout2;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control.IFishEyeBindDonePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control.MvpBindDonePresenterSD;
import com.evrerel.universalapp.smarthome.guide.addsensor.view.AddDeviceSuccessBannerAdapter;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceListListener;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.CameraPlayActivity;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.model.HardwareModel;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.view.CustomInputDialog;
import com.evrerel.universalapp.smarthome.view.flowlayout.TagAdapter;
import com.evrerel.universalapp.smarthome.view.flowlayout.TagFlowLayout;
import com.evrerel.universalapp.util.CommonUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.v2.nhe.model.CameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view half of the bind-done presenter: presenter callbacks land in onNameCal, while
 * user actions and room operations call back into bindDonePresenter.
 */
public class MvpBindAddSuccessActivity extends ZBaseActivity implements View.OnClickListener, IFishEyeBindDoneView {

    /**
     * Extra keys written by the two launch overloads; isDataValid reads the name, id and type id
     * back under the same keys.
     */
    private static final String INTENT_KEY_DEVICE_NAME = "intent_key_device_name";
    private static final String INTENT_KEY_DEVICE_TYPE_ID = "intent_key_device_type_id";
    private static final String INTENT_KEY_DEVICE_TYPE = "intent_key_device_type";
    private static final String INTENT_KEY_DEVICE_ID = "intent_key_device_id";
    private static final String INTENT_KEY_DEFAULT_NAME = "intent_key_default_name";
    private TextView nameTv;
    private Button checkBtn;
    private TagFlowLayout mFlowLayout;
    private ScrollView scrollView;
    private SlidingUpPanelLayout mySlidingLayout;
    private RecyclerView mRecyclerView;
    private AddDeviceSuccessBannerAdapter mAdapter;
    private IFishEyeBindDonePresenter bindDonePresenter;
    private String productName;
    private String deviceTypeId;
    private String deviceId;
    public TagAdapter tagAdapter;
    /**
     * Replaced as a whole by the initRoom callback and appended to when a room is created; tag
     * click positions index straight into this list.
     */
    public ArrayList<Room> tabList = new ArrayList<>();//房间列表
    private LayoutInflater mInflater;
    /**
     * Name of the room the device was last assigned to on this screen; empty until an assign or
     * create succeeds. Tag clicks compare against it to skip a repeat request.
     */
    public String deviceRoomSetting = "";//设备房间设置情况
    /**
     * Set only after a rename from the dialog, which has already submitted the name, so the check
     * button does not submit it again.
     */
    private boolean changeNameFlag = false;//是否修改了名字

    /**
     * A null context returns silently without starting anything; this overload writes no device
     * type extra.
     */
    public static void launch(Context context, String productName, String deviceId, String defaultName, String deviceTypeId) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, MvpBindAddSuccessActivity.class);
        intent.putExtra(INTENT_KEY_DEVICE_NAME, productName);
        intent.putExtra(INTENT_KEY_DEVICE_ID, deviceId);
        intent.putExtra(INTENT_KEY_DEFAULT_NAME, defaultName);
        intent.putExtra(INTENT_KEY_DEVICE_TYPE_ID, deviceTypeId);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, plus the device type extra.
     */
    public static void launch(Context context, String productName, String deviceId, String defaultName, String deviceTypeId, String deviceType) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, MvpBindAddSuccessActivity.class);
        intent.putExtra(INTENT_KEY_DEVICE_NAME, productName);
        intent.putExtra(INTENT_KEY_DEVICE_ID, deviceId);
        intent.putExtra(INTENT_KEY_DEFAULT_NAME, defaultName);
        intent.putExtra(INTENT_KEY_DEVICE_TYPE_ID, deviceTypeId);
        intent.putExtra(INTENT_KEY_DEVICE_TYPE, deviceType);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_add_device_success;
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
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {
        // Finishing before any view lookup lets every later step assume deviceId is non-empty.
        if (!isDataValid()) {
            finish();
            return;
        }
        // Every device type passed to launch, including none, gets a presenter here, and every
        // later step in this method, and the click, name and room handlers, calls through
        // bindDonePresenter.
        bindDonePresenter = new MvpBindDonePresenterSD(this,deviceTypeId);
        bindDonePresenter.onStart();
        // Order matters: findViews must run before initData, which attaches the adapter to
        // mRecyclerView. initBanner must follow initData because its callback fills mAdapter.
        // bindUserOperateEvents needs nameTv and checkBtn already found.
        findViews();
        initData();
        initBanner();
        bindUserOperateEvents();
        // A cached type with a non-empty name overrides the Intent's product name, so the
        // presenter derives the default device name from the type name.
        SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceType(Integer.parseInt(deviceTypeId));
        if (deviceType != null && !TextUtils.isEmpty(deviceType.getName())) {
            productName = deviceType.getName();
        }
        // The computed name comes back through onNameCal, which shows it and submits it at once.
        bindDonePresenter.calName(MvpBindAddSuccessActivity.this, productName);
        // A camera already known locally is announced immediately; otherwise the camera list is
        // fetched and the lookup is retried in the callback.
        CameraInfo camera = DeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
        if (camera != null){
            DeviceInfoWrapper<CameraInfo> deviceInfoWrapper = new DeviceInfoWrapper<>();
            deviceInfoWrapper.setData(camera);
            Intent intent = new Intent();
            intent.setAction("com.evrerel.universalapp.action.BIND_DEVICE_SUCCEED");
            // The device id comes from getIotDeviceId on the wrapper's MAC, so a camera without a
            // MAC is announced with an empty id.
            intent.putExtra("device.id", getIotDeviceId(deviceInfoWrapper.getDeviceMac()));
            intent.putExtra("device.type.id", Integer.parseInt(deviceTypeId));
            intent.putExtra("camera.info",camera);
            // Sent through DeviceCache's broadcaster rather than through this activity's context.
            DeviceCache.getInstance().getBroadcaster().sendBroadcast(intent);

        }else{
            // The callback ignores the contents of update and looks the camera up again in
            // DeviceManager. A null update, or a camera still not found, sends nothing.
            CameraDeviceListManager.getInstance().fetchHmyDeviceList(new DeviceListListener<CameraInfo>() {
                @Override
                public void onDeviceListChanged(List<CameraInfo> update) {
                    if (update != null){
                        CameraInfo camera = DeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
                        if (camera != null) {
                            DeviceInfoWrapper<CameraInfo> deviceInfoWrapper = new DeviceInfoWrapper<>();
                            deviceInfoWrapper.setData(camera);
                            Intent intent = new Intent();
                            intent.setAction("com.evrerel.universalapp.action.BIND_DEVICE_SUCCEED");
                            intent.putExtra("device.id", getIotDeviceId(deviceInfoWrapper.getDeviceMac()));
                            intent.putExtra("device.type.id", Integer.parseInt(deviceTypeId));
                            intent.putExtra("camera.info", camera);
                            DeviceCache.getInstance().getBroadcaster().sendBroadcast(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Joins the prefix literal, the type id and the MAC with dashes; for example, type id 12 and
     * MAC AA11 give cmcc-12-AA11. An empty or null MAC yields "" instead.
     */
    private String getIotDeviceId(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return "";
        }
        return "cmcc-" + deviceTypeId + "-" + mac;
    }

    /**
     * Looks up the views, keeps the banner panel hidden, and decides whether the room section is
     * shown and loaded.
     */
    private void findViews() {
        nameTv = (TextView) findViewById(AppResources.IdRes.view_tip);
        checkBtn = (Button) findViewById(AppResources.IdRes.button_check_device);
        mFlowLayout = (TagFlowLayout) findViewById(AppResources.IdRes.id_flowlayout);
        scrollView = (ScrollView)findViewById(AppResources.IdRes.scrollView);
        mInflater = LayoutInflater.from(this);
        // A throwaway device that carries only the type id, used solely to ask RoomDevicesManager
        // whether this type takes a room. A null or non-numeric type id falls back to -100.
        SmartHomeDevice device = new SmartHomeDevice();
        try {
            device.setDeviceTypeId(Integer.parseInt(deviceTypeId));
        } catch (Exception e) {
            e.printStackTrace();
            device.setDeviceTypeId(-100);
        }
        mySlidingLayout = (SlidingUpPanelLayout) findViewById(AppResources.IdRes.sliding_layout);
        // The panel stays hidden and shadowless until initBanner's success handler reveals it.
        mySlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        mySlidingLayout.setShadowHeight(0);
        mRecyclerView = (RecyclerView) findViewById(AppResources.IdRes.sm_banner_list);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        // Rooms are loaded only when the type takes a room and AppConfig.logEnabled is true.
        // Otherwise the section is made INVISIBLE, which still keeps its layout space.
        if (RoomDevicesManager.getInstance().isNoRoomDevice(device) || !AppConfig.logEnabled) {
            findViewById(AppResources.IdRes.llay_device_room).setVisibility(View.INVISIBLE);
        }
        else{
            initRoom();
            findViewById(AppResources.IdRes.llay_device_room).setVisibility(View.VISIBLE);
        }
    }

    private void bindUserOperateEvents() {
        findViewById(AppResources.IdRes.view_top_finish).setOnClickListener(this);
        nameTv.setOnClickListener(this);
        checkBtn.setOnClickListener(this);
    }

    /**
     * Submits whatever nameTv currently shows; empty text sends nothing. Called from onNameCal,
     * from the rename dialog and from the check button.
     */
    private void changeName() {
        String deviceName = nameTv.getText().toString();
        if (TextUtils.isEmpty(deviceName)) {
            return;
        }
        bindDonePresenter.changeDeviceName(deviceId, deviceName);
    }

    private void initData() {
        mAdapter = new AddDeviceSuccessBannerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Each banner item's data is cast to a String URL and routed using the application
        // context.
        mAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object data) {
                Router.getInstance().builderFromUrl((String) data).navigate(getApplicationContext());
            }

            @Override
            public void onItemLongClick(View itemView, int position, Object data) {

            }
        });
    }

    /**
     * A null or empty result leaves tabList as it was and never builds the tag adapter, so the
     * flow layout gets no tags and no click or add-button listeners.
     */
    private void initRoom() {
        RoomDevicesManager.getInstance().getMergedRooms(new RoomDevicesManager.RoomsCallback() {
            @Override
            public void getMyRooms(ArrayList<Room> defaultRooms) {
                if(defaultRooms != null && defaultRooms.size() > 0){
                    tabList = defaultRooms;
                    TagLogger.getLogger("AddSuccess").info("getMyRoomsAndDefaultRoom  finish and defaultRooms.size" + defaultRooms.size());
                    // Tags are built on the main handler because they touch views.
                    ThreadUtil.postOnMainHandler(new Runnable() {
                        @Override
                        public void run() {
                            initTabLayoutAndEvent();
                        }
                    });
                }
                else{
                    TagLogger.getLogger("AddSuccess").info("getMyRoomsAndDefaultRoom  finish and defaultRooms.size" + (defaultRooms == null ? 0 : defaultRooms.size()));
                }
            }

        }, this);
    }

    /**
     * Creates a room without tying it to a device, since the device id passed is empty.
     */
    private void addRoom(final String roomName, final String roomIcon, final RoomDevicesManager.RoomOperationCallback callback) {
        bindDonePresenter.addDeviceRoom("", roomName, roomIcon, callback);
    }

    /**
     * Creates a room and assigns the given device to it in one presenter call.
     */
    private void addRoom(final String deviecId, final String roomName, final String roomIcon, final RoomDevicesManager.RoomOperationCallback callback) {
        bindDonePresenter.addDeviceRoom(deviecId, roomName, roomIcon, callback);
    }

    /**
     * Moves this screen's device into an existing room by id.
     */
    private void roomSet(final int roomId, final RoomDevicesManager.RoomOperationCallback callback) {
        bindDonePresenter.changeDeviceRoom(deviceId, roomId, callback);
    }

    /**
     * Builds the tag adapter over tabList and wires tag clicks and the add-room button. Both paths
     * report results as toasts and update deviceRoomSetting on success.
     */
    private void initTabLayoutAndEvent() {
        tagAdapter = new TagAdapter<Room>(tabList) {
            @Override
            public View getButtonView(TagFlowLayout2 parent) {
                // Supplies the add button that the flow layout shows alongside the room tags.
                return (Button) mInflater.inflate(AppResources.LayoutRes.hardware_flowlayout_item_button, mFlowLayout, false);
            }

            @Override
            public View getView(TagFlowLayout2 parent, int position, final Room room) {
                TextView tv = (TextView) mInflater.inflate(AppResources.LayoutRes.hardware_flowlayout_item_text, mFlowLayout, false);
                // A null room shows as an empty tag.
                tv.setText((null == room ? "" : room.getRoomName()));
                return tv;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, TagFlowLayout2 parent) {
                final Room room = tabList.get(position);
                // Tapping the room the device is already in only shows a toast and sends no
                // request.
                if (room != null && !TextUtils.isEmpty(room.getRoomName()) && room.getRoomName().equals(deviceRoomSetting)) {
                    ToastUtil.showShortToast(MvpBindAddSuccessActivity.this, getResources().getString(AppResources.StringRes.hardware_add_device_success_device_locationed1) +
                            room.getRoomName() + getResources().getString(AppResources.StringRes.hardware_add_device_success_device_locationed2));
                    return true;
                }
                // Rooms with id 0 are created for this device first. On success the server message
                // is parsed as the new room id; a parse failure is swallowed, leaving the id at 0
                // and deviceRoomSetting unchanged. Failure is ignored silently.
                if (room != null && room.getRoomId() == 0) {//add room
                    addRoom(deviceId, room.getRoomName(), room.getRoomIcon(), new RoomDevicesManager.RoomOperationCallback() {
                        @Override
                        public void onSuccess(int code, String message) {
                            try {
                                room.setRoomId(Integer.parseInt(message));
                                ToastUtil.showShortToast(MvpBindAddSuccessActivity.this, getResources().getString(AppResources.StringRes.hardware_add_device_success_device_locationed3) + room.getRoomName());
                                deviceRoomSetting = room.getRoomName();
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailed(int code, String error) {

                        }
                    });
                } else if (room != null) {
                    // Rooms that already have an id are assigned directly; a failure shows the
                    // failed-location toast.
                    roomSet(room.getRoomId(), new RoomDevicesManager.RoomOperationCallback() {
                        @Override
                        public void onSuccess(int code, String message) {
                            ToastUtil.showShortToast(MvpBindAddSuccessActivity.this, getResources().getString(AppResources.StringRes.hardware_add_device_success_device_locationed3) + room.getRoomName());
                            deviceRoomSetting = room.getRoomName();
                        }

                        @Override
                        public void onFailed(int code, String error) {
                            ToastUtil.showShortToast(MvpBindAddSuccessActivity.this, getResources().getString(AppResources.StringRes.hardware_add_device_success_device_locationed_failed));
                        }
                    });
                }
                // Returning true marks the click as handled, including for null rooms.
                return true;
            }
        });

        mFlowLayout.setOnAddButtonClickListener(new TagFlowLayout.OnAddButtonClickListener() {
            @Override
            public void onAddButtonClick() {

                final CustomInputDialog selfDialog = new CustomInputDialog(MvpBindAddSuccessActivity.this, getResources().getString(AppResources.StringRes.hardware_add_device_success_add_location), "", "", 16);
                selfDialog.setYesClickListener(getResources().getString(AppResources.StringRes.hardware_add_device_success_sure), new CustomInputDialog.YesClickListener() {
                    @Override
                    public void onYesClick(String roomNameInput) {
                        // The callback argument is not used; the dialog's own input text is read.
                        // Empty input does nothing and leaves the dialog open.
                        if (selfDialog.getInputText() != null && !"".equals(selfDialog.getInputText())) {
                            if (tabList != null) {
                                // A name equal to any existing room name shows a toast and returns
                                // with the dialog still open.
                                for (Room _room : tabList) {
                                    if (_room != null && !TextUtils.isEmpty(_room.getRoomName()) && _room.getRoomName().equals(selfDialog.getInputText())) {
                                        ToastUtil.showShortToastRes(AppResources.StringRes.hardware_room_name_already_exists);
                                        return;
                                    }
                                }
                            }
                            // New rooms always get the icon value "other".
                            addRoom(deviceId, selfDialog.getInputText(), "other", new RoomDevicesManager.RoomOperationCallback() {

                                @Override
                                public void onSuccess(int code, String message) {

                                    // The success message is parsed as the id of the new room.
                                    final Room room = new Room(Integer.parseInt(message), selfDialog.getInputText(), "other");

                                    // The list update and the adapter refresh are posted to the
                                    // main handler.
                                    ThreadUtil.postOnMainHandler(new Runnable() {
                                        @Override
                                        public void run() {
                                            tabList.add(room);
                                            tagAdapter.notifyDataChanged();
                                            try {
                                                // Any exception from selecting the tag or showing
                                                // the toast is swallowed after the list and adapter
                                                // have already been updated.
                                                mFlowLayout.selectTag(tagAdapter.getCount() - 2);
                                                ToastUtil.showShortToast(MvpBindAddSuccessActivity.this, getResources().getString(AppResources.StringRes.hardware_add_device_success_device_locationed3) + room.getRoomName());
                                            } catch (Exception e) {

                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(int code, String error) {
                                    ToastUtil.showShortToast(MvpBindAddSuccessActivity.this, getResources().getString(AppResources.StringRes.hardware_add_device_success_add_location_failed));
                                }
                            });
                            // The dialog closes as soon as the request is sent, without waiting
                            // for its result.
                            selfDialog.dismiss();
                        }
                    }
                });
                selfDialog.setNoClickListener(getResources().getString(AppResources.StringRes.hardware_add_device_success_cancle),
                        new CustomInputDialog.NoClickListener() {
                            @Override
                            public void onNoClick() {
                                selfDialog.dismiss();
                            }
                        });
                selfDialog.show();
            }
        });
    }

    /**
     * Loads recommended banners for the type's main and sub category attributes. An uncached type
     * loads nothing, so the panel stays hidden.
     */
    private void initBanner() {
        SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceType(Integer.parseInt(deviceTypeId));
        if (deviceType != null){


            String mainCategoryId = DeviceGuideLauncher.getAttributeValue(deviceType, "mainCategoryId");
            String subCategoryId = DeviceGuideLauncher.getAttributeValue(deviceType, "subCategoryId");
            BannerManager.getInstance().loadHardwareModel(mainCategoryId, subCategoryId, "" + deviceTypeId, new SmCallBackListener() {
                @Override
                public void onSuccess(String url, Object data) {
                    // The panel is revealed only when addModelBanners reports that banners were
                    // added.
                    if (mAdapter.addModelBanners((HardwareModel) data)){
                        mAdapter.notifyDataSetChanged();
                        mySlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        // A 5dp shadow appears together with the panel.
                        mySlidingLayout.setShadowHeight(CommonUtil.dip2px(getApplicationContext(), 5.0F));
                        // Parent devices get a 272dp panel and 275dp of scroll padding; other
                        // devices get 223dp and 227dp. The padding exceeds the panel height by 3dp
                        // or 4dp, so the last content can scroll clear of the panel.
                        if (SmartHomeDeviceUtil.isParentDevice(Integer.parseInt(deviceTypeId))){
                            mySlidingLayout.setPanelHeight(CommonUtil.dip2px(getApplicationContext(), 272.0F));
                            scrollView.setPadding(0,0,0,CommonUtil.dip2px(getApplicationContext(), 275.0F));
                        }else{
                            mySlidingLayout.setPanelHeight(CommonUtil.dip2px(getApplicationContext(), 223.0F));
                            scrollView.setPadding(0,0,0,CommonUtil.dip2px(getApplicationContext(), 227.0F));
                        }

                    }
                }

                @Override
                public void onFailure(String method, Object errorMsg) {

                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Routes clicks for the close icon, the name text and the check button.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.view_top_finish) {
            onBackPressed();
        } else if (id == AppResources.IdRes.view_tip) {
            // Renaming from the name text is enabled only when AppConfig.netCheckEnabled is true.
            if (AppConfig.netCheckEnabled) {
                showEditCameraNameDialog();
            }
        } else if (id == AppResources.IdRes.button_check_device) {
            // Without a dialog rename, the shown name is submitted once more before launching the
            // check.
            if (!changeNameFlag){
                changeName();
            }
            // Disabled to block repeated taps. Both callbacks finish the activity, so the button
            // is not enabled again.
            checkBtn.setEnabled(false);
            if (bindDonePresenter != null) {
                bindDonePresenter.launch(deviceId, this, new SmCallBackListener() {
                    @Override
                    public void onSuccess(String url, Object data) {
                        // A camera_bind_successfully result carrying a CameraInfo opens live
                        // playback. Any other success shows the "please wait" toast. Every outcome
                        // then finishes this screen.
                        if ("camera_bind_successfully".equals(url)) {
                            if (data instanceof CameraInfo) {
                                CameraInfo cameraInfo = (CameraInfo) data;
                                // This local id shadows the field and is built from the serial
                                // number, whereas the broadcast id uses the MAC.
                                String deviceId = "cmcc-" + deviceTypeId + "-" + cameraInfo.getSerialNumber();
                                CameraPlayActivity.launch(MvpBindAddSuccessActivity.this, Integer.parseInt(deviceTypeId), deviceId);
                            }
                        } else {
                            ToastUtil.showShortToast(MvpBindAddSuccessActivity.this, getString(AppResources.StringRes.hardware_initialized_please_wait));
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(String url, Object errorMsg) {
                        ToastUtil.showShortToast(MvpBindAddSuccessActivity.this, getString(AppResources.StringRes.hardware_initialized_please_wait));
                        finish();
                    }
                });
            }
        }
    }


    /**
     * Fills productName, deviceTypeId and deviceId from the Intent and returns false when there is
     * no Intent or no device id.
     */
    private boolean isDataValid() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        // deviceId is the only required extra. Name and type id may be null.
        String deviceId = intent.getStringExtra(INTENT_KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        // The name was written with putExtra as a String, and a String is Serializable, so this
        // read returns it or null.
        productName =  (String) intent.getSerializableExtra(INTENT_KEY_DEVICE_NAME);
        deviceTypeId = intent.getStringExtra(INTENT_KEY_DEVICE_TYPE_ID);
        this.deviceId = deviceId;
        return true;
    }

    /**
     * An empty name shows the no-input tip and any space shows the no-space tip, each as an error
     * toast returning false; every other name passes.
     */
    private boolean isNameAvailable(String name) {
        int msgId;

        if (TextUtils.isEmpty(name)) {
            msgId = AppResources.StringRes.hardware_no_input_tip;
        } else if (name.contains(" ")) {
            msgId = AppResources.StringRes.hardware_no_input_space;
        } else {
            return true;
        }

        ToastUtil.showErrorToast(this, msgId, 0);
        return false;
    }

    /**
     * Falls back to a new View when nothing has focus, so there is always a view whose window
     * token can be passed to the input method manager.
     */
    private void hideSoftInput() {
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Presenter callback with the computed default name. It is shown and submitted at once, so the
     * device gets this name even if the user never taps anything.
     */
    @Override
    public void onNameCal(String name) {
        nameTv.setText(name);
        changeName();
    }

    private void showEditCameraNameDialog() {
        // Prefilled with the name currently shown.
        final CustomInputDialog selfDialog = new CustomInputDialog(MvpBindAddSuccessActivity.this, getResources().getString(AppResources.StringRes.hardware_add_device_success_rename), "", nameTv.getText().toString(), 40);
        selfDialog.setYesClickListener(getResources().getString(AppResources.StringRes.hardware_add_device_success_sure), new CustomInputDialog.YesClickListener() {
            @Override
            public void onYesClick(String cameraNameInput) {
                String cameraName = cameraNameInput;
                // Input longer than 15 characters is cut to its first 15 before validation; for
                // example, a 20-character name keeps characters 0 to 14.
                if (cameraName.length() > 15) {
                    cameraName = cameraName.substring(0, 15);
                }
                // An invalid name shows its toast and leaves the dialog open for another try.
                if (isNameAvailable(cameraName)) {
                    nameTv.setText(cameraName);
                    changeNameFlag = true;
                    changeName();
                    selfDialog.dismiss();
                }

            }
        });
        // The cancel listener does nothing itself.
        selfDialog.setNoClickListener(getResources().getString(AppResources.StringRes.hardware_add_device_success_cancle), new CustomInputDialog.NoClickListener() {
            @Override
            public void onNoClick() {
            }
        });
        selfDialog.show();
    }
}
