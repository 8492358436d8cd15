/*
 * Holds a shared-member row in a RecyclerView; the constructor passes the binding's root view to
 * the base ViewHolder and keeps the binding.
 */
package com.zenritor.community.feature.my_home.view_holder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.databinding.ItemSharedMemberBinding;

public class SharedMemberHolder extends RecyclerView.ViewHolder {
    private ItemSharedMemberBinding binding;

    public SharedMemberHolder( @NonNull ItemSharedMemberBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

    }

}
