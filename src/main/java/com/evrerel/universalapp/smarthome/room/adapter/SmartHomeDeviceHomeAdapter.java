/*
 * RecyclerView adapter that flattens rooms and their devices into one typed list and binds each
 * entry as a room header, a device row, or a grouped row of special devices. setData rebuilds the
 * list. For each room it adds a 1002 header, a 1004 entry holding the room's special devices
 * (dropped when empty), and a 1003 entry for each other device. getItemViewType returns the stored
 * type id, which onCreateViewHolder maps to a holder class and onBindViewHolder dispatches on.
 * Device rows show an icon, the online state and an instant switch, and report taps and toggles to
 * OnDeviceActionListener.
 */
package com.evrerel.universalapp.smarthome.room.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.devicelist.holder.BlankHolder;
import app.devicelist.holder.RouterHolder;
import app.devicelist.holder.SimpleHolder;
import app.host.AppHost;
import app.device.manager.SmartHomeDeviceManager;
import app.util.pair.TypedPayload;
import app.smarthome.util.AlarmPlayer;
import app.smarthome.util.IconLoader;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.v2.nhe.model.CameraInfo;

import compat.annotation.NonNull2;

import java.util.ArrayList;
import java.util.List;

public class SmartHomeDeviceHomeAdapter extends RecyclerView.Adapter {

    private static final TagLogger log = TagLogger.getLogger(SmartHomeDeviceHomeAdapter.class.getSimpleName());

    private Context context;
    /**
     * Flattened rows in display order; created lazily by getDeviceItems and rebuilt in place by
     * setData.
     */
    private List<TypedPayload> deviceItems;
    /**
     * Receives header clicks, device clicks and toggles; it must be set before any row is tapped,
     * because the click handlers call it directly.
     */
    private OnDeviceActionListener itemClickListener;
    /**
     * Optional; when it is set and the tapped property is an instant switch, a toggle calls
     * playAndVibrate(false, 0L) on it.
     */
    private AlarmPlayer settingListener;
    /**
     * Bound to the looper of the thread that creates the adapter; message 1 redraws every row, and
     * the switch handler posts it 2000 ms after a toggle so the rebind can replace the spinner.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                notifyDataSetChanged();
            }
        }
    };

    public SmartHomeDeviceHomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Creates the list on first use, so item count and lookups work before setData is ever called;
     * setData relies on this before it touches the field directly.
     */
    private List<TypedPayload> getDeviceItems() {
        if (deviceItems == null) {
            deviceItems = new ArrayList<>();
        }
        return deviceItems;
    }

    /**
     * Returns null for any position outside the list, such as -1 or size(), instead of throwing.
     */
    public TypedPayload getItem(int position) {
        return (position >= 0 && position < getDeviceItems().size()) ? getDeviceItems().get(position) : null;
    }

    public void setItemClickListener(OnDeviceActionListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setSettingListener(AlarmPlayer settingListener) {
        this.settingListener = settingListener;
    }

    /**
     * A null list leaves the adapter empty. Both redraws are posted to the main handler rather
     * than run on the caller's thread.
     */
    public void setData(List<RoomDevices> data) {

        // The list is cleared in place on the caller's thread before it is refilled.
        this.getDeviceItems().clear();
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
        if (data != null) {
            for (RoomDevices roomDevice : data) {
                // Each room opens with a header row that carries the Room itself.
                deviceItems.add(new TypedPayload(1002, roomDevice.getRoom()));

                List<SmartHomeDevice> specials = new ArrayList<>();
                // The grouped entry is added right after the header and filled while the devices
                // are scanned, so it stays in second place even though 1003 rows are appended
                // after it.
                TypedPayload section = new TypedPayload(1004, specials);

                deviceItems.add(section);
                for (SmartHomeDevice device : roomDevice.getDevices()) {
                    // Example: a room with one special device and two others yields a header, a
                    // 1004 entry holding that device, then two 1003 rows.
                    if (SmartHomeDeviceUtil.isSpecialDeviceType(device)) {
                        specials.add(device);
                    } else {
                        deviceItems.add(new TypedPayload(1003, device));
                    }

                }

                // An empty group is removed, so a room without special devices shows only its
                // header and its 1003 rows.
                if (specials.size() == 0) {
                    deviceItems.remove(section);
                }
            }
        }
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.getDeviceItems().size();
    }


    /**
     * Returns the stored type id (1002, 1003 or 1004 from setData), or -1 outside the list, which
     * onCreateViewHolder turns into an empty SimpleHolder.
     */
    @Override
    public int getItemViewType(int position) {
        log.debug("getItemViewType: " + position + ", type:" + super.getItemViewType(position));
        return (position >= 0 && position < getDeviceItems().size()) ? getItem(position).getTypeId() : -1;
    }

    /**
     * Walks backwards from pos to the nearest 1002 header and returns its room name; for example,
     * a device at 3 under a header at 0 yields room 0's name. Positions past the end are stepped
     * over as null entries. A negative pos, or no header at or before pos, returns an empty
     * string.
     */
    public String getRoomNameAt(int pos) {
        while (pos >= 0) {
            if (getItem(pos) == null) {
                pos--;
                continue;
            }
            int type = getItem(pos).getTypeId();
            if (1002 == type) {
                return ((Room) getItem(pos).getPayload()).getRoomName();
            } else {
                pos--;
            }
        }
        return "";
    }

    /**
     * Dispatches on the holder class chosen in onCreateViewHolder; an out-of-range position binds
     * nothing.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        TypedPayload item = getItem(position);
        if (item != null) {

            if (holder instanceof DeviceViewHolder) {
                // device
                final SmartHomeDevice device = (SmartHomeDevice) item.getPayload();
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;

                // Holders are recycled, so alpha and status text are reset first; otherwise a row
                // dimmed by an earlier offline device would stay dimmed.
                deviceViewHolder.nameView.setAlpha(1.0f);
                deviceViewHolder.statusView.setAlpha(1.0f);
                deviceViewHolder.statusView.setText("");
                // Update icon
                if (device.getTypeCategory() == -100) {
                    // Category -100 devices get only an icon, not the online text or dimming, so
                    // they keep the reset values; type id -1 uses the bundled hardware_camera
                    // drawable.
                    if (device.getDeviceTypeId() == -1) {
                        deviceViewHolder.icon.setImageResource(AppResources.DrawableRes.hardware_camera);
                    } else {
                        IconLoader.loadTemplateIcon(deviceViewHolder.icon, String.valueOf(device.getDeviceTypeId()));
                    }
                } else {
                    // Categories other than -2, -3 and -4 load a thumbnail by type id and show
                    // their online state; those three categories get only an icon.
                    if (!isSpecialDevice(device)) {
                        Glide.with(context)
                                .load(IconLoader.getTemplateThumbnailUrl(String.valueOf(device.getDeviceTypeId())))
                                .placeholder(AppResources.DrawableRes.hardware_icon_default_nor)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .into(deviceViewHolder.icon);

                        // device status
                        boolean deviceOnline;
                        // The online state is chosen in order. An id containing "Xiaomi-" counts
                        // as offline. A type id that SmartHomeDeviceUtil treats as special counts
                        // as online. Otherwise a camera found by id or serial decides, falling
                        // back to the device's own connected flag.
                        if (!TextUtils.isEmpty(device.getId()) && device.getId().contains("Xiaomi-")) {
                            deviceOnline = false;
                        } else if (SmartHomeDeviceUtil.isSpecialDevice(device.getDeviceTypeId())) {
                            deviceOnline = true;
                        } else {
                            CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(device.getId());
                            deviceOnline = cameraInfo != null ? cameraInfo.isOnline() : device.isConnected();
                        }

                        // The text and the opacity below both follow the online state.
                        deviceViewHolder.statusView.setText(SmartHomeDeviceUtil.getOnlineText(deviceOnline));

                        // For example, an offline device shows its name and status at 0.3 alpha
                        // until a later bind finds it online.
                        if (deviceOnline) {
                            deviceViewHolder.nameView.setAlpha(1.0f);
                            deviceViewHolder.statusView.setAlpha(1.0f);
                        } else {
                            deviceViewHolder.nameView.setAlpha(0.3f);
                            deviceViewHolder.statusView.setAlpha(0.3f);
                        }
                    } else {
                        // Special-category devices with type id -1 get the bundled
                        // hardware_icon_cateye drawable, loaded through the app-wide context; the
                        // others load their template icon.
                        if (device.getDeviceTypeId() == -1) {
                            Glide.with(AppHost.getInstance().getContext())
                                    .asBitmap()
                                    .load(AppResources.DrawableRes.hardware_icon_cateye)
                                    .placeholder(AppResources.DrawableRes.hardware_icon_default_nor)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .into(deviceViewHolder.icon);
                        } else {
                            IconLoader.loadTemplateIcon(deviceViewHolder.icon, String.valueOf(device.getDeviceTypeId()));
                        }
                    }
                }

                deviceViewHolder.nameView.setText(device.getDesc());

                // Device status switch
                DeviceModel deviceModel = SmartHomeDeviceManager.getInstance().getDeviceModel(device.getDeviceTypeId());
                // Hidden on every bind, which is how the loading state started by a toggle ends
                // once refreshHandler redraws the list.
                deviceViewHolder.progressBar.setVisibility(View.GONE);

                // With no model, or no instant-control property, the device never shows a switch.
                XmlProperty property = deviceModel == null ? null : deviceModel.getDeviceInstantControlProperty();
                // For ids containing "Xiaomi-", the switch is hidden.
                if (TextUtils.isEmpty(device.getId()) || !device.getId().contains("Xiaomi-")) {
                    // The switch appears only for connected devices whose property is
                    // instant-protect or instant-switch; its on/off drawable follows the current
                    // parameter value.
                    if (property != null) {
                        String parameter = property.getName();
                        String value = SmartHomeDeviceUtil.getParameterValue(parameter, device.getParameters());
                        boolean isOn = SmartHomeDeviceUtil.isSwitchOn(device.getDeviceTypeId(), parameter, value);
                        SmartHomeDeviceUtil.getStatusText(parameter, isOn);

                        if (device.isConnected() && (property.isInstantProtect() || property.isInstantSwitch())) {
                            deviceViewHolder.switchView.setVisibility(View.VISIBLE);
                            deviceViewHolder.switchView.setBackgroundResource(isOn ? AppResources.DrawableRes.hardware_kaiguang_on : AppResources.DrawableRes.hardware_kaiguang_off);
                        } else {
                            deviceViewHolder.switchView.setVisibility(View.GONE);
                        }

                    } else {
                        deviceViewHolder.switchView.setVisibility(View.GONE);
                    }
                } else {
                    deviceViewHolder.switchView.setVisibility(View.GONE);
                }

                // The listeners capture this bind's device and property, so a recycled holder gets
                // fresh listeners on each bind.
                deviceViewHolder.deviceLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        itemClickListener.onDeviceClick(device);
                    }
                });

                // A tap hides the switch, shows the spinner, asks the listener for the opposite
                // state, schedules a redraw 2000 ms later, and updates the device parameter
                // locally so that the redraw shows the new state.
                deviceViewHolder.switchView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (property.isInstantSwitch() && settingListener != null) {
                            settingListener.playAndVibrate(false, 0L);
                        }
                        deviceViewHolder.switchView.setVisibility(View.INVISIBLE);
                        deviceViewHolder.progressBar.setVisibility(View.VISIBLE);

                        String parameter = property.getName();
                        String value = SmartHomeDeviceUtil.getParameterValue(parameter, device.getParameters());
                        // The state is read again at tap time, not reused from bind, so it
                        // reflects the local update made by any earlier tap.
                        boolean isOn = SmartHomeDeviceUtil.isSwitchOn(device.getDeviceTypeId(), parameter, value);

                        itemClickListener.onDeviceToggle(!isOn, device);

                        refreshHandler.sendEmptyMessageDelayed(1, 2000);
                        if (device != null && property != null) {
                            // For example, a switch read as on sends false to the listener and
                            // stores false here, so the next tap sends true.
                            device.updateParameter(property.getName(), !isOn);
                        }
                    }
                });


            } else if (holder instanceof BlankHolder) {

                ((BlankHolder) holder).prepare(context);

            } else if (holder instanceof RoomHeaderViewHolder) {
                // A null room leaves the recycled header as it was.
                Room room = (Room) item.getPayload();
                if (null != room) {
                    RoomHeaderViewHolder headerViewHolder = (RoomHeaderViewHolder) holder;
                    headerViewHolder.itemView.setVisibility(View.VISIBLE);
                    headerViewHolder.roomName.setText(room.getRoomName());
                }
            } else if (holder instanceof RouterHolder) {
                ((RouterHolder) holder).bindRouterSummary((List<SmartHomeDevice>) item.getPayload(), context);
                // Tapping the grouped special-device row reports a header click, not a device
                // click.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onHeaderClick();
                    }
                });
            }
        }
    }

    /**
     * Maps the type ids set by setData to layouts: 1002 to the room header, 1003 to a device row,
     * and 1004 to a RouterHolder for grouped special devices. Any other id, including -1, gets an
     * empty LinearLayout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull2 ViewGroup parent, int viewType) {
        log.debug("onCreateViewHolder: ---- > " + viewType);
        RecyclerView.ViewHolder viewholder;
        switch (viewType) {
            case 1002:
                View header = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_my_room_header_item, parent, false);
                viewholder = new RoomHeaderViewHolder(header);
                break;
            case 1003:
                View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_my_room_item, parent, false);
                viewholder = new DeviceViewHolder(view);
                break;
            case 1004:
                View item = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_devicelist_item_normal, parent, false);
                viewholder = new RouterHolder(item);
                break;
            default:
                viewholder = new SimpleHolder(new LinearLayout(context));
                break;
        }
        return viewholder;
    }

    /**
     * onHeaderClick comes from the grouped special-device row, onDeviceClick from the body of a
     * device row, and onDeviceToggle from the switch, carrying the requested new state.
     */
    public static interface OnDeviceActionListener {

        void onHeaderClick();

        void onDeviceClick(SmartHomeDevice device);

        void onDeviceToggle(boolean on, SmartHomeDevice device);
    }


    /**
     * Looks up the device row's views once per inflated layout; an id missing from
     * hardware_my_room_item leaves its field null.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public RelativeLayout deviceLayout;
        public TextView statusView;
        public ImageView switchView;
        private ProgressBar progressBar;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            this.deviceLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.sm_rv_device_item);
            this.icon = (ImageView) itemView.findViewById(AppResources.IdRes.sm_device_icon);
            this.nameView = (TextView) itemView.findViewById(AppResources.IdRes.sm_device_name);
            this.switchView = (ImageView) itemView.findViewById(AppResources.IdRes.sm_device_operate_sb);
            this.progressBar = (ProgressBar) itemView.findViewById(AppResources.IdRes.sm_device_pb_loading);
            this.statusView = (TextView) itemView.findViewById(AppResources.IdRes.sm_device_operate_tv);
        }
    }

    /**
     * Holds the room name view of the header layout.
     */
    public class RoomHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView roomName;

        public RoomHeaderViewHolder(View itemView) {
            super(itemView);
            this.roomName = (TextView) itemView.findViewById(AppResources.IdRes.tv_device_room_name);
        }
    }

    /**
     * Type categories -2, -3 and -4 count as special here; this check is separate from the
     * SmartHomeDeviceUtil checks used in setData and in the online test.
     */
    private boolean isSpecialDevice(SmartHomeDevice device) {
        return device.getTypeCategory() == -2 ||
                device.getTypeCategory() == -4 ||
                device.getTypeCategory() == -3;
    }
}
