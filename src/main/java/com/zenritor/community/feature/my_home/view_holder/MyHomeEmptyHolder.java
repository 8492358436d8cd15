/*
 * Holds the empty-state row of the home list; it only hands the binding's root view to the base
 * ViewHolder and binds no data.
 */
package com.zenritor.community.feature.my_home.view_holder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.databinding.ItemMyHomeEmptyBinding;

/**
 * 我的家中-为空
 */
public class MyHomeEmptyHolder extends RecyclerView.ViewHolder {

    public MyHomeEmptyHolder(@NonNull ItemMyHomeEmptyBinding binding) {
        super(binding.getRoot());
    }
}
