/*
 * Binds a grid of hour cells, each built from a "<hour key>,<label>" string. Each cell shows the
 * label and picks one of two backgrounds and text colours by whether hourCounts holds a count
 * above zero for the key. Taps report the key and position to the OnHourClickListener given at
 * construction.
 */
package com.evrerel.universalapp.smarthome.view.verticaldateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.core.base.ui.widget.adapter.BaseDateAdapter;

import java.util.HashMap;

public class VerticalHourAdapter extends BaseDateAdapter<String> {

    private HashMap<String, Integer> hourCounts = new HashMap<>();
    private OnHourClickListener clickListener;
    private Context context;

    public VerticalHourAdapter(Context context, OnHourClickListener onClickListener) {
        this.context = context;
        this.clickListener = onClickListener;
    }

    /**
     * Keeps the given map itself rather than a copy and redraws every cell.
     */
    public void setHourCounts(HashMap<String, Integer> hourCounts) {
        this.hourCounts = hourCounts;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HourViewHolder hourViewHolder = (HourViewHolder) holder;
        // each item is "<hour key>,<display label>"
        final String[] data = dataList.get(position).split(",");
        HourViewHolder.getHourText(hourViewHolder).setText(data[1]);
        // A missing key and a count of zero or below both fall through to the plain style.
        if (hourCounts.containsKey(data[0]) && hourCounts.get(data[0]) > 0) {
            HourViewHolder.getHourText(hourViewHolder).setBackground(context.getResources().getDrawable(AppResources.DrawableRes.hardware_shape_hemu_rectangle_solid_red_2));
            HourViewHolder.getHourText(hourViewHolder).setTextColor(context.getResources().getColor(AppResources.ColorRes.text_color10));
        } else {
            HourViewHolder.getHourText(hourViewHolder).setBackground(context.getResources().getDrawable(AppResources.DrawableRes.hardware_shape_hemu_rectangle_solid_gray_3));
            HourViewHolder.getHourText(hourViewHolder).setTextColor(context.getResources().getColor(AppResources.ColorRes.text_color3));
        }

        // The listener captures this bind's key and position and is replaced on every bind, so a
        // recycled cell reports the hour it currently shows.
        hourViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onHourClick(data[0], position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HourViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_vertical_hour_view_item, parent, false));
    }

    public class HourViewHolder extends RecyclerView.ViewHolder {

        private TextView hourText;

        private HourViewHolder(View view) {
            super(view);
            hourText = (TextView) view.findViewById(AppResources.IdRes.tv_hour);
        }

        public static TextView getHourText(HourViewHolder hourViewHolder) {
            return hourViewHolder.hourText;
        }
    }

    public interface OnHourClickListener {
        void onHourClick(String hour, int position);
    }
}
