/*
 * Shows device positions as buttons. Checked items get a filled green background with white text,
 * and the rest get the unchecked background with green text. The whole list is supplied through
 * setPositions, which refreshes every row. A tap only reports the tapped model to the listener.
 * The adapter never changes which item is checked, so the caller has to update the models and call
 * setPositions again to redraw.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.base.R;

import com.evrerel.universalapp.smarthome.hjkh.data.DevicePostionModel;

import java.util.List;

public class SelectDevicePositionAdapter extends RecyclerView.Adapter<SelectDevicePositionAdapter.PositionViewHolder> {
    /**
     * Held by reference and null until setPositions runs. getItemCount reads its size, so a list
     * has to be set before the adapter is attached.
     */
    private List<DevicePostionModel> positions;
    private PositionSelectListener listener;

    public void setListener(PositionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public PositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hekanhu_item_btn_device_position, parent, false);
        return new PositionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PositionViewHolder holder, int position) {
        // The item is captured per bind so a recycled holder reports its current position model.
        DevicePostionModel item = positions.get(position);
        holder.positionView.setText(item.getPosition());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setListener must come before any
                // tap.
                listener.onPositionSelected(item);
            }
        });
        // Both branches set the background and the text colour because a recycled holder keeps
        // whatever style it had last.
        if (item.isChecked()) {
            holder.positionView.setBackgroundResource(R.drawable.hekanhu_bg_green_checked_btn);
            holder.positionView.setTextColor(holder.positionView.getResources().getColor(R.color.hekanhu_color_white));
        } else {
            holder.positionView.setBackgroundResource(R.drawable.hekanhu_bg_green_unchecked_btn);
            holder.positionView.setTextColor(holder.positionView.getResources().getColor(R.color.hekanhu_color_green_2));
        }
    }

    /**
     * Replaces the list and redraws every row. Call it again after changing checked flags so the
     * styles follow.
     */
    public void setPositions(List<DevicePostionModel> positions) {
        this.positions = positions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    public class PositionViewHolder extends RecyclerView.ViewHolder {
        private TextView positionView;

        public PositionViewHolder(View itemView) {
            super(itemView);
            positionView = (TextView) itemView.findViewById(R.id.tv_position);
        }
    }

    public interface PositionSelectListener {
        void onPositionSelected(DevicePostionModel model);
    }
}
