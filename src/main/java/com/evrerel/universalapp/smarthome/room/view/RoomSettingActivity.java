/*
 * Creates or edits one room: its name, icon and the devices assigned to it. initData reads the
 * intent first. A RoomDevices extra means editing that room; otherwise a Room extra means creating
 * one. A boolean flag chooses editable or read-only mode. initData also starts fetching the
 * existing rooms for a duplicate-name check. initView depends on the room chosen there: it loads
 * the icon with Glide, wires the name box, save and back buttons, and fills the device list.
 * isDirty compares the typed name and the adapter's selected device ids against the original room.
 * That result decides whether save is enabled and whether leaving asks for confirmation. Saving
 * calls addRoom or updateRoom and finishes on success.
 */
package com.evrerel.universalapp.smarthome.room.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.R;
import app.ui.widget.OrientedDividerDecoration;
import app.log2.DisplayUtil;
import app.log2.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.room.adapter.SmartHomeDeviceSettingAdapter;
import com.evrerel.universalapp.smarthome.room.model.RoomsCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建，编辑房间界面
 */
public class RoomSettingActivity extends ZBaseActivity {

    /**
     * Enabled only when something can be saved, by the rules in the text watcher, the selection
     * listener and the initial mode branches.
     */
    private TextView saveButton;

    /**
     * Non-null only when editing an existing room; its device list is the baseline isDirty
     * compares against.
     */
    private RoomDevices roomDevices;

    private ImageView roomIconView;

    private EditText roomNameEdit;

    private ImageView backButton;

    /**
     * Defaults to editable; when the intent sets it false, the screen is read-only, with save
     * hidden and the name box disabled.
     */
    private boolean settingMode = true;

    /**
     * True when the intent carried no RoomDevices, meaning a new room is being created.
     */
    private boolean creatingRoom = false;

    private TextView deviceNumText;
    /**
     * Null until the fetchMyRooms callback stores it; while null, saving skips the duplicate-name
     * check.
     */
    private ArrayList<Room> rooms;

    /**
     * Created in initView; the text watcher, save handler and isDirty all use it, so they need
     * initView to have run.
     */
    public SmartHomeDeviceSettingAdapter deviceAdapter;

    public RecyclerView deviceRecyclerView;

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_room_setting;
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
        initData();
        initView();
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.BOTTOM;
    }

    private void initData() {
        Intent receivedIntent = getIntent();
        if (receivedIntent == null) {
            finish();
            return;
        }
        // A missing extra falls back to editable mode.
        settingMode = receivedIntent.getBooleanExtra(SmartHomeConstant.SM_ROOM_SETTING_OR_LIST, true);
        roomDevices = (RoomDevices) receivedIntent.getSerializableExtra(SmartHomeConstant.SM_ROOM_LIST);
        if (roomDevices != null) {
            // 编辑设备
            room = roomDevices.getRoom();
            creatingRoom = false;
        } else {
            // 创建房间
            room = (Room) receivedIntent.getSerializableExtra(SmartHomeConstant.SM_ROOM_SETTING_ROOM);
            creatingRoom = true;
        }
        // Names longer than 15 characters are cut to their first 15, so a 20-character name keeps
        // characters 0 to 14.
        String strTemp = room.getRoomName();
        if (!TextUtils.isEmpty(strTemp) && strTemp.length() > 15) {
            room.setRoomName(room.getRoomName().substring(0, 15));
        }

        // 获取已有房间，保存时用于检查重名
        RoomDevicesManager.getInstance().fetchMyRooms(new RoomDevicesManager.RoomsCallback() {
            @Override
            public void getMyRooms(ArrayList<Room> rooms) {
                RoomSettingActivity.this.rooms = rooms;
            }
        }, this);
    }

    private void initView() {
        roomIconView = (ImageView) findViewById(R.id.iv_room_icon);
        roomNameEdit = (EditText) findViewById(R.id.tv_room_name);
        saveButton = (TextView) findViewById(R.id.tv_setting_room_save);
        backButton = (ImageView) findViewById(R.id.iv_nas_common_title_bar_back);
        deviceNumText = (TextView) this.findViewById(R.id.tv_room_device_num);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation only for an editable screen with changes; the dialog's
                // quit action finishes, and the cancel option keeps the user on the screen.
                if (settingMode && isDirty()) {
                    // 用户选择后退出，或者继续编辑
                    DialogUtils.createColoredBottomDialog(RoomSettingActivity.this,
                            getResources().getString(R.string.hardware_room_settings_finish),
                            getResources().getString(R.string.hardware_cancel),
                            getResources().getString(R.string.hardware_quit),
                            R.color.hardware_cor_quit, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }).show();
                } else {
                    finish();
                }
            }
        });

        String roomName;
        // When creating a room whose preset name equals this fixed string, the box starts empty so
        // the user types a name instead.
        if (creatingRoom && room.getRoomName().equals("\u5176\u5b83")) {
            roomName = "";
        } else {
            roomName = room.getRoomName();
        }
        roomNameEdit.setText(roomName);

        String url = room.getIconUrl();
        RequestBuilder<Drawable> builder;
        // Without an icon URL the icon is loaded from the room's resource id; either way Glide
        // caches on disk and skips the fade animation.
        if (TextUtils.isEmpty(url)) {
            builder = Glide.with(this).load(Integer.valueOf(room.getIconId()));
        } else {
            builder = Glide.with(this).load(room.getIconUrl());
        }
        builder.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .into(roomIconView);
        // The initial count comes from the room model; the selection listener later replaces it
        // with the number of selected devices.
        deviceNumText.setText((room.getDeviceNum() + getResources().getString(R.string.my_device)));

        if (settingMode) {
            saveButton.setVisibility(View.VISIBLE);
            roomNameEdit.setEnabled(true);
            // Puts the cursor at the end of the name, capped at 15 to match the truncation in
            // initData; an empty box is left alone.
            if (!TextUtils.isEmpty(roomNameEdit.getText().toString())) {
                roomNameEdit.setSelection(
                        (room.getRoomName().length() > 15 ? 15 : room.getRoomName().length()));
            }
            roomNameEdit.setFocusableInTouchMode(true);

            // Three starting states. A new room with a normal name can be saved at once. An
            // existing room cannot be saved until something changes. A new room with the preset
            // name starts with save off and the box focused for typing.
            if (creatingRoom && !room.getRoomName().equals("\u5176\u5b83")) {
                // 创建房间 , 可以点击保存
                saveButton.setEnabled(true);
                roomNameEdit.setFocusable(false);
            } else if (settingMode && !creatingRoom) {
                saveButton.setEnabled(false);
                roomNameEdit.setFocusable(false);
            } else {
                saveButton.setEnabled(false);
                roomNameEdit.setFocusable(true);
                roomNameEdit.requestFocus();
                roomNameEdit.findFocus();
            }
            // Tapping the box restores focusability and opens the keyboard, undoing the focus drop
            // done in dispatchTouchEvent.
            roomNameEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    focusRoomNameInput();
                }
            });
            roomNameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty box shows the original name as a hint and blocks saving. A new room
                    // enables save for any text. An existing room enables it only when the text
                    // differs: original "Kitchen", typing "Kitchen2" enables save, and retyping
                    // "Kitchen" disables it again.
                    if (TextUtils.isEmpty(roomNameEdit.getText().toString())) {
                        roomNameEdit.setHint(room.getRoomName());
                        saveButton.setEnabled(false);
                    } else {
                        // 保存按钮状态控制
                        if (creatingRoom || !roomNameEdit.getText().toString()
                                .equals(room.getRoomName())) {
                            saveButton.setEnabled(true);
                        } else {
                            saveButton.setEnabled(false);
                        }
                    }
                    // Keeps the adapter's copy of the room name in step with every edit.
                    deviceAdapter.setRoomName(roomNameEdit.getText().toString());
                }
            });
        } else {
            // Read-only mode: no save button and no name editing.
            saveButton.setVisibility(View.GONE);
            roomNameEdit.setEnabled(false);
            roomNameEdit.setFocusable(false);
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows the "not null" toast instead of saving.
                if (!TextUtils.isEmpty(roomNameEdit.getText().toString())) {
                    boolean foundSameRoom = false;
                    if (rooms != null) {
                        // A room with the same name counts as a duplicate only if its id differs.
                        // For example, editing room 3 named "Bed" and keeping "Bed" matches itself
                        // and passes, but another room 5 named "Bed" blocks the save.
                        for (Room room1 : rooms) {
                            if (room1.getRoomName().equals(roomNameEdit.getText().toString())) {
                                if (room1.getRoomId() !=
                                        room.getRoomId()) {
                                    // 该房间已存在，编辑过程中，跟房间列表不重复,判断ID避免保存的时候出现保存情况，与自己相同
                                    foundSameRoom = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (foundSameRoom) {
                        ToastUtil.showDefaultToastRes(RoomSettingActivity.this,
                                R.string.hardware_room_name_already_exists);
                    } else {
                        // A new room is sent with the typed name, the room's icon and the
                        // adapter's selected device ids; success closes the screen and failure
                        // toasts the returned message.
                        if (creatingRoom) {
                            RoomDevicesManager.getInstance().addRoom(roomNameEdit.getText().toString(),
                                    room.getRoomIcon(), deviceAdapter.getSelectedIds(),
                                    new RoomDevicesManager.RoomOperationCallback() {
                                        @Override
                                        public void onSuccess(int code, String msg) {
                                            finish();
                                        }

                                        @Override
                                        public void onFailed(int code, String msg) {
                                            ToastUtil.showShortToast(RoomSettingActivity.this, msg);
                                        }
                                    }, RoomSettingActivity.this);
                        } else {
                            // An existing room is updated by its id with the same name, icon and
                            // device fields as for adding.
                            RoomDevicesManager.getInstance().updateRoom(room.getRoomId(),
                                    roomNameEdit.getText().toString(), room.getRoomIcon(),
                                    deviceAdapter.getSelectedIds(),
                                    new RoomDevicesManager.RoomOperationCallback() {
                                        @Override
                                        public void onSuccess(int code, String msg) {
                                            finish();
                                        }

                                        @Override
                                        public void onFailed(int code, String message) {
                                            ToastUtil.showShortToast(RoomSettingActivity.this, message);
                                        }
                                    }, RoomSettingActivity.this);
                        }
                    }
                } else {
                    ToastUtil.showDefaultToastRes(RoomSettingActivity.this,
                            R.string.hardware_room_name_not_null);
                }
            }
        });

        deviceRecyclerView = (RecyclerView) this.findViewById(R.id.rv_mydevices);
        // The adapter gets the mode, the room id and the initial name, so it can show selections
        // against this room.
        deviceAdapter = new SmartHomeDeviceSettingAdapter(this, settingMode, room.getRoomId(),
                roomNameEdit.getText().toString());
        deviceAdapter.setSelectionListener(new SmartHomeDeviceSettingAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                // 有改动时才可以保存
                if (isDirty()) {
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(false);
                }
                // The count shown is the selection size, and 0 when the adapter returns no list.
                int deviceNum = deviceAdapter.getSelectedIds() == null ? 0 : deviceAdapter.getSelectedIds().size();
                deviceNumText.setText(deviceNum + RoomSettingActivity.this.getResources().getString(R.string.my_device));
            }
        });

        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider inset is given as 15 dp converted to pixels for this screen's density.
        deviceRecyclerView.addItemDecoration(
                new OrientedDividerDecoration(this, 1,
                        R.drawable.hardware_life_divider, DisplayUtil.dpToPx(this, 15.0F),
                        1));

        deviceRecyclerView.setAdapter(deviceAdapter);

        // Runs after the adapter is attached, so setRooms goes to the list in use.
        loadDevices();
    }

    private void loadDevices() {
        final ArrayList<RoomDevices> devices = new ArrayList<RoomDevices>();
        // A read-only view of an existing room shows only that room's devices; every other case
        // fetches the locatable devices from the manager.
        if (roomDevices != null && !settingMode) {
            devices.add(roomDevices);
            deviceAdapter.setRooms(devices);
        } else {
            RoomDevicesManager.getInstance().getLocatableDevices(this, new RoomsCallback() {
                @Override
                public void onRoomsLoaded(ArrayList<RoomDevices> rooms) {
                    // Results are appended to the final local list, which is then handed to the
                    // adapter.
                    devices.addAll(rooms);
                    deviceAdapter.setRooms(devices);
                }
            });
        }
    }

    /**
     * 是否改动
     */
    private boolean isDirty() {
        // 先比较
        boolean nameChanged;
        // The name counts as changed when it is non-empty and either a room is being created or it
        // differs from the original; an empty box never counts as changed.
        String changeRoomName = roomNameEdit.getText().toString();
        if (!TextUtils.isEmpty(changeRoomName) &&
                (creatingRoom || !TextUtils.isEmpty(changeRoomName) &&
                        !room.getRoomName().equals(changeRoomName))) {
            nameChanged = true;
        } else {
            nameChanged = false;
        }

        boolean deviceChanged = false;
        // 获取选择列表
        selectedDeviceIds = deviceAdapter.getSelectedIds();
        // No comparison is needed for a new room with nothing selected. Otherwise a missing side
        // or a size mismatch means a change.
        if (roomDevices != null || (selectedDeviceIds != null && selectedDeviceIds.size() != 0)) {
            if (selectedDeviceIds == null || roomDevices == null || roomDevices.getDevices() == null ||
                    selectedDeviceIds.size() != roomDevices.getDevices().size()) {
                deviceChanged = true;
            } else {
                // With equal sizes, any original device missing from the selection means a change.
                // Original {a, b} against selected {a, c} is changed; against {b, a} it is not.
                for (SmartHomeDevice device : roomDevices.getDevices()) {
                    if (!selectedDeviceIds.contains(device.getId())) {
                        deviceChanged = true;
                        break;
                    }
                }
            }
        }
        return nameChanged || deviceChanged;
    }

    /**
     * The room being shown, set in initData either from the RoomDevices or directly from the
     * intent.
     */
    private Room room;


    /**
     * 将光标定位至房名输入框处，并且开启键盘
     */
    private void focusRoomNameInput() {
        roomNameEdit.setFocusable(true);
        roomNameEdit.setFocusableInTouchMode(true);
        // 使编辑框获取焦点
        roomNameEdit.requestFocus();
        // 获取焦点的view
        roomNameEdit.findFocus();
        // 开启输入法
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Opens the keyboard only if the input service is available.
        if (imm != null) {
            imm.showSoftInput(roomNameEdit, 0);
        }
    }

    /**
     * On a press, a focused EditText touched outside its bounds loses the keyboard and its
     * focusability, and the press is then dispatched normally. Other actions go to the window
     * first and fall back to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                //如果点击到的是输入框之外的其它区域
                InputMethodManager im = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Making the field unfocusable clears its focus; tapping the name box restores it
                // through focusRoomNameInput.
                v.setFocusable(false);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * 判断点击的是否在输入框以外
     */
    public boolean isOutsideEditText(View view, MotionEvent ev) {
        // Only a focused EditText is tested; null or any other view returns false, so the keyboard
        // is left as it is.
        if (view != null && (view instanceof EditText)) {
            int[] l = {0, 0};
            view.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            // Uses strict bounds, so a touch exactly on an edge counts as outside. With left 40
            // and width 200, x = 100 is inside while x = 40 or x = 240 is outside.
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * Cache of the adapter's selected device ids, refreshed on each isDirty call.
     */
    private List<String> selectedDeviceIds;
}
