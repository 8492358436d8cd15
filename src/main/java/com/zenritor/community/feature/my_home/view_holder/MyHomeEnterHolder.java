/*
 * Holds the entry row of the home list. The constructor passes the binding's root view to the base
 * ViewHolder and keeps the binding, and no data is bound.
 */
package com.zenritor.community.feature.my_home.view_holder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.databinding.ItemMyHomeEnterBinding;

/**
 * 我的家中-入口
 */
public class MyHomeEnterHolder extends RecyclerView.ViewHolder {

    private ItemMyHomeEnterBinding binding;

    public MyHomeEnterHolder(@NonNull ItemMyHomeEnterBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
