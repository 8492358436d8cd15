/*
 * Adapter that shows possible parent devices as rows with an icon, a name and a room/online line,
 * and reports a tapped device to the listener given at construction. updateDevices replaces the
 * backing list, sorts siren devices to the top and redraws. All rows share one layout and one
 * holder type.
 */
package com.evrerel.universalapp.smarthome.guide.addsensor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.devices.filter.DeviceFilter;
import app.smarthome.util.IconLoader;
import app.smarthome.util.SmartHomeDeviceUtil;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseParentAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Starts empty, so getItemCount returns 0 before the first updateDevices.
     */
    private List<SmartHomeDevice> devices = new ArrayList<>();

    private OnDeviceSelectedListener listener;


    public ChooseParentAdapter(Context context, OnDeviceSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * An out-of-range position gives a fresh empty SmartHomeDevice rather than null.
     */
    public SmartHomeDevice getItem(int position) {
        if (devices != null && devices.size() > position) {
            return devices.get(position);
        }
        return new SmartHomeDevice();
    }

    public void updateDevices(List<SmartHomeDevice> devices) {
        // The caller's list is kept by reference and sorted in place, so the caller sees the new
        // order too.
        this.devices = devices;
        // 将 isSirenDevice 为真的设备排在前面
        Collections.sort(devices, new Comparator<SmartHomeDevice>() {
            @Override
            public int compare(SmartHomeDevice device1, SmartHomeDevice device2) {
                // Sirens sort before non-sirens and every other pair compares equal.
                // Collections.sort is stable, so [A, S1, B, S2], with S1 and S2 as sirens, becomes
                // [S1, S2, A, B], keeping the relative order inside each group.
                if (DeviceFilter.isSirenDevice(device1) && DeviceFilter.isSirenDevice(device2)) {
                    return 0;
                } else if (DeviceFilter.isSirenDevice(device1)) {
                    return -1;
                } else if (DeviceFilter.isSirenDevice(device2)) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        // Redraws every row, since the sort may have moved any item.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeviceViewHolder) {
            final SmartHomeDevice device = getItem(position);
            if (device == null) {
                return;
            }
            DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
            deviceHolder.nameView.setText(device.getDesc());
            // Special device types show only the room; others show the room, then "|", then the
            // online text for the connection state.
            if(SmartHomeDeviceUtil.isSpecialDevice(device.getDeviceTypeId())){
                deviceHolder.operateView.setText(device.getRoomName());
            } else {
                deviceHolder.operateView.setText(device.getRoomName() + "|" + SmartHomeDeviceUtil.getOnlineText(device.isConnected()));
            }
            IconLoader.loadTemplateIcon(deviceHolder.icon, String.valueOf(device.getDeviceTypeId()));
            // Offline rows dim only the two text views to 0.3 alpha while the icon stays opaque;
            // the row stays clickable, and the listener decides what to do with an offline device.
            float alpha = device.isConnected() ? 1.0f : 0.3f;
            deviceHolder.nameView.setAlpha(alpha);
            deviceHolder.operateView.setAlpha(alpha);
            // A new click listener is set on each bind and captures this row's device, so a
            // recycled view reports the device it currently shows.
            deviceHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeviceSelected(device);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // There is only one view type, so the viewType argument is ignored.
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_item_choose_parent, viewGroup, false);
        DeviceViewHolder viewHolder = new DeviceViewHolder(view);
        return viewHolder;
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public ImageView icon;
        public TextView operateView;
        public TextView nameView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.sm_rv_device_item);
            icon = (ImageView) itemView.findViewById(AppResources.IdRes.sm_device_icon);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.sm_device_name);
            operateView = (TextView) itemView.findViewById(AppResources.IdRes.sm_device_operate_tv);
        }

    }

    public interface OnDeviceSelectedListener {
        public void onDeviceSelected(SmartHomeDevice device);
    }

}
