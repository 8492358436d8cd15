/*
 * Supplies a RecyclerView with a fixed list of five repeat-frequency labels and reports taps back
 * by position. Each row is inflated from the repeat item layout and its text is set from the label
 * array. A click on the row's layout container forwards that row index to the listener registered
 * through setListener.
 */
package com.evrerel.universalapp.andmusic.mirobex.remind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

public class RemindingRepeatAdapter extends RecyclerView.Adapter<RemindingRepeatAdapter.RepeatViewHolder> {

    private RepeatSelectListener listener;

    /**
     * Index order is the contract with the listener: the position passed to onRepeatSelected
     * indexes this array, so reordering entries changes what each reported position means.
     */
    private String[] repeatOptions = new String[]{"单次", "每天", "每周", "每月", "每年"};

    private Context context;

    public RemindingRepeatAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RepeatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.reminding_repeat_item, parent, false);
        RepeatViewHolder holder = new RepeatViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RepeatViewHolder holder, final int position) {
        // Row text comes straight from repeatOptions by adapter position, and getItemCount bounds
        // every position to the array length.
        RepeatViewHolder.getTextName(holder).setText(repeatOptions[position]);
        RepeatViewHolder.getTextLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the bound position. No null check comes before this call, so the
                // listener must be set before the first tap.
                listener.onRepeatSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return repeatOptions.length;
    }

    public void setListener(RepeatSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the two row views, looked up once when the holder is created; the static accessors let
     * the adapter read them without touching the fields directly.
     */
    public static class RepeatViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout textLayout;
        private TextView textName;

        public RepeatViewHolder(View itemView) {
            super(itemView);
            this.textLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.text_layout);
            this.textName = (TextView) itemView.findViewById(AppResources.IdRes.text_name);
        }

        public static TextView getTextName(RepeatViewHolder repeatViewHolder) {
            return repeatViewHolder.textName;
        }

        public static RelativeLayout getTextLayout(RepeatViewHolder repeatViewHolder) {
            return repeatViewHolder.textLayout;
        }
    }

    public interface RepeatSelectListener {
        void onRepeatSelected(int position);
    }
}
