package com.zenritor.community.feature.my_home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.databinding.ItemShareOrgBinding;

/**
 * A row of the organisation tree: the name and expand icon on the left (tapped to open the node),
 * the check on the right (tapped to pick it).
 */
public class OrgViewHolder extends RecyclerView.ViewHolder {
    public final View left;
    public final ImageView tag;
    public final TextView label;
    public final ImageView check;

    public OrgViewHolder(ItemShareOrgBinding binding) {
        super(binding.getRoot());
        left = binding.clOrgContainer;
        tag = binding.ivExpandTag;
        label = binding.tvOrgName;
        check = binding.ivCheck;
    }
}
