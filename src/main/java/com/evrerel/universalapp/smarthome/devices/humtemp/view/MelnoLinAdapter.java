package com.evrerel.universalapp.smarthome.devices.humtemp.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.model.AirConditionerFunctionGroupButton;

import java.util.ArrayList;

/**
 * Rows of a temperature / humidity device: each function's label and its value with its unit (the
 * presenter's reading online, its placeholder offline).
 */
public class MelnoLinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private ArrayList<AirConditionerFunctionGroupButton> buttons = new ArrayList<>();
    private boolean online;

    public MelnoLinAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<AirConditionerFunctionGroupButton> buttons, boolean online) {
        this.buttons = buttons == null ? new ArrayList<AirConditionerFunctionGroupButton>() : buttons;
        this.online = online;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextColor(Color.DKGRAY);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AirConditionerFunctionGroupButton button = buttons.get(position);
        String value = button.getValue() == null ? "" : "  " + button.getValue() + (button.getUnit() == null ? "" : button.getUnit());
        ((TextView) holder.itemView).setText((button.getLabel() == null ? "" : button.getLabel()) + value);
    }

    @Override
    public int getItemCount() {
        return buttons.size();
    }
}
