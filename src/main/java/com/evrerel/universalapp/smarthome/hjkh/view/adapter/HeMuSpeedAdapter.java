/*
 * Lists SpeedModel choices and marks one of them with a coloured label and an arrow. selectedIndex
 * holds the marked row. selectModel finds the row whose getValue matches the given model and
 * redraws. A tap on a row calls selectModel before handing the model to the listener, and
 * useAltColors only changes the colour of unmarked rows.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.R;

import app.core.base.ui.widget.adapter.BaseDateAdapter;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;

public class HeMuSpeedAdapter extends BaseDateAdapter<SpeedModel> {
    private Context context;
    private OnSpeedSelectListener listener;
    /**
     * Index into the inherited items list; it starts at the first row and keeps its old value when
     * selectModel finds no match.
     */
    private int selectedIndex = 0;

    /**
     * Scans items in order and stops at the first row with an equal value, so with duplicate
     * values the earliest one is marked. A null model or an empty list returns before any redraw,
     * while a model with no match still triggers one.
     */
    public void selectModel(SpeedModel model) {
        if (null == model) { return; }
        if (items == null || items.isEmpty()) { return; }
        for (int i = 0; i < items.size(); i++) {
            SpeedModel curModel = items.get(i);
            if (model.getValue() == curModel.getValue()) {
                selectedIndex = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    private boolean useAltColors = false;

    public HeMuSpeedAdapter(Context context, OnSpeedSelectListener listener, boolean useAltColors) {
        this.context = context;
        this.listener = listener;
        this.useAltColors = useAltColors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_hemu_quality_item_view, parent, false);
        return new SpeedHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SpeedHolder viewHolder = (SpeedHolder) holder;
        SpeedModel model = items.get(i);
        boolean isSelected = i == selectedIndex;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing at all, not even moving the mark.
                if (listener != null) {
                    selectModel(model);
                    listener.onSpeedSelected(model);
                }
            }
        });
        viewHolder.nameView.setText(model.getContent());
        // Marked rows use text_color1 in both schemes; unmarked rows use text_color3, or
        // hardware_cor6 when useAltColors is set.
        if (!useAltColors) {
            viewHolder.nameView.setTextColor(context.getResources().getColor(!isSelected ? R.color.text_color3 : R.color.text_color1));
        } else {
            viewHolder.nameView.setTextColor(context.getResources().getColor(!isSelected ? R.color.hardware_cor6 : R.color.text_color1));
        }
        viewHolder.arrowView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }


    public class SpeedHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView arrowView;

        public SpeedHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            arrowView = itemView.findViewById(R.id.iv_right_arrow);
        }
    }

    public interface OnSpeedSelectListener {
        void onSpeedSelected(SpeedModel model);
    }
}
