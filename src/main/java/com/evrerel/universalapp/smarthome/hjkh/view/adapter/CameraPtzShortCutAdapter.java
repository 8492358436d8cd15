/*
 * Lists PTZ shortcut entries by name and lets every row switch into a shared edit mode in which
 * each row shows a delete icon. A long press on any row turns edit mode on. While edit mode is
 * off, row taps go to the OnPtzActionListener; taps on the delete icon go to it whenever the icon
 * can be tapped. The listener decides what a tap or a delete means, and removeItem drops an entry,
 * turning edit mode off once nothing is left.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.core.base.ui.widget.adapter.BaseDateAdapter;

import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;

public class CameraPtzShortCutAdapter extends BaseDateAdapter<PtzShortCutInfo> {

    /**
     * Shared by all rows: while true, each bound row shows its delete icon and its row taps are
     * ignored.
     */
    private boolean editMode = false;
    private Context context;
    private OnPtzActionListener listener;

    public CameraPtzShortCutAdapter(Context context, OnPtzActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null or empty list and out-of-range positions are ignored. Removing the last entry turns
     * edit mode off, so an entry added later starts in normal mode.
     */
    public void removeItem(int pos) {
        if (items == null || items.isEmpty() || pos < 0 || pos >= items.size()) {
            return;
        }

        items.remove(pos);
        if (items.isEmpty()) {
            editMode = false;
        }

        // A full refresh is used because the click handlers of every later row captured their
        // position at bind time, and those positions are now one too high until rebound.
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Rebinds a recycled row: the delete icon's visibility and all three click handlers are set
     * anew each time, each handler capturing this row's position and entry.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PtzShortCutViewHolder viewHolder = (PtzShortCutViewHolder) holder;
        final PtzShortCutInfo info = items.get(position);
        // A null entry is skipped without binding anything.
        if (null == info) {
            return;
        }
        viewHolder.getNameView().setText(info.getName());
        viewHolder.getDeleteView().setVisibility(editMode ? View.VISIBLE : View.GONE);
        // A long press switches the whole list into edit mode
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                editMode = true;
                notifyDataSetChanged();
                return false;
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a row tap does nothing, so only the delete icon reports to the
                // listener.
                if (!editMode && listener != null) {
                    listener.onItemClick(CameraPtzShortCutAdapter.this, position, info);
                }
            }
        });
        viewHolder.getDeleteView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(CameraPtzShortCutAdapter.this, position, info);
                }
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies only layout parameters; RecyclerView attaches the row itself.
        return new PtzShortCutViewHolder(LayoutInflater.from(context).inflate(LayoutRes.hardware_hemu_ptz_shortcut_item_view, parent, false));
    }

    public interface OnPtzActionListener {
        void onItemClick(CameraPtzShortCutAdapter adapter, int position, PtzShortCutInfo info);

        void onDeleteClick(CameraPtzShortCutAdapter adapter, int position, PtzShortCutInfo info);
    }


    public class PtzShortCutViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        private ImageView deleteView;


        public PtzShortCutViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(IdRes.tv_name);
            deleteView = (ImageView) itemView.findViewById(IdRes.iv_delete);
        }

        public TextView getNameView() {
            return nameView;
        }

        public ImageView getDeleteView() {
            return deleteView;
        }


    }
}
