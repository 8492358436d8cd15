/*
 * Shows the screen that follows a successful camera bind, where the user names the camera and
 * picks or creates a room for it. onCreate checks the intent and the pending device type,
 * registers the device by its mac, broadcasts the bind, then initViews sets up the title view, the
 * check button and the room tag layout. The title is written to the camera profile by saveTitle on
 * first display, on rename, on the check button and on back, and onProfileResult refreshes the
 * camera list once that write succeeds. The mac, the room list and the last located room name are
 * shared by the tag click handler, the add-room dialog and saveTitle.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.device.manager.DeviceCache;
import app.device.manager.SmartHomeDeviceManager;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import smarthome.device.setter.DeviceSetterSingleton;
import app.ui.widget.KeyboardUtils;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.base.view.TagFlowLayout2;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ProfileCallback;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.view.CustomInputDialog;
import com.evrerel.universalapp.smarthome.view.DialogFactory;
import com.evrerel.universalapp.smarthome.view.flowlayout.TagAdapter;
import com.evrerel.universalapp.smarthome.view.flowlayout.TagFlowLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.v2.settings.bean.Profile;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ProfileCallback so it can react to profile writes; it is added as a set listener at
 * the end of onCreate and removed in onDestroy.
 */
public class HeMuAddDeviceSuccessActivity extends BaseFragmentActivity implements ProfileCallback {
    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuAddDeviceSuccessActivity.class.getSimpleName());
    private TextView tipView;
    private Button checkButton;

    /**
     * Source id, device type and device name all come from parseIntent, which must run before any
     * method that reads them.
     */
    private String sourceId;
    private int deviceType;
    private String deviceName;

    /**
     * Replaced as a whole by loadRooms; tag positions in the flow layout index straight into this
     * list.
     */
    public ArrayList<Room> rooms = new ArrayList<>();
    /**
     * Name of the room the device was last placed in, used to skip a repeated request for the same
     * room.
     */
    public String locatedRoomName = "";
    public TagAdapter roomAdapter;
    private TagFlowLayout flowLayout;
    private LayoutInflater inflater;
    private SlidingUpPanelLayout slidingPanel;
    private CustomInputDialog addRoomDialog;
    /**
     * Stays empty until a camera is found for sourceId; the tag click and add-room paths resolve
     * it on demand when onCreate could not.
     */
    public String mac = "";
    private CameraItemInfo selectedCamera;

    private void initState() {
    }

    /**
     * Fetches the rooms, including defaults, and builds the tag layout only for a non-null,
     * non-empty list; otherwise no adapter is set and the room area stays empty. The layout work
     * is posted to the main handler.
     */
    private void loadRooms() {
        RoomDevicesManager.getInstance().getMyRoomsWithDefault(new RoomDevicesManager.RoomsCallback() {
            @Override
            public void getMyRooms(ArrayList<Room> rooms) {
                if (rooms != null && rooms.size() > 0) {
                    HeMuAddDeviceSuccessActivity.this.rooms = rooms;
                    ThreadUtil.postOnMainHandler(new Runnable() {
                        @Override
                        public void run() {
                            setupRoomFlowLayout();
                        }
                    });
                }
            }
        }, null);
    }

    /**
     * Binds the room list to the flow layout: a tag click places the device in that room, and the
     * add button opens a dialog that creates a new room holding the device.
     */
    private void setupRoomFlowLayout() {
        roomAdapter = new TagAdapter<Room>(rooms) {
            @Override
            public View getButtonView(TagFlowLayout2 parent) {
                // Inflates the add button that the layout shows next to the room tags.
                Button button = (Button) inflater.inflate(
                        AppResources.LayoutRes.hardware_flowlayout_item_button, flowLayout, false);
                return button;
            }

            @Override
            public View getView(TagFlowLayout2 parent, int position, Room room) {
                TextView tv = (TextView) inflater.inflate(AppResources.LayoutRes.hardware_flowlayout_item_text,
                        flowLayout, false);
                // A null entry in the list is drawn as a tag with empty text.
                tv.setText(room == null ? "" : room.getRoomName());
                return tv;
            }
        };
        flowLayout.setAdapter(roomAdapter);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, TagFlowLayout2 parent) {
                // If the mac is still unknown, looks the camera up again and registers it as a
                // smart home device; when no camera is found the click is consumed and nothing
                // else happens.
                if (TextUtils.isEmpty(mac)) {
                    selectedCamera = HeMuCameraController.getInstance2().getCameraRepository().findByIdOrMac(sourceId);
                    if (selectedCamera == null) {
                        return true;
                    }
                    mac = selectedCamera.getMac();

                    SmartHomeDevice device = new SmartHomeDevice();
                    device.setId(mac);
                    device.setDeviceTypeId(deviceType);
                    SmartHomeDeviceManager.getInstance().addDevice(device);
                }

                // The position is used as an index into rooms, so the adapter must still be backed
                // by this same list.
                final Room room = rooms.get(position);

                // Clicking the room the device already sits in only shows a toast and sends no
                // request. An empty locatedRoomName never matches, because empty room names are
                // ruled out first.
                if (room != null && !TextUtils.isEmpty(room.getRoomName()) && room.getRoomName().equals(locatedRoomName)) {
                    ToastUtil.showShortToast(
                            HeMuAddDeviceSuccessActivity.this,
                            getResources().getString(
                                    AppResources.StringRes.hardware_add_device_success_device_locationed1)
                                    + room.getRoomName()
                                    + getResources().getString(
                                    AppResources.StringRes.hardware_add_device_success_device_locationed2));
                    return true;
                }
                // A room id of 0 means the room has no server id yet, so the room is created with
                // the device in it, and the id returned in the response is stored on the room.
                if (room != null && room.getRoomId() == 0) {
                    List<String> devices = new ArrayList<>();
                    devices.add(mac);
                    RoomDevicesManager.getInstance().addRoom(room.getRoomName(), room.getRoomIcon(), devices, new RoomDevicesManager.RoomOperationCallback() {

                        @Override
                        public void onFailed(int code, String reason) {

                        }

                        @Override
                        public void onSuccess(int status, String respond) {
                            try {
                                // The response is parsed as the new room id; a non-numeric
                                // response throws, is swallowed, and locatedRoomName is left
                                // unchanged.
                                room.setRoomId(Integer.parseInt(respond));
                                ToastUtil.showShortToast(HeMuAddDeviceSuccessActivity.this,
                                        getResources().getString(
                                                AppResources.StringRes.hardware_add_device_success_device_locationed3)
                                                + room.getRoomName());
                                locatedRoomName = room.getRoomName();

                            } catch (Exception e) {

                            }
                        }
                    }, null);

                } else if (room != null) {
                    // For a room that already has an id, only the device is added to it; success
                    // records the room as located and failure shows a toast.
                    RoomDevicesManager.getInstance().addDeviceToRoom(room.getRoomId(),
                            mac,
                            new RoomDevicesManager.RoomOperationCallback() {

                                @Override
                                public void onFailed(int code, String reason) {
                                    ToastUtil.showShortToast(HeMuAddDeviceSuccessActivity.this,
                                            getResources().getString(
                                                    AppResources.StringRes.hardware_add_device_success_device_locationed_failed));
                                }

                                @Override
                                public void onSuccess(int status, String respond) {
                                    ToastUtil.showShortToast(HeMuAddDeviceSuccessActivity.this,
                                            getResources().getString(
                                                    AppResources.StringRes.hardware_add_device_success_device_locationed3)
                                                    + room.getRoomName());
                                    locatedRoomName = room.getRoomName();
                                }
                            }, null);
                }
                // Every click is reported as handled, including those that lead to no request.
                return true;
            }
        });
        flowLayout.setOnAddButtonClickListener(new TagFlowLayout.OnAddButtonClickListener() {
            @Override
            public void onAddButtonClick() {
                // The listeners are set again each time the button is pressed, replacing those
                // from the previous press on the same dialog instance.
                addRoomDialog.setYesClickListener(getResources()
                                .getString(AppResources.StringRes.hardware_add_device_success_sure),
                        new CustomInputDialog.YesClickListener() {
                            @Override
                            public void onYesClick(String text) {
                                // Empty input does nothing and the dialog stays open.
                                if (addRoomDialog.getInputText() != null && !"".equals(addRoomDialog.getInputText())) {
                                    if (rooms != null) {
                                        // A name equal to an existing room's name shows a toast
                                        // and returns before any request, leaving the dialog open.
                                        for (Room r : rooms) {
                                            if (r != null
                                                    && !TextUtils.isEmpty(r.getRoomName())
                                                    && r.getRoomName().equals(addRoomDialog.getInputText())) {
                                                ToastUtil
                                                        .showShortToastRes(AppResources.StringRes.hardware_room_name_already_exists);
                                                return;
                                            }
                                        }
                                    }
                                    // Resolves the mac on demand as the tag click does; if no
                                    // camera is found the method returns with the dialog still
                                    // open.
                                    if (TextUtils.isEmpty(mac)) {
                                        selectedCamera = HeMuCameraController.getInstance2().getCameraRepository().findByIdOrMac(sourceId);
                                        if (selectedCamera == null) {
                                            return;
                                        }
                                        mac = selectedCamera.getMac();
                                        SmartHomeDevice device = new SmartHomeDevice();
                                        device.setId(mac);
                                        device.setDeviceTypeId(deviceType);
                                        SmartHomeDeviceManager.getInstance().addDevice(device);
                                    }
                                    List<String> devices = new ArrayList<>();
                                    devices.add(mac);
                                    // New rooms are created with the icon "other" and the device's
                                    // mac as their only member.
                                    RoomDevicesManager.getInstance().addRoom(addRoomDialog.getInputText(),
                                            "other", devices, new RoomDevicesManager.RoomOperationCallback() {
                                                @Override
                                                public void onFailed(int status, String respond) {
                                                    ToastUtil.showShortToast(HeMuAddDeviceSuccessActivity.this,
                                                            getResources().getString(
                                                                            AppResources.StringRes.hardware_add_device_success_add_location_failed));

                                                }

                                                @Override
                                                public void onSuccess(int status, String respond) {
                                                    // The room id is parsed from the server response; a
                                                    // non-numeric response throws here, before anything
                                                    // is posted.
                                                    final Room room = new Room(Integer.parseInt(respond),
                                                            addRoomDialog.getInputText(), "other");

                                                    // The server callback may run off the main thread,
                                                    // so the list update, adapter refresh and tag
                                                    // selection are posted to the main handler.
                                                    ThreadUtil.postOnMainHandler(new Runnable() {
                                                        public void run() {
                                                            rooms.add(room);
                                                            roomAdapter.notifyDataChanged();
                                                            try {
                                                                // Selects the tag at getCount() - 2; any exception
                                                                // from the selection or the toast is swallowed, so
                                                                // the room stays added even if selection fails.
                                                                flowLayout.selectTag(roomAdapter.getCount() - 2);
                                                                ToastUtil.showShortToast(HeMuAddDeviceSuccessActivity.this,
                                                                        getResources().getString(
                                                                                        AppResources.StringRes.hardware_add_device_success_device_locationed3)
                                                                                + room.getRoomName());
                                                            } catch (Exception e) {

                                                            }
                                                        }
                                                    });
                                                }
                                            }, null);
                                    // Dismissed right after the request is sent, without waiting
                                    // for its result.
                                    addRoomDialog.dismiss();
                                }
                            }
                        });
                addRoomDialog.setNoClickListener(getResources().getString(
                        AppResources.StringRes.hardware_add_device_success_cancle),
                        new CustomInputDialog.NoClickListener() {

                            @Override
                            public void onNoClick() {
                                addRoomDialog.dismiss();
                            }
                        });
                addRoomDialog.show();
            }
        });
    }

    /**
     * Wires the views. flowLayout, addRoomDialog and inflater are assigned before loadRooms runs,
     * because its callback builds the tag layout from them.
     */
    private void initViews() {
        tipView = (TextView) findViewById(AppResources.IdRes.view_tip);
        // A unique default name is shown and saved at once, so the camera gets a title even if the
        // user leaves without renaming it.
        String defaultName = defaultCameraName();
        tipView.setText(defaultName);
        saveTitle();
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRenameDialog();
            }
        });
        checkButton = (Button) findViewById(AppResources.IdRes.button_check_device);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTitle();
                // Disabled before launching so a second tap cannot start the play screen twice;
                // this screen then finishes.
                checkButton.setEnabled(false);
                HeMuCameraPlayActivity.setAudioEnabled(true);
                HeMuCameraPlayActivity.launch(HeMuAddDeviceSuccessActivity.this, sourceId);
                finish();
            }
        });
        // Any touch on the container hides the keyboard; returning false lets the touch carry on
        // to the child views.
        findViewById(AppResources.IdRes.connected_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        findViewById(AppResources.IdRes.view_top_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ScrollView scrollView = (ScrollView) findViewById(AppResources.IdRes.scrollView);

        flowLayout = (TagFlowLayout) findViewById(AppResources.IdRes.id_flowlayout);

        addRoomDialog = new CustomInputDialog(HeMuAddDeviceSuccessActivity.this,
                getResources().getString(
                        AppResources.StringRes.hardware_add_device_success_add_location), "", "", 16);

        inflater = LayoutInflater.from(HeMuAddDeviceSuccessActivity.this);

        // This device object is built only to ask RoomDevicesManager whether its type takes part
        // in rooms.
        SmartHomeDevice device = new SmartHomeDevice();
        try {
            device.setDeviceTypeId(deviceType);
        } catch (Exception e) {
            e.printStackTrace();
            device.setDeviceTypeId(-100);
        }

        slidingPanel = (SlidingUpPanelLayout) findViewById(AppResources.IdRes.sliding_layout);
        // The sliding panel starts hidden and has no shadow.
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        slidingPanel.setShadowHeight(0);

        // The room section is loaded and shown only for types that belong in rooms; otherwise it
        // is made INVISIBLE, which keeps its space in the layout.
        if (!RoomDevicesManager.getInstance().isNoRoomDevice(device)) {
            loadRooms();
            findViewById(AppResources.IdRes.llay_device_room).setVisibility(View.VISIBLE);
        } else {
            findViewById(AppResources.IdRes.llay_device_room).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Saves the shown title, or the default name when the view is empty, to the camera profile. It
     * tells DeviceSetterSingleton about the title only once the mac is known.
     */
    private void saveTitle() {
        String title = tipView.getText().toString();
        if (TextUtils.isEmpty(title)) {
            title = defaultCameraName();
        }
        // This path is the one onProfileResult checks, so a successful write here triggers a
        // camera list refresh.
        HeMuCameraController.getInstance2().saveSettingByPath(sourceId, "profile/general/title", title);
        if (!TextUtils.isEmpty(mac)) {
            DeviceSetterSingleton.getInstance().onDeviceEvent(mac, title);
        }
    }

    /**
     * Opens a bottom, full-width dialog seeded with the current title for renaming the camera.
     */
    private void showRenameDialog() {
        Dialog dialog = DialogFactory.createEditCameraNameDialog(this,
                getString(AppResources.StringRes.hardware_hemu_guide_edit_camera_name),
                tipView.getText().toString(),
                tipView.getText().toString(),
                getString(AppResources.StringRes.hardware_cancel),
                getString(AppResources.StringRes.hardware_complete), -1, null, new DialogFactory.ConfirmEditListener() {
                    @Override
                    public void onConfirm(Dialog dialog, View view, EditText inputView) {
                        // The text is read from the view's tag, trimmed, then cut to 15 characters
                        // before it is checked, so "LivingRoomCamera01" (18 characters) becomes
                        // "LivingRoomCamer". Input that fails the check keeps the dialog open.
                        String text = (String) view.getTag();
                        String input = text.trim();
                        if (input.length() > 15) {
                            input = input.substring(0, 15);
                        }
                        boolean valid = checkInput(input);
                        if (valid) {
                            tipView.setText(input);
                            saveTitle();
                            KeyboardUtils.hideViewKeyboard(inputView, HeMuAddDeviceSuccessActivity.this);
                            dialog.dismiss();
                        }
                    }
                });

        // The window is moved to the bottom with no decor padding and stretched to full width
        // after the dialog is built, then shown.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Collects the names of all cameras in the repository and returns the first numbered default
     * name that none of them uses, starting from 1.
     */
    private String defaultCameraName() {
        List<CameraItemInfo> cameraItemInfos = HeMuCameraController.getInstance2().getCameraRepository().getCameraList();
        List<String> cameraNames = new ArrayList<>();
        for (CameraItemInfo cameraItemInfo : cameraItemInfos) {
            cameraNames.add(cameraItemInfo.getName());
        }
        return buildUniqueCameraName(cameraNames, 1);
    }

    @Override
    public void onProfile(HeMuConstant.HeMuStatus status, Profile profile) {
    }

    /**
     * Only a successful change of the title path refreshes the camera list; every other result is
     * ignored.
     */
    @Override
    public void onProfileResult(HeMuConstant.HeMuStatus status, String path, String value, Object cargo) {
        if (status.equals(HeMuConstant.HeMuStatus.ChangeSetSucceed)) {
            if (path != null && "profile/general/title".equals(path)) {
                logger.error("update camera list after set name succeed!");
                HeMuCameraController.getInstance2().updateCameraList();
            }
        }
    }

    /**
     * Sets the layout before parsing, then finishes early if the intent lacks a source id or if
     * the pending device type does not equal the one passed in.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(AppResources.AnimRes.enter_down_to_up, AppResources.AnimRes.exit_stay_still);
        setContentView(AppResources.LayoutRes.hardware_activity_add_device_success);
        if (!parseIntent()) {
            finish();
            return;
        }
        // continue only when the pending device type matches the one passed in
        if (String.valueOf(deviceType).equals(DeviceCache.getInstance().getPendingDeviceType())) {

            // The pending type is cleared once matched, before the camera lookup.
            DeviceCache.getInstance().clearPendingDeviceType();
            selectedCamera = HeMuCameraController.getInstance2().getCameraRepository().findByIdOrMac(sourceId);
            // When no camera is found, the screen still opens with an empty mac and sends no
            // broadcast; the mac is then resolved on the next room action.
            if (selectedCamera != null) {
                mac = selectedCamera.getMac();
                SmartHomeDevice device = new SmartHomeDevice();
                device.setId(mac);
                device.setDeviceTypeId(deviceType);
                SmartHomeDeviceManager.getInstance().addDevice(device);
                // Announces the bind to other parts of the app through the DeviceCache
                // broadcaster, with the mac and the device type as extras.
                Intent intent = new Intent();
                intent.setAction("com.evrerel.universalapp.action.BIND_DEVICE_SUCCEED");
                intent.putExtra("device.id", mac);
                intent.putExtra("device.type.id", deviceType);
                DeviceCache.getInstance().getBroadcaster().sendBroadcast(intent);
            }
        } else {
            finish();
            return;
        }
        initViews();
        initState();

        // Registered last, so title writes made during initViews start before this listener is in
        // place.
        HeMuCameraController.getInstance2().getCallbacks().addSetListener(this);
    }

    @Override
    public void onBackPressed() {
        // Saves the current title before the normal back handling, which the top finish view also
        // goes through.
        saveTitle();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Refreshes the camera list once more and then stops listening for profile results.
        super.onDestroy();
        logger.error("update camera list before set name page destroyed!");
        HeMuCameraController.getInstance2().updateCameraList();
        HeMuCameraController.getInstance2().getCallbacks().removeSetListener(this);
    }

    /**
     * Needs a non-empty source id, or it returns false and onCreate finishes. The device type
     * defaults to 0, and the device name may be null.
     */
    private boolean parseIntent() {
        Intent intent = getIntent();
        if (intent == null) return false;
        String sourceId = intent.getStringExtra("intent_key_src_id");
        if (TextUtils.isEmpty(sourceId)) {
            return false;
        } else {
            this.deviceType = intent.getIntExtra("device.type", 0);
            this.deviceName = intent.getStringExtra("device.name");
            this.sourceId = sourceId;
            return true;
        }
    }

    /**
     * Appends the order number to the name text formatted with deviceName, and recurses with the
     * next number while the name is taken. For example, if the names ending in 1 and 2 exist, it
     * returns the one ending in 3.
     */
    private String buildUniqueCameraName(List<String> cameraNames, int order) {
        String name = getString(AppResources.StringRes.hardware_hemu_guide_camera_default_name, deviceName) + order;
        if (cameraNames.contains(name)) {
            return buildUniqueCameraName(cameraNames, ++order);
        }
        return name;
    }

    /**
     * Rejects empty input and any input that contains a space, each with its own error toast.
     */
    private boolean checkInput(String input) {
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showErrorToast(this, AppResources.StringRes.hardware_no_input_tip, 0);
            return false;
        }
        if (input.contains(" ")) {
            ToastUtil.showErrorToast(this, AppResources.StringRes.hardware_no_input_space, 0);
            return false;
        }
        return true;
    }

    /**
     * With no focused view, a new unattached view supplies the window token passed to
     * hideSoftInputFromWindow.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) view = new View(this);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Every exit, including the early finishes in onCreate, hides the soft input and plays the
     * slide-down exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        hideSoftInput();
        overridePendingTransition(AppResources.AnimRes.enter_stay_still, AppResources.AnimRes.exit_up_to_down);
    }
}
