/*
 * Shows a flat list of SmartHomeDevice entries with a single view type. Every row is inflated from
 * item_my_home_device and bound through MyHomeDeviceHolder. setData copies in a new list and
 * redraws all rows.
 */
package com.zenritor.community.feature.my_home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ItemMyHomeDeviceBinding;
import com.zenritor.community.feature.my_home.view_holder.MyHomeDeviceHolder;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

public class MyHomeDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never reassigned, only cleared and refilled, so it stays non-null.
     */
    private List<SmartHomeDevice> data = new ArrayList<>();

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * The cast holds because onCreateViewHolder only creates MyHomeDeviceHolder instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MyHomeDeviceHolder) holder).onBind(data.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder gets the parent's context along with the binding.
        ItemMyHomeDeviceBinding itemMyHomeDeviceBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_my_home_device, parent, false);
        return new MyHomeDeviceHolder(parent.getContext(), itemMyHomeDeviceBinding);

    }

    /**
     * Copies the given entries, so later edits to deviceList don't reach the adapter. A null
     * argument throws after the clear, leaving the list empty.
     */
    public void setData(List<SmartHomeDevice> deviceList) {
        this.data.clear();
        this.data.addAll(deviceList);
        notifyDataSetChanged();
    }
}
