/*
 * Binds comma-separated strings as selectable rows under a header. In each string, field 0 is a
 * key, field 1 is the shown label and, for level rows, field 2 is a description. One type value
 * decides the view type of every row, which of two layouts is used and how the header title is
 * built. A selection changes when a row is clicked or when selectByKey is called. Either path
 * redraws the list and reports type, position and key to OnTrackSelectListener, and the header
 * reads the selected item to build its title.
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
import app.smarthome.util.SpannableUtils;
import app.module.base.smarthome.ui.adapter.BaseHeaderFooterAdapter;

public class HeMuTrackAdapter extends BaseHeaderFooterAdapter<String> {
    private Context context;
    // 2: sound duration, 3: motion duration, 4: sound level
    private int type;
    private OnTrackSelectListener listener;
    /**
     * This starts at 1, the second item. The header reads items.get(selectedIndex), so an entry
     * must exist at this index whenever the header is bound.
     */
    private int selectedIndex = 1;

    public HeMuTrackAdapter(Context context, int type, OnTrackSelectListener listener) {
        // The header is always on and the footer is always off.
        super(true, false);
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String item = items.get(position);
        // For example, "a,b,c" splits into key a, label b and description c.
        final String parts[] = item.split(",");
        boolean selected = (position == selectedIndex);
        // The holder class comes from onCreateItemViewHolder through type. Only level rows read
        // parts[2].
        if (holder instanceof DurationViewHolder) {
            DurationViewHolder durationViewHolder = (DurationViewHolder) holder;
            durationViewHolder.nameView.setText(parts[1]);
            durationViewHolder.nameView.setTextColor(context.getResources().getColor(selected ? AppResources.ColorRes.text_color1 : AppResources.ColorRes.text_color3));
            durationViewHolder.arrowView.setVisibility(selected ? View.VISIBLE : View.GONE);
        } else if (holder instanceof LevelViewHolder) {
            LevelViewHolder leveViewHolder = (LevelViewHolder) holder;
            leveViewHolder.nameView.setText(parts[1]);
            leveViewHolder.nameView.setTextColor(context.getResources().getColor(selected ? AppResources.ColorRes.text_color1 : AppResources.ColorRes.text_color3));
            leveViewHolder.desView.setText(parts[2]);
            leveViewHolder.arrowView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already selected neither redraws nor calls the
                // listener.
                if (selectedIndex == position) {
                    return;
                }
                selectedIndex = position;
                // A full redraw also rebinds the header, so its title follows the newly selected
                // label.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onTrackSelected(type, position, parts[0]);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // viewType is always this adapter's type. Types 2 and 3 share the duration layout, 4 uses
        // the level layout, and any other value returns null.
        switch (viewType) {
            case 3:
            case 2:
                return new DurationViewHolder(LayoutInflater.from(context)
                        .inflate(AppResources.LayoutRes.hardware_hemu_camera_track_duration, parent, false));
            case 4:
                return new LevelViewHolder(LayoutInflater.from(context)
                        .inflate(AppResources.LayoutRes.hardware_hemu_camera_track_level, parent, false));
        }

        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_hemu_camera_track_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // The title is built from the label of the selected item, not the first one.
        String item = items.get(selectedIndex);
        String parts[] = item.split(",");
        CharSequence titleDes = null;
        switch (type) {
            case 3: {
                String strTitle = context.getResources().getString(AppResources.StringRes.hardware_hemu_track_motion_duration_title, parts[1]);
                // The formatted title, the label and text_color1 are passed to
                // SpannableUtils.highlightText, and its result is shown.
                titleDes = SpannableUtils.highlightText(strTitle, parts[1], context.getResources().getColor(AppResources.ColorRes.text_color1));
                headerViewHolder.titleView.setText(titleDes);
            }
            break;
            case 2: {
                String strTitle = context.getResources().getString(AppResources.StringRes.hardware_hemu_track_sound_duration_title, parts[1]);
                titleDes = SpannableUtils.highlightText(strTitle, parts[1], context.getResources().getColor(AppResources.ColorRes.text_color1));
                headerViewHolder.titleView.setText(titleDes);
            }
            break;
            // The level type uses a fixed title that does not include the selected label.
            case 4:
                headerViewHolder.titleView.setText(context.getResources().getString(AppResources.StringRes.hardware_hemu_track_sound_level_title));
                break;
        }
    }

    @Override
    public int getItemType(String item) {
        return type;
    }

    /**
     * An empty or null key is ignored and the first item whose key matches wins. Unlike a click,
     * this redraws and calls the listener even when that item is already selected. If no key
     * matches, nothing changes and no callback is made.
     */
    public synchronized void selectByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                String[] parts = items.get(i).split(",");
                if (key.equals(parts[0])) {
                    selectedIndex = i;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onTrackSelected(type, i, parts[0]);
                    }

                    return;
                }
            }
        }
    }

    public interface OnTrackSelectListener {
        void onTrackSelected(int type, int position, String key);
    }

    public class DurationViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView arrowView;

        public DurationViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(AppResources.IdRes.tv_name);
            arrowView = itemView.findViewById(AppResources.IdRes.iv_right_arrow);
        }
    }

    public class LevelViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView desView;
        private ImageView arrowView;

        public LevelViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(AppResources.IdRes.tv_name);
            desView = itemView.findViewById(AppResources.IdRes.tv_des);
            arrowView = itemView.findViewById(AppResources.IdRes.iv_right_arrow);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(AppResources.IdRes.tv_title);
        }
    }
}
