/*
 * Binds family members into data-binding rows. Each row shows the name, a masked mobile number, an
 * avatar loaded by Glide with a default head placeholder, and a check icon that mirrors the
 * entity's checked flag.
 */
package com.zenritor.community.feature.my_home.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ItemFamilyMemberBinding;
import com.zenritor.community.feature.my_home.entity.FamilyMemberEntity;

import org.jetbrains.annotations.NotNull;

public class FamilyListAdapter extends BaseQuickAdapter<FamilyMemberEntity, BaseDataBindingHolder<ItemFamilyMemberBinding>> {


    public FamilyListAdapter() {
        super(R.layout.item_family_member);
    }

    @Override
    public void convert(@NotNull BaseDataBindingHolder<ItemFamilyMemberBinding> holder, FamilyMemberEntity entity) {
        // A null item leaves the row with whatever content it was last bound with.
        if (entity == null) return;
        ItemFamilyMemberBinding binding = holder.getDataBinding();
        if (binding != null) {
            binding.tvName.setText(entity.getName());
            String mobile = entity.getMobile();
            // Keeps characters 0–2 and 7–10, so 13812345678 becomes 138****5678. The mobile string
            // must have at least 11 characters, or substring throws.
            String phone = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
            binding.tvPhone.setText(phone);
            Glide.with(getContext())
                    .load(entity.getPicUrl())
                    .placeholder(R.drawable.ic_share_default_head)
                    .into(binding.ivHead);
            // The check drawable is set on every bind, so recycled rows always show the current
            // item's state.
            binding.ivSelect.setImageResource(entity.isChecked() ? R.drawable.icon_circle_check : R.drawable.icon_circle_uncheck);
        }
    }
}
