package com.evrerel.universalapp.device.router.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.item.AdapterItem;
import app.router.state.RouterSpeedState;
import app.speaker.AppResources;
import device.router.main.holder.DeviceCountViewHolder;
import device.router.main.holder.DeviceItemViewHolder;
import device.router.main.holder.EmptyViewHolder;
import device.router.main.holder.FunctionListHolder;
import device.router.main.holder.RouterStatusHolder;

import com.evrerel.universalapp.device.router.model.RouterDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The router home list: the router's status and speed, its function list, the number of connected
 * devices, then one card per device (the last with type -1), or an empty row without devices.
 */
public class RouterMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface PluginActionListener {
        void onPluginAction(int tag, int id);
    }

    public interface DeviceClickListener {
        void onDeviceClick(RouterDeviceInfo info, int position);
    }

    static final int TYPE_STATUS = 0;
    static final int TYPE_FUNCTION = 1;
    static final int TYPE_COUNT = 2;
    static final int TYPE_DEVICE = 3;
    static final int TYPE_EMPTY = 4;

    private final List<AdapterItem> items = new ArrayList<>();
    private RouterSpeedState speedState = new RouterSpeedState();
    private List<RouterDeviceInfo> devices = new ArrayList<>();
    private boolean pluginEnabled;
    private PluginActionListener pluginListener;
    private DeviceClickListener deviceListener;

    public RouterMainAdapter() {
        rebuild();
    }

    public void setPluginListener(PluginActionListener listener) {
        this.pluginListener = listener;
    }

    public void setDeviceListener(DeviceClickListener listener) {
        this.deviceListener = listener;
    }

    /** Whether the function list is open: it is, while the router is online. */
    public void setPluginEnabled(boolean enabled) {
        this.pluginEnabled = enabled;
    }

    public void refreshPluginInfo(RouterSpeedState state) {
        this.speedState = state;
        rebuild();
        notifyDataSetChanged();
    }

    public void setDevices(List<RouterDeviceInfo> devices) {
        this.devices = devices == null ? new ArrayList<RouterDeviceInfo>() : devices;
        rebuild();
        notifyDataSetChanged();
    }

    List<AdapterItem> getItems() {
        return items;
    }

    private void rebuild() {
        items.clear();
        items.add(new AdapterItem(TYPE_STATUS, speedState));
        items.add(new AdapterItem(TYPE_FUNCTION, speedState));
        items.add(new AdapterItem(TYPE_COUNT, devices.size()));
        if (devices.isEmpty()) {
            items.add(new AdapterItem(TYPE_EMPTY, null));
        }
        for (int i = 0; i < devices.size(); i++) {
            AdapterItem item = new AdapterItem(TYPE_DEVICE, devices.get(i));
            item.setTag(i == devices.size() - 1 ? -1 : i);
            items.add(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_STATUS:
                return new RouterStatusHolder(inflate(inflater, parent, AppResources.LayoutRes.gateway_item_router_status));
            case TYPE_FUNCTION:
                return new FunctionListHolder(inflate(inflater, parent, AppResources.LayoutRes.gateway_item_router_function),
                        pluginEnabled, pluginListener);
            case TYPE_COUNT:
                return new DeviceCountViewHolder(inflate(inflater, parent, AppResources.LayoutRes.gateway_item_router_device_count));
            case TYPE_DEVICE:
                return new DeviceItemViewHolder(inflate(inflater, parent, AppResources.LayoutRes.gateway_item_router_device), deviceListener);
            default:
                return new EmptyViewHolder(inflate(inflater, parent, AppResources.LayoutRes.gateway_item_router_empty));
        }
    }

    private static View inflate(LayoutInflater inflater, ViewGroup parent, int layout) {
        return inflater.inflate(layout, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterItem item = items.get(position);
        if (holder instanceof RouterStatusHolder) {
            ((RouterStatusHolder) holder).bind(item);
        } else if (holder instanceof FunctionListHolder) {
            ((FunctionListHolder) holder).updateData(item, pluginEnabled);
        } else if (holder instanceof DeviceCountViewHolder) {
            ((DeviceCountViewHolder) holder).bind(item);
        } else if (holder instanceof DeviceItemViewHolder) {
            ((DeviceItemViewHolder) holder).bind(item);
        }
    }
}
