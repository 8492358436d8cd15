/*
 * Backs a single-choice room list: each row shows a room's icon, name and device count, plus a
 * check mark when that row's position is marked selected. Selection lives in checkedStates, keyed
 * by the row position written as a decimal string rather than by room. selectRoom clears every
 * recorded key and marks one position. getView reads that map to draw the mark, and records false
 * for any position it has not seen yet. indexOfRoomName turns a room name into the position that
 * selectRoom expects.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.smarthome.util.SmartHomeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.smarthome.model.Room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class RoomChooseAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Room> rooms;

    // 用来记录每个位置的选中状况
    public HashMap<String, Boolean> checkedStates;

    /**
     * The adapter keeps the caller's list, not a copy, so the rows follow later changes to it once
     * the adapter is notified.
     */
    public RoomChooseAdapter(Context context, ArrayList<Room> rooms) {
        this.context = context;
        checkedStates = new HashMap<>();
        this.rooms = rooms;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the first position whose room name equals name. With no match it also returns 0, the
     * same result as a match on the first room. name must be non-null whenever the list is not
     * empty.
     */
    public int indexOfRoomName(String name) {
        for (int i = 0; i < rooms.size(); i++) {
            if (name.equals(rooms.get(i).getRoomName())) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Only keys already in the map can be cleared, so positions never bound by getView are absent
     * rather than false. Example: with {"0":true,"2":false}, selectRoom(3) leaves
     * {"0":false,"2":false,"3":true}. Overwriting existing keys while iterating keySet is not a
     * structural change, so the loop does not throw.
     */
    public void selectRoom(int index) {
        Set<String> keySet = checkedStates.keySet();
        for (String key: keySet) {
            checkedStates.put(key, false);
        }

        checkedStates.put(String.valueOf(index), true);
    }

    public void setChecked(int position, boolean isChecked) {
        checkedStates.put(String.valueOf(position), isChecked);
    }

    /**
     * Returns null, not false, for a position that has never been recorded.
     */
    public Boolean isChecked(int position) {
        return checkedStates.get(String.valueOf(position));
    }

    @Override
    public Room getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RoomViewHolder holder;
        View convertView = view;
        if (convertView == null) {
            holder = new RoomViewHolder();
            convertView = inflater.inflate(AppResources.LayoutRes.hardware_list_item_rule_device_room,
                    parent, false);
            holder.iconView = convertView.findViewById(AppResources.IdRes.image_device_user_icon);
            holder.nameView = convertView.findViewById(AppResources.IdRes.tv_device_user_name);
            holder.countView = convertView.findViewById(AppResources.IdRes.tv_device_num);
            holder.checkView = convertView.findViewById(AppResources.IdRes.iv_volume_mode_select);
            convertView.setTag(holder);
        } else {
            holder = (RoomViewHolder) convertView.getTag();
        }

        // The null test comes first because unboxing a null Boolean would throw.
        if (isChecked(position) != null && isChecked(position)) {
            holder.nameView.setSelected(true);
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            // Writing false here gives every bound position a key, so a later selectRoom can clear
            // it.
            setChecked(position, false);
            holder.nameView.setSelected(false);
            holder.checkView.setVisibility(View.INVISIBLE);
        }

        // dontAnimate stops a fade-in each time a recycled row gets a new icon.
        Glide.with(context).load(rooms.get(position).getIconUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.iconView);
        holder.nameView.setText(rooms.get(position).getRoomName());
        // The device count is joined directly to the localized suffix string.
        holder.countView.setText(rooms.get(position).getDeviceNum() + SmartHomeUtil.getStringById(AppResources.StringRes.hardware_room_choose_device));
        return convertView;
    }

    public interface OnRoomSelectedListener {
        void onRoomSelected(int position);
    }

    /**
     * Built once per inflated row and stored as its tag, so recycled rows skip the findViewById
     * lookups.
     */
    public final class RoomViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView countView;
        public ImageView checkView;
    }
}
