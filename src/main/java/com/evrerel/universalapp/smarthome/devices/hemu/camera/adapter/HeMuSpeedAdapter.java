/*
 * Lists speed multiplier options and marks one as selected with the primary text color and a
 * visible arrow. The selection is an index into items. select() finds an index by matching a
 * model's value, and a row click calls select() and then reports the model to
 * OnSpeedSelectListener.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.module.base.smarthome.ui.adapter.BaseDateAdapter;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;

/**
 * 倍数选择
 */
public class HeMuSpeedAdapter extends BaseDateAdapter<SpeedModel> {
    private Context context;
    /**
     * This starts at 0, so the first option is marked until select() is called.
     */
    private int selectedPosition = 0;
    private boolean highlightSelected = false;

    private OnSpeedSelectListener listener;

    public HeMuSpeedAdapter(Context context, OnSpeedSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Matches on getValue() and takes the first item that matches. For example, if the third
     * item's value equals the model's, selectedPosition becomes 2.
     */
    public void select(SpeedModel model) {
        if (model == null) {
            return;
        }

        // A null or empty list changes nothing and does not redraw.
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                SpeedModel itemModel = items.get(i);
                if (model.getValue() == itemModel.getValue()) {
                    selectedPosition = i;
                    break;
                }
            }
            // This redraws even when no item matched; the selection then stays where it was.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        final SpeedModel model = items.get(position);
        boolean isSelected = position == selectedPosition;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click does nothing, and the marked row does not change
                // either.
                if (listener != null) {
                    // The selection is updated before the callback, so the list already shows the
                    // new choice when the listener runs.
                    select(model);
                    listener.onSpeedSelected(model);
                }
            }
        });

        holder.nameView.setText(model.getContent());
        // The selected row always uses text_color1. Other rows use text_color3, or hardware_cor6
        // when highlightSelected is true.
        if (!highlightSelected) {
            holder.nameView.setTextColor(context.getResources().getColor(isSelected ? AppResources.ColorRes.text_color1 : AppResources.ColorRes.text_color3));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(isSelected ? AppResources.ColorRes.text_color1 : AppResources.ColorRes.hardware_cor6));
        }
        holder.arrowView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_hemu_quality_item_view, parent, false);
        return new ItemViewHolder(view);
    }

    public interface OnSpeedSelectListener {
        void onSpeedSelected(SpeedModel model);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView arrowView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(AppResources.IdRes.tv_name);
            arrowView = itemView.findViewById(AppResources.IdRes.iv_right_arrow);
        }
    }
}
