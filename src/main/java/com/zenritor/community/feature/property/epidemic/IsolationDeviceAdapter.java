/*
 * Grid adapter over a device list that it owns and refills in place. Each row gets the shared view
 * model and its own device set as data-binding variables on the row's binding. update replaces the
 * contents and redraws every row.
 */
package com.zenritor.community.feature.property.epidemic;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.IsolationDeviceRsp;

import java.util.List;

public class IsolationDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mutated in place by update, so the list passed to the constructor changes along with it.
     */
    private List<IsolationDeviceRsp> deviceList;
    private IsolationDeviceViewModel viewModel;


    public IsolationDeviceAdapter(List<IsolationDeviceRsp> deviceList,
                                  IsolationDeviceViewModel viewModel) {
        this.deviceList = deviceList;
        this.viewModel = viewModel;
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IsolationDeviceVH) {
            IsolationDeviceVH vh = (IsolationDeviceVH) holder;
            // Both variables are set on every bind because holders are recycled and may still
            // carry an earlier row's device.
            vh.binding.setVariable(13, viewModel);
            vh.binding.setVariable(6, deviceList.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns 1 for every position, so this branch creates every row.
        if (viewType == 1) {
            return new IsolationDeviceVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_isolation_device, parent, false));
        }
        return null;
    }

    public void update(List<IsolationDeviceRsp> list) {
        // Null and empty input both end with an empty list; for example, null leaves getItemCount
        // at 0.
        if (list != null && !list.isEmpty()) {
            deviceList.clear();
            deviceList.addAll(list);
        } else {
            deviceList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}
