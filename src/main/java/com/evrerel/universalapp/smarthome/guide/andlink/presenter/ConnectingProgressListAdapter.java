package com.evrerel.universalapp.smarthome.guide.andlink.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.device.session.DeviceSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of a connection in progress, one row each: the step's text, dark while it runs
 * (state 1), grey once passed (state 2).
 */
public class ConnectingProgressListAdapter extends RecyclerView.Adapter<ConnectingProgressListAdapter.StepHolder> {
    private final Context context;
    private final List<DeviceSession> steps = new ArrayList<>();

    public ConnectingProgressListAdapter(Context context) {
        this.context = context;
    }

    public void setSteps(List<DeviceSession> newSteps) {
        steps.clear();
        if (newSteps != null) {
            steps.addAll(newSteps);
        }
        notifyDataSetChanged();
    }

    public void setData(List<DeviceSession> newSteps) {
        setSteps(newSteps);
    }

    @NonNull
    @Override
    public StepHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad * 2, pad, pad * 2, pad);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new StepHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull StepHolder holder, int position) {
        DeviceSession step = steps.get(position);
        holder.text.setText(step.getAddress());
        holder.text.setTextColor(step.getState() == 2 ? Color.parseColor("#999999") : Color.parseColor("#333333"));
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    static class StepHolder extends RecyclerView.ViewHolder {
        final TextView text;

        StepHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
