/*
 * Lists devices one per row so the user can choose which belong to the room given by roomId and
 * roomName. setRooms flattens the room groups into single-device entries and pre-selects devices
 * already in that room. The selection is kept as device ids in selectedIds, which callers read
 * back through getSelectedIds. Each bind picks one of three icon states and a location text from
 * that selection. When selectable, a click toggles the id, redraws that row and notifies the
 * SelectionListener.
 */
package com.evrerel.universalapp.smarthome.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.util.IconLoader;

import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;
import java.util.List;

public class SmartHomeDeviceSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface SelectionListener {
        void onSelectionChanged();
    }

    private Context context;

    /**
     * Returns the adapter's own list, so later clicks and setRooms calls show up in what the
     * caller holds, and caller edits change the adapter's selection.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Never cleared here, so ids stay selected across repeated setRooms calls; the adapter checks
     * contains before each of its own adds, so it adds no duplicates.
     */
    public List<String> selectedIds = new ArrayList<>();


    /**
     * When false, the check icon is hidden and rows take no clicks.
     */
    private boolean selectable;

    public void setSelectionListener(SelectionListener selectionListener) {
        this.listener = selectionListener;
    }

    /**
     * Called on every toggle without a null check, so it must be set before a click arrives on a
     * selectable adapter.
     */
    private SelectionListener listener;
    /**
     * After setRooms each entry holds exactly one device, which onBindViewHolder reads as element
     * 0.
     */
    private List<RoomDevices> deviceList = new ArrayList<>();

    public void setRoomName(String roomName) {
        this.roomName = roomName;
        // Selected rows show roomName as their location, so every row is redrawn.
        notifyDataSetChanged();
    }

    private String roomName;

    public SmartHomeDeviceSettingAdapter(Context context, boolean selectable, long roomId, String roomName) {
        this.context = context;
        this.selectable = selectable;
        this.roomId = roomId;
        this.roomName = roomName;
    }

    /**
     * Devices whose room id equals this value are pre-selected in setRooms.
     */
    private long roomId;


    public void setRooms(List<RoomDevices> roomsList) {
        // Only the rows are rebuilt; selectedIds keeps what it held, so a reload does not undo the
        // user's choices.
        deviceList.clear();
        if (roomsList != null) {
            for(RoomDevices rooms : roomsList) {
                // Rooms with a null or empty device list add no rows.
                if (rooms.getDevices() == null || rooms.getDevices().size() == 0) {
                    continue;
                }

                // one list entry per device, each keeping its room
                for(SmartHomeDevice device : rooms.getDevices()) {
                    // devices already in this room start out selected
                    if (device.getRoomId() == roomId && !selectedIds.contains(device.getId())) {
                        selectedIds.add(device.getId());
                    }
                    // For example, a room with three devices becomes three entries, each sharing
                    // that room object and its device count but holding a one-device list.
                    ArrayList<SmartHomeDevice> devices = new ArrayList<>();
                    devices.add(device);
                    deviceList.add(new RoomDevices(rooms.getRoom(), devices, rooms.getRoom().getDeviceNum()));
                }

            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return deviceList == null ? 0 : deviceList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder oholder, final int position) {

        // The cast holds because onCreateViewHolder only creates DeviceViewHolder.
        DeviceViewHolder holder = (DeviceViewHolder) oholder;

        RoomDevices model = deviceList.get(position);
        final SmartHomeDevice device = model.getDevices().get(0);

        holder.nameView.setText(device.getDesc());
        // The default location is the device's own room; the selected branch below replaces it
        // with roomName.
        holder.locationView.setText(deviceList.get(position).getRoom().getRoomName());

        if (selectedIds.contains(device.getId())) {
            holder.selectIcon.setBackgroundResource(((AppResources.DrawableRes) null).common_icon_check_sel);
            holder.locationView.setText(roomName);
        } else {
            // An unselected device with room id -1 gets the normal unchecked icon.
            if (device.getRoomId() == -1) {
                holder.selectIcon.setBackgroundResource(((AppResources.DrawableRes) null).common_icon_check_nor);
                holder.locationView.setText(deviceList.get(position).getRoom().getRoomName());
            } else {
                // Devices in another room get the disabled icon, but the click handler still
                // toggles them when selectable. Devices already in this room join selectedIds in
                // setRooms, so one of them reaching here was deselected by the user.
                holder.selectIcon.setBackgroundResource(((AppResources.DrawableRes) null).common_icon_check_disabled);
                holder.locationView.setText(deviceList.get(position).getRoom().getRoomName());
            }
        }

        if (selectable) {
            holder.selectIcon.setVisibility(ImageView.VISIBLE);
            // A new listener is set on each bind, capturing this row's device and position, so a
            // recycled view acts on the device it was last bound to.
            holder.selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (selectedIds.contains(device.getId())) {
                        selectedIds.remove(device.getId());
                        // Deselecting restores the unselected look at once, choosing the icon by
                        // the same room id -1 test as the bind, without a full redraw.
                        if (device.getRoomId() == -1) {
                            holder.selectIcon.setBackgroundResource(((AppResources.DrawableRes) null).common_icon_check_nor);
                            // Here the location becomes a fixed text label rather than the room
                            // name used on bind.
                            holder.locationView.setText("其它");
                        } else {
                            holder.selectIcon.setBackgroundResource(((AppResources.DrawableRes) null).common_icon_check_disabled);
                            holder.locationView.setText(deviceList.get(position).getRoom().getRoomName());
                        }


                    } else {
                        // Selecting shows the checked icon and moves the row's location to
                        // roomName.
                        selectedIds.add(device.getId());
                        holder.selectIcon.setBackgroundResource(((AppResources.DrawableRes) null).common_icon_check_sel);
                        holder.locationView.setText(roomName);
                    }

                    listener.onSelectionChanged();
                }
            });
        } else {
            holder.selectIcon.setVisibility(ImageView.GONE);
        }


        // The thumbnail URL is built from the device type id; the placeholder shows until it
        // loads, every cache form is kept on disk, and dontAnimate turns off the transition.
        Glide.with(context)
            .load(IconLoader.getTemplateThumbnailUrl(String.valueOf(device.getDeviceTypeId())))
            .placeholder(((AppResources.DrawableRes) null).hardware_icon_default_nor)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .into(holder.icon);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater in = LayoutInflater.from(context);
        // Passing the parent with false takes its layout parameters without attaching;
        // RecyclerView attaches the row itself.
        View view = in.inflate(AppResources.LayoutRes.hardware_setting_room_device_item, parent, false);
        return new DeviceViewHolder(view);
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView locationView;
        public ImageView selectIcon;
        public ImageView icon;

        public DeviceViewHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(AppResources.IdRes.iv_device_icon);
            nameView = (TextView) v.findViewById(AppResources.IdRes.tv_device_name);
            locationView = (TextView) v.findViewById(AppResources.IdRes.iv_device_location);
            selectIcon = (ImageView) v.findViewById(AppResources.IdRes.iv_select_room);
        }
    }
}
