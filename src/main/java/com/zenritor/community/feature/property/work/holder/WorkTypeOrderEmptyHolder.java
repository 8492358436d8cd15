/*
 * Shows the work-order row when there are no orders. The badge reads a fixed 0 with a
 * divider-colored tint. A tap anywhere on the row logs an event and opens the full work-order
 * screen.
 */
package com.zenritor.community.feature.property.work.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.EventReporter;

import com.zenritor.community.R;
import com.zenritor.community.databinding.ItemWorkMainOrderEmptyBinding;
import com.zenritor.community.feature.property.work.WorkActivity;

public class WorkTypeOrderEmptyHolder extends RecyclerView.ViewHolder {

    public ItemWorkMainOrderEmptyBinding binding;

    public WorkTypeOrderEmptyHolder(ItemWorkMainOrderEmptyBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Only a context is taken, since nothing from the data is shown.
     */
    public void updateView(final Context context){
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.logEvent(context, "PROPERTY_MAIN_ORDER_ALL");
                context.startActivity(new Intent(context, WorkActivity.class));
            }
        };
        binding.getRoot().setOnClickListener(listener);

        binding.workMainOrderCount.setText("0");
        // A grey divider tint marks the zero state, unlike the red tint used for nonzero counts on
        // app tiles.
        binding.workMainOrderCount.getBackground().setTint(context.getResources().getColor(R.color.lightDividerColor));
    }

}
