/*
 * Fills the switch-speaker list straight from the shared MirobexDeviceManager lists, without
 * copying them. getItemCount takes the row count from deviceList, while bindSoundbox reads each
 * row from cachedDeviceList at the same index and compares against the first deviceList entry.
 * Each row shows a selection mark, a name, a connection label, a picture and a battery icon. Row
 * taps go to the single listener given to setListener.
 */
package com.evrerel.universalapp.andmusic.mirobex.dialogue.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.music.common.R;
import app.image.ImageLoaderProxy;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.bean.SoundBoxListMirobex;

/**
 * 首页音乐模块
 * 切换音箱界面
 */

public class MirobexSwitchSoundboxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Stays null until setListener is called, and taps are ignored while it is null.
     */
    private OnSoundboxClickListener listener = null;


    public MirobexSwitchSoundboxAdapter(Context context, boolean isManager) {
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_home_switch_soundbox, viewGroup, false);
        SoundboxViewHolder holder = new SoundboxViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SoundboxViewHolder holder = (SoundboxViewHolder) viewHolder;
        bindSoundbox(holder, position);
    }

    @Override
    public int getItemCount() {
        // The count comes from deviceList, so cachedDeviceList must hold at least this many
        // entries or get(position) in bindSoundbox throws.
        return MirobexDeviceManager.deviceList.size();
    }

    /**
     * Fills one row straight from the shared MirobexDeviceManager lists. The adapter keeps no copy,
     * so call refresh() after those lists change.
     */
    private void bindSoundbox(final SoundboxViewHolder holder, final int position) {

        final SoundBoxListMirobex.SoundBoxInfoMirobex info = MirobexDeviceManager.cachedDeviceList.get(position);

        // A row is marked when it is row 0 and both lists start with the same device ID, or when
        // the device reports isMaster. For example, row 2 with isMaster true is marked. Both lists
        // must be non-empty here.
        if ((MirobexDeviceManager.cachedDeviceList.get(0).getDeviceId().equals(MirobexDeviceManager.deviceList.get(0).getDeviceId())&&position==0) || info.isMaster()) {
            SoundboxViewHolder.getSelectIcon(holder).setVisibility(View.VISIBLE);
        } else {
            SoundboxViewHolder.getSelectIcon(holder).setVisibility(View.GONE);
        }

        //名称
        SoundboxViewHolder.getNameText(holder).setText(info.getDeviceRemark() == null ? "小荷音箱" : info.getDeviceRemark());

        //连接类型
        String typeText = "";
        Drawable drawable;
        // Network 0 shows the Wi-Fi icon with the SSID. Network 1 does the same, unless the first
        // deviceList entry has one of three listed type codes; then it shows the legacy-device
        // string and no icon. Any other value shows the offline string.
        switch (info.getNetwork()) {
            case 0:
                drawable = context.getResources().getDrawable(R.drawable.andmusic_wifi_state);
                // setCompoundDrawables needs explicit bounds, so the drawable is sized to its
                // minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                SoundboxViewHolder.getTypeText(holder).setCompoundDrawables(drawable, null, null, null);

                if (!StringUtils.isEmpty(info.getSsid()))
                    typeText = info.getSsid();
                break;
            case 1:
                if ("31713".equals(MirobexDeviceManager.deviceList.get(0).getDeviceType()) || "500498".equals(MirobexDeviceManager.deviceList.get(0).getDeviceType())|| "500273".equals(MirobexDeviceManager.deviceList.get(0).getDeviceType())) {
                    // Clearing the icon matters because a recycled row may still carry the Wi-Fi
                    // icon from an earlier binding.
                    SoundboxViewHolder.getTypeText(holder).setCompoundDrawables(null, null, null, null);
                    typeText = context.getResources().getString(R.string.andmusic_network_legacy_device);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.andmusic_wifi_state);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    SoundboxViewHolder.getTypeText(holder).setCompoundDrawables(drawable, null, null, null);

                    if (!StringUtils.isEmpty(info.getSsid()))
                        typeText = info.getSsid();
                }

                break;
            default: //未链接
                SoundboxViewHolder.getTypeText(holder).setCompoundDrawables(null, null, null, null);
                typeText = context.getResources().getString(R.string.andmusic_offline);
                break;
        }
        // typeText is always set, even when it stays empty, so a recycled row never keeps an old
        // label.
        SoundboxViewHolder.getTypeText(holder).setText(typeText);

        //头像
        ImageLoaderProxy.getInstance().loadWithDefault(SoundboxViewHolder.getIcon(holder), info.getPidPictureUrl());

        //电量
        if (info.getNetwork() != 2 && info.getHasBattery() == 1) {
            // Reached only when network is not 2 and hasBattery is 1; otherwise the icon is
            // hidden.
            SoundboxViewHolder.getVolumeIcon(holder).setVisibility(View.VISIBLE);

            // 75 to 100 gives volume_1, 50 to 74 gives volume_4 and 25 to 49 gives volume_3. Any
            // other value, including one above 100 or below zero, gives volume_2. For example, 60
            // gives volume_4.
            int power = info.getPower();
            if (power <= 100 && power >= 75) {
                SoundboxViewHolder.getVolumeIcon(holder).setImageResource(R.drawable.volume_1);
            } else if (power < 75 && power >= 50) {
                SoundboxViewHolder.getVolumeIcon(holder).setImageResource(R.drawable.volume_4);
            } else if (power < 50 && power >= 25) {
                SoundboxViewHolder.getVolumeIcon(holder).setImageResource(R.drawable.volume_3);
            } else {
                SoundboxViewHolder.getVolumeIcon(holder).setImageResource(R.drawable.volume_2);
            }
        } else {
            SoundboxViewHolder.getVolumeIcon(holder).setVisibility(View.GONE);
        }

        // A fresh listener on each bind keeps a recycled row from reporting an earlier device. It
        // captures this binding's info and position.
        SoundboxViewHolder.getContainer(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSoundboxClick(v, info.getDeviceId(), position);
                }
            }
        });

    }

    /**
     * Finds the row views once, and the static getters expose the private fields to bindSoundbox.
     */
    public static class SoundboxViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private ImageView icon;
        private ImageView selectIcon;
        private TextView nameText;
        private ImageView volumeIcon;
        private TextView typeText;

        public SoundboxViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.loudspeaker_box);
            RelativeLayout mymmusicLl = itemView.findViewById(R.id.my_loudspeaker_box_ll);
            icon = itemView.findViewById(R.id.my_loudspeaker_box);
            selectIcon = itemView.findViewById(R.id.soundbox_selectpr_icon);
            nameText = itemView.findViewById(R.id.loudspeaker_box_name);
            volumeIcon = itemView.findViewById(R.id.volume);
            typeText = itemView.findViewById(R.id.loudspeaker_box_type);
        }

        public static ImageView getIcon(SoundboxViewHolder holder) {
            return holder.icon;
        }

        public static ImageView getVolumeIcon(SoundboxViewHolder holder) {
            return holder.volumeIcon;
        }

        public static RelativeLayout getContainer(SoundboxViewHolder holder) {
            return holder.container;
        }

        public static TextView getNameText(SoundboxViewHolder holder) {
            return holder.nameText;
        }

        public static TextView getTypeText(SoundboxViewHolder holder) {
            return holder.typeText;
        }

        public static ImageView getSelectIcon(SoundboxViewHolder holder) {
            return holder.selectIcon;
        }
    }

    public void setListener(OnSoundboxClickListener listener) {
        this.listener = listener;
    }

    public interface OnSoundboxClickListener {
        void onSoundboxClick(View v, String deviceId, int position);
    }

    /**
     * Rebinds every row from the current MirobexDeviceManager lists.
     */
    public void refresh() {
        // Needed after the manager lists change, since counting and binding read them directly.
        notifyDataSetChanged();
    }

    public static OnSoundboxClickListener getListener(MirobexSwitchSoundboxAdapter adapter) {
        return adapter.listener;
    }
}
