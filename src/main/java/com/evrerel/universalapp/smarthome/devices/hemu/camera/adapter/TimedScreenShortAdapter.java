/*
 * Lists timing options, either "key=minutes" strings or an empty string for off, and checks one of
 * them. Rows are labeled with a formatted duration or the close string. When the adapter is
 * disabled, rows are dimmed and cannot be clicked. A click only reports on/off, key and value to
 * OnTimingSelectListener; the check moves only when setSelectedPosition is called.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.util.TimeUtil;
import app.module.base.smarthome.ui.adapter.BaseDateAdapter;

import androidx.core.content.ContextCompat;

public class TimedScreenShortAdapter extends BaseDateAdapter<String> {
    private Context context;
    /**
     * Clicks never change this, so the check mark stays put until setSelectedPosition is called.
     */
    private int selectedPosition = 0;
    /**
     * This is set only by the constructor, so whether rows are enabled is fixed for the adapter's
     * life.
     */
    private boolean enabled = true;
    private OnTimingSelectListener listener;

    public TimedScreenShortAdapter(Context context, boolean enabled, OnTimingSelectListener listener) {
        this.context = context;
        this.enabled = enabled;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_list_item_hemu_timing_capture, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * There is no bounds check. An index that matches no row simply leaves every row unchecked
     * after the redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final String item = items.get(position);
        String key = "";
        String value = "";
        // items are "key=minutes"; an empty item stands for "off"
        if (!TextUtils.isEmpty(item)) {
            // For example, "k=90" gives key "k" and value "90", and 90 is passed to
            // TimeUtil.formatMinutesOrHours.
            String[] parts = item.split("=");
            key = parts[0];
            value = parts[1];
            try {
                int minutes = Integer.parseInt(value);
                itemHolder.titleView.setText(TimeUtil.formatMinutesOrHours(minutes));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            itemHolder.titleView.setText(context.getResources().getString(AppResources.StringRes.close));
        }

        // When disabled, both the title and the check are drawn at 0.2 alpha.
        itemHolder.titleView.setAlpha(enabled ? 1.0f : 0.2f);
        itemHolder.checkView.setAlpha(!enabled ? 0.2f : 1.0f);
        itemHolder.checkView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        final String fKey = key;
        final String fValue = value;
        // Setting a null listener when disabled makes the rows ignore taps.
        holder.itemView.setOnClickListener(!enabled ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // An empty item reports "Off" with an empty key and value; any other item
                    // reports "On".
                    listener.onTimingOptionSelected(position, !TextUtils.isEmpty(item) ? "On" : "Off", fKey, fValue);
                }
            }
        });
        // The checked row uses text_color1 and the other rows use text_color3, whether or not the
        // adapter is enabled.
        itemHolder.titleView.setTextColor(ContextCompat.getColor(context, selectedPosition == position ? AppResources.ColorRes.text_color1 : AppResources.ColorRes.text_color3));
    }

    public interface OnTimingSelectListener {
        void onTimingOptionSelected(int position, String switcher, String key, String value);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView checkView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(AppResources.IdRes.sm_item_pop_list_tv);
            checkView = itemView.findViewById(AppResources.IdRes.sm_item_pop_list_choose);
        }
    }
}
