/*
 * An adapter for shared-member rows. The row count follows the public deviceSharedList, which
 * callers assign directly. Each row is an item_shared_member layout inflated with data binding and
 * wrapped in a SharedMemberHolder.
 */
package com.zenritor.community.feature.my_home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.databinding.ItemSharedMemberBinding;
import com.zenritor.community.feature.my_home.view_holder.SharedMemberHolder;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class MyDeviceShareListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and null by default, and while it is null the adapter reports zero rows. Entries are
     * raw MutableLiveData.
     */
    public List<MutableLiveData> deviceSharedList;

    @Override
    public int getItemCount() {
        // Read on each call, so reassigning the list takes effect at the next layout or notify.
        return deviceSharedList != null ? deviceSharedList.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSharedMemberBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_shared_member, parent, false);
        return new SharedMemberHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }
}
