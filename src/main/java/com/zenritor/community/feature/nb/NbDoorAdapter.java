/*
 * Binds the door list to grid items, each showing the device name and a fixed open label. Taps on
 * an item's lock icon go to the single registered listener, together with that item's device.
 */
package com.zenritor.community.feature.nb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;

import java.util.List;

public class NbDoorAdapter extends RecyclerView.Adapter<NbDoorViewHolder> {
    private Context context;
    private List<DeviceRsp> data;

    public interface OnOpenNbLockItemClickListener {
        public void onOpenNbDoorClick(DeviceRsp device, int position);
    }

    private OnOpenNbLockItemClickListener openListener;

    public NbDoorAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // Reports no items until setData supplies a list; a null list passed later also yields
        // zero.
        return data == null? 0 : data.size();
    }

    public void setData(List<DeviceRsp> data) {
        // The list is kept by reference, and every replacement redraws all items.
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOpenDoorListener(OnOpenNbLockItemClickListener listener) {
        this.openListener = listener;
    }


    @Override
    public void onBindViewHolder(final NbDoorViewHolder holder, int position) {
        final DeviceRsp device = data.get(position);
        holder.tvTitle.setText(device.getDeviceName());
        holder.tvOpen.setText("开门");

        holder.ivLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openListener != null) {
                    // The device is the one captured at bind time. The position is read at click
                    // time, so it reflects the holder's current adapter position.
                    openListener.onOpenNbDoorClick(device, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public NbDoorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_nb_door, parent,false);
        return new NbDoorViewHolder(convertView);
    }
}
