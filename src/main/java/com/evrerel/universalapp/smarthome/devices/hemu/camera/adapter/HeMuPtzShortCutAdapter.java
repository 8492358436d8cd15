/*
 * Lists pan-tilt shortcut presets by name and runs a simple edit mode over them. A long press on
 * any row sets editMode and rebinds every row, which then shows its delete icon; while editMode is
 * set, row taps are ignored. Taps and delete presses go to ShortCutListener with the adapter, the
 * bound position and the item. The caller is expected to remove items through removeItem or leave
 * edit mode through setEditMode. Removing the last item ends edit mode on its own.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.common.core.smarthome.ui.widget.BaseDateAdapter;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.PtzShortCutInfo;

/**
 * 翻转摇头配置adapter
 */

public class HeMuPtzShortCutAdapter extends BaseDateAdapter<PtzShortCutInfo> {

    /**
     * Shared by every row. It is read at bind time to show or hide the delete icons and at click
     * time to swallow row taps.
     */
    private boolean editMode = false;
    private Context context;
    private ShortCutListener listener;

    public HeMuPtzShortCutAdapter(Context context, ShortCutListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShortCutViewHolder(LayoutInflater.from(context)
                .inflate(LayoutRes.hardware_hemu_ptz_shortcut_item_view, parent, false));
    }

    /**
     * Empty lists and out-of-range positions are ignored; for example, with 3 items, position 3
     * returns without change. notifyDataSetChanged rebinds all rows, so the positions captured in
     * their listeners match the shortened list.
     */
    public void removeItem(int position) {
        if (this.items == null || this.items.isEmpty()) {
            return;
        }

        if (position < 0 || position >= this.items.size()) {
            return;
        }

        this.items.remove(position);
        if (this.items.isEmpty()) {
            editMode = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ShortCutViewHolder viewHolder = (ShortCutViewHolder) holder;
        final PtzShortCutInfo shortCutInfo = this.items.get(position);

        // For a null entry the recycled row keeps its old text and listeners.
        if (shortCutInfo == null) {
            return;
        }

        viewHolder.nameText.setText(shortCutInfo.getName());

        viewHolder.deleteIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                editMode = true;
                notifyDataSetChanged();
                // Returning false leaves the long press unconsumed. A click that follows finds
                // editMode already set and returns early.
                return false;
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (editMode) {
                    return;
                }

                if (listener != null) {
                    listener.onItemClick(HeMuPtzShortCutAdapter.this, position, shortCutInfo);
                }
            }
        });
        viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(HeMuPtzShortCutAdapter.this, position, shortCutInfo);
                }
            }
        });
    }


    public class ShortCutViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private ImageView deleteIcon;

        public ShortCutViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(IdRes.tv_name);
            deleteIcon = itemView.findViewById(IdRes.iv_delete);

        }
    }

    public interface ShortCutListener {

        void onItemClick(HeMuPtzShortCutAdapter adapter, int position, PtzShortCutInfo shortcutInfo);

        void onDelete(HeMuPtzShortCutAdapter adapter, int position, PtzShortCutInfo shortcutInfo);

    }

    /**
     * Lets the caller enter or leave edit mode, for example after finishing deletes, and rebinds
     * every row to match.
     */
    public void setEditMode(boolean editMode) {

        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
