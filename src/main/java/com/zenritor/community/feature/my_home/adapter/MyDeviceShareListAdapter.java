package com.zenritor.community.feature.my_home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.databinding.ItemSharedMemberBinding;
import com.zenritor.community.feature.my_home.view_holder.SharedMemberHolder;

import d.b.i0;
import d.o.k_2;
import d.v.p_2;

import java.util.List;

public class MyDeviceShareListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public field with no setter. Assigning it triggers no redraw.
     */
    public List<p_2> deviceSharedList;

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return deviceSharedList != null ? deviceSharedList.size() : 0;
    }

    @i0
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@i0 ViewGroup parent, int viewType) {
        ItemSharedMemberBinding binding = k_2.j(LayoutInflater.from(parent.getContext()), R.layout.item_shared_member, parent, false);
        return new SharedMemberHolder(binding);
    }

    @Override
    public void onBindViewHolder(@i0 RecyclerView.ViewHolder holder, int position) {

    }
}
