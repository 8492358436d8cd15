/*
 * A plain RecyclerView adapter for family members. setData swaps in a list and redraws every row,
 * and onCreateViewHolder inflates item_family_member through data binding. The nested holder fills
 * in the name, the masked phone and the Glide-loaded avatar. The divider is hidden only on the
 * last position, so the list ends without a trailing line. The context given to the constructor is
 * passed to each holder for Glide.
 */
package com.zenritor.community.feature.my_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ItemFamilyMemberBinding;
import com.zenritor.community.feature.my_home.entity.FamilyMemberEntity;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.FamilyMemberViewHolder> {
    private List<FamilyMemberEntity> data = new ArrayList<>();
    private Context context;

    public FamilyMemberAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // setData can store null, and the count is then 0.
        return data == null ? 0 : data.size();
    }

    public void setData(List<FamilyMemberEntity> data) {
        // Stores the caller's list itself, so later changes to that list appear on the next notify
        // or rebind.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyMemberViewHolder holder, int position) {
        // Last-row flag from the current size: with 4 items, only position 3 gets true.
        holder.bind(data.get(position), position == data.size() - 1);
    }

    @NonNull
    @Override
    public FamilyMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context for inflation comes from the parent, while Glide uses the constructor's
        // context.
        ItemFamilyMemberBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_family_member, parent, false);
        return new FamilyMemberViewHolder(binding, this.context);
    }

    public static class FamilyMemberViewHolder extends RecyclerView.ViewHolder {
        public ItemFamilyMemberBinding binding;
        public Context context;

        public FamilyMemberViewHolder(@NonNull ItemFamilyMemberBinding itemView, Context context) {
            super(itemView.getRoot());
            this.binding = itemView;
            this.context = context;
        }

        public void bind(FamilyMemberEntity entity, boolean isLastOne) {
            // Visibility is set in both branches because holders are recycled. A row that was last
            // and is later bound to an earlier position must get its divider back.
            if (isLastOne) {
                binding.divider.setVisibility(View.GONE);
            } else {
                binding.divider.setVisibility(View.VISIBLE);
            }
            binding.tvName.setText(entity.getName());
            String mobile = entity.getMobile();
            // Same masking: 13812345678 shows as 138****5678. The mobile string needs at least 11
            // characters.
            String phone = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
            binding.tvPhone.setText(phone);
            Glide.with(context)
                    .load(entity.getPicUrl())
                    .placeholder(R.drawable.ic_share_default_head)
                    .into(binding.ivHead);
        }
    }

}
