/*
 * Holds a RecyclerView row built from an inflated share layout binding; the constructor passes the
 * binding's root view to the base ViewHolder and keeps the binding.
 */
package com.zenritor.community.feature.my_home.view_holder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.databinding.ActivityPelmeRiaBinding;

public class MyDeviceShareHolder extends RecyclerView.ViewHolder {
    private ActivityPelmeRiaBinding binding;

    private Context context;

    public MyDeviceShareHolder(@NonNull ActivityPelmeRiaBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
