/*
 * Lists "key,label" strings as selectable rows. The selected row is drawn in the primary color
 * with an arrow. The selection moves either when a row is clicked or when selectItem is given a
 * key, and each change redraws the list and reports the position and key to
 * OnRecordSelectListener.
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
import app.module.base.smarthome.ui.adapter.BaseDateAdapter;

public class HeMuVideoRecordAdapter extends BaseDateAdapter<String> {
    private Context context;
    private OnRecordSelectListener listener;
    /**
     * The default is the fifth row. With fewer than five items no row is marked until a selection
     * is made.
     */
    private int selectedPosition = 4;

    public HeMuVideoRecordAdapter(Context context, OnRecordSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * An empty key is ignored and the first item with a matching key wins. This calls the listener
     * even when that item is already selected. If no key matches, nothing changes.
     */
    public synchronized void selectItem(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                String[] parts = items.get(i).split(",");
                if (key.equals(parts[0])) {
                    selectedPosition = i;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemSelected(i, parts[0]);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final String item = items.get(position);
        // parts[0] is the key reported to the listener and parts[1] is the label shown.
        final String[] parts = item.split(",");
        boolean selected = (position == selectedPosition);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.nameView.setText(parts[1]);
        itemViewHolder.nameView.setTextColor(context.getResources().getColor(selected ? AppResources.ColorRes.text_color1 : AppResources.ColorRes.text_color3));
        itemViewHolder.arrowView.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the current row does nothing. A new row updates the selection, redraws
                // and then notifies the listener.
                if (selectedPosition == position) {
                    return;
                }
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelected(position, parts[0]);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the track duration row layout, with a single view type.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_hemu_camera_track_duration, parent, false));
    }

    public interface OnRecordSelectListener {
        void onItemSelected(int position, String key);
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
