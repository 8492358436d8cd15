/*
 * Binds one row per sound box from MirobexDeviceManager's static lists. The row count comes from
 * deviceList, while each row's data is read from cachedDeviceList at the same position, so
 * cachedDeviceList must hold at least as many entries as deviceList. Each bind sets the selection
 * marker, name, network text, picture and battery icon. It then attaches a click handler that
 * passes the row's device id to the registered listener.
 */
package com.evrerel.universalapp.andmusic.mirobex.my.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.R;
import app.image.ImageLoaderProxy;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.bean.SoundBoxListMirobex;

/**
 * Lists the cached sound boxes to switch between. Rows mirror MirobexDeviceManager's static lists,
 * not a list the adapter holds.
 */
public class MyFragmentSwitchSoundboxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows and to resolve drawables and strings while binding.
     */
    private Context context;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private SoundboxItemClickListener itemClickListener = null;

    public MyFragmentSwitchSoundboxAdapter(Context context, boolean flag) {
        this.context = context;
    }

    private void bindSoundbox(@NonNull final SoundboxViewHolder holder, int position) {
        final SoundBoxListMirobex.SoundBoxInfoMirobex info = MirobexDeviceManager.cachedDeviceList.get(position);
        // The marker shows on row 0 when the first cached entry and the first live entry share a
        // device id, and on any row whose entry reports itself as master. Both lists therefore
        // need an element at index 0 for any bind.
        if ((MirobexDeviceManager.cachedDeviceList.get(0).getDeviceId().equals(MirobexDeviceManager.deviceList.get(0).getDeviceId()) && position == 0)
                || info.isMaster()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        // Only a null remark falls back to the fixed default name; an empty remark is shown as an
        // empty name.
        holder.nameText.setText(info.getDeviceRemark() == null ? "小荷音箱" : info.getDeviceRemark());
        //network 0：WiFi联网，显示SSID；其他值显示联网状态文字
        int network = info.getNetwork();
        if(network == 0){
            Drawable right = context.getResources().getDrawable(R.drawable.andmusic_wifi_state);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so its minimum
            // size is applied first.
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            holder.typeText.setCompoundDrawables(right, null, null, null);
            holder.typeText.setText(!StringUtils.isEmpty(info.getSsid())?info.getSsid():"");
        }else{
            // Holders are recycled, so the Wi-Fi icon must be cleared here, or a row that showed
            // Wi-Fi before would keep it.
            holder.typeText.setCompoundDrawables(null, null, null, null);
            // 1 shows the online text; any other non-zero value shows the offline text.
            holder.typeText.setText(1 == network ? context.getResources().getString(R.string.andmusic_online) : context.getResources().getString(R.string.andmusic_offline));
        }

        ImageLoaderProxy.getInstance().loadWithDefault(holder.speakerIcon, info.getPidPictureUrl());

        //离线或无电池时不显示电量
        if (2 == network || 1 != info.getHasBattery()) {
            holder.volumeIcon.setVisibility(View.GONE);
        } else {

            holder.volumeIcon.setVisibility(View.VISIBLE);

            // Power maps to four icons by quarter. For example, 80 gives volume_1, 60 gives
            // volume_4 and 30 gives volume_3; below 25, and any value above 100, falls through to
            // volume_2.
            int power = info.getPower();
            if (power <= 100 && power >= 75) {
                holder.volumeIcon.setImageResource(R.drawable.volume_1);
            } else if (power < 75 && power >= 50) {
                holder.volumeIcon.setImageResource(R.drawable.volume_4);
            } else if (power < 50 && power >= 25) {
                holder.volumeIcon.setImageResource(R.drawable.volume_3);
            } else {
                holder.volumeIcon.setImageResource(R.drawable.volume_2);
            }

        }
        // A new listener is set on each bind, so a recycled row reports the id of the entry it
        // shows now rather than an earlier one.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, info.getDeviceId());
                }
            }
        });

    }

    /**
     * The click handler reads this field at tap time, so rows that are already bound pick up a
     * listener set later.
     */
    public void setItemClickListener(SoundboxItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return MirobexDeviceManager.deviceList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only SoundboxViewHolder.
        SoundboxViewHolder viewHolder = (SoundboxViewHolder) holder;
        bindSoundbox(viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_my_fragment_switch_soundbox, parent, false);
        RecyclerView.ViewHolder viewHolder = new SoundboxViewHolder(view);
        return viewHolder;
    }

    public interface SoundboxItemClickListener {
        void onItemClick(View v, String deviceId);
    }

    /**
     * Holds the row's views, looked up once when the holder is created and reused on every rebind.
     */
    public static class SoundboxViewHolder extends RecyclerView.ViewHolder {
        private ImageView selectIcon;//选中图标
        private TextView nameText;//名称
        private TextView typeText;//联网状态
        private ImageView speakerIcon; //音箱图标
        private ImageView volumeIcon; //电量图标
        private RelativeLayout container; //总item

        public SoundboxViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.loudspeaker_box);
            RelativeLayout speakerLayout = itemView.findViewById(R.id.my_loudspeaker_box_ll);
            speakerIcon = itemView.findViewById(R.id.my_loudspeaker_box);
            nameText = itemView.findViewById(R.id.loudspeaker_box_name);
            selectIcon = itemView.findViewById(R.id.soundbox_selectpr_icon);
            volumeIcon = itemView.findViewById(R.id.volume);
            typeText = itemView.findViewById(R.id.loudspeaker_box_type);
        }
    }
}
