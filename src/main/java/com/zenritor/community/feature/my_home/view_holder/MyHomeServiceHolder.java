/*
 * Holds the service row of the home list and shows either its opened or its not-opened layout,
 * chosen by the flag passed to updateStatus.
 */
package com.zenritor.community.feature.my_home.view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.databinding.ItemMyHomeServiceBinding;

/**
 * 我的家中-服务
 */
public class MyHomeServiceHolder extends RecyclerView.ViewHolder {

    private ItemMyHomeServiceBinding binding;
    public MyHomeServiceHolder(ItemMyHomeServiceBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Both containers are set on every call, so exactly one is visible even on a recycled holder.
     */
    public void updateStatus(boolean isOpened) {
        if (isOpened) {
            binding.clNotOpen.setVisibility(View.GONE);
            binding.clOpened.setVisibility(View.VISIBLE);
        } else {
            binding.clOpened.setVisibility(View.GONE);
            binding.clNotOpen.setVisibility(View.VISIBLE);
        }

    }
}
