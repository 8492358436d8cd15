/*
 * Shows an empty-state line. The payload gives a title and a drawable resource id, and the
 * drawable is drawn at the start of the title.
 */
package com.zenritor.community.feature.property.work.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.bean.local.work.WorkItemEmpty;
import com.zenritor.community.databinding.ItemWorkMainEmptyBinding;
import com.zenritor.community.feature.property.work.WorkItemWrapper;

public class WorkTypeEmptyHolder extends RecyclerView.ViewHolder {
    private ItemWorkMainEmptyBinding binding;

    public WorkTypeEmptyHolder(ItemWorkMainEmptyBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void updateView(WorkItemWrapper item, Context context) {
        // The payload must be a WorkItemEmpty, and its icon value is used as a drawable resource
        // id.
        WorkItemEmpty itemEmpty = (WorkItemEmpty) item.getObject();
        binding.title.setText(itemEmpty.getTitle());
        Drawable drawable = context.getResources().getDrawable(itemEmpty.getIcon());
        // setCompoundDrawablesWithIntrinsicBounds sizes the drawable from its own dimensions, so
        // no bounds need to be set first.
        binding.title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
