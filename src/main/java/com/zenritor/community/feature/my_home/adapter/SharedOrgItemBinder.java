package com.zenritor.community.feature.my_home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ItemSharedMemberBinding;
import com.zenritor.community.feature.my_home.entity.org_share.SharedOrgMember;

/**
 * The row of the organisation a device is shared with, in the shared list beside the members: the
 * member row's layout with the organisation's name and no phone number.
 */
public class SharedOrgItemBinder extends QuickDataBindingItemBinder<SharedOrgMember, ItemSharedMemberBinding> {

    public interface OnSharedOrgRemoveClickListener {
        void onSharedOrgRemoveClick(View view, SharedOrgMember data);
    }

    private final OnSharedOrgRemoveClickListener listener;

    public SharedOrgItemBinder(OnSharedOrgRemoveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BinderDataBindingHolder<ItemSharedMemberBinding> holder, SharedOrgMember data) {
        ItemSharedMemberBinding binding = holder.getDataBinding();
        binding.tvName.setText(data.getOrgName());
        binding.ivHead.setImageResource(R.drawable.ic_share_default_head);
        binding.tvRemoveShare.setOnClickListener(v -> listener.onSharedOrgRemoveClick(v, data));
    }

    @Override
    public ItemSharedMemberBinding onCreateDataBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        ItemSharedMemberBinding binding = ItemSharedMemberBinding.inflate(layoutInflater, parent, false);
        binding.tvPhone.setVisibility(View.GONE);
        return binding;
    }
}
