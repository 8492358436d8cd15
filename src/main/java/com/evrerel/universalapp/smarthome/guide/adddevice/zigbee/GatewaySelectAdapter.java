package com.evrerel.universalapp.smarthome.guide.adddevice.zigbee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.util.IconLoader;

import com.evrerel.universalapp.base.view.stickyrecycler.StickyAdapter2;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.util.ArrayList;

/**
 * @ClassName: GatewaySelectAdapter
 * @Description: 没有直接父设备选择父网关列表的adapter
 */
public class GatewaySelectAdapter extends RecyclerView.Adapter implements StickyAdapter2<RecyclerView.ViewHolder>{

    /**
     * Context is used only to inflate the header and rows. The list is kept by reference, so rows
     * always show the caller's current list.
     */
    private Context context;
    private ArrayList<SmartHomeDeviceType> deviceTypes;

    private OnItemClickListener2 clickListener;
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.clickListener = listener;
    }
    /**
     * Receives the adapter position that was captured when the row was bound.
     */
    public interface OnItemClickListener2 {
        public void onItemClick(int position);
    }

    public GatewaySelectAdapter(Context context, ArrayList<SmartHomeDeviceType> deviceTypes) {
        this.context = context;
        this.deviceTypes = deviceTypes;
    }

    /**
     * Every row reports the same header id, 0, so no row is put in a different header group from
     * another.
     */
    @Override
    public long getHeaderId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_zigbee_header_item, parent, false);
        return new GatewayViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_zigbee_device_item, parent, false);
        return new GatewayViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return deviceTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GatewayViewHolder deviceHolder = (GatewayViewHolder) holder;
        // The icon is looked up by the type id as a decimal string. For example, id 12 becomes
        // "12".
        IconLoader.loadTemplateIcon(deviceHolder.deviceIcon,String.valueOf(deviceTypes.get(position).getId()));
        deviceHolder.deviceName.setText(deviceTypes.get(position).getName());
        // Each bind sets a new listener. It replaces the one left from the holder's previous
        // position.
        deviceHolder.zigbeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is the value captured at bind time, not read again when the row is
                // clicked.
                clickListener.onItemClick(position);
            }
        });
    }

    public class GatewayViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout zigbeeLayout;
        public ImageView deviceIcon;
        public TextView deviceName;

        public GatewayViewHolder(View view) {
            super(view);
            zigbeeLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.rl_zigbee);
            deviceIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_device_icon);
            deviceName = (TextView) view.findViewById(AppResources.IdRes.tv_device_name);
            ImageView selectRoom = (ImageView) view.findViewById(AppResources.IdRes.iv_select_room);
        }
    }
}
