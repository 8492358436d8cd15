/*
 * Drives a profile-style list whose first row is a header about the user and the current sound
 * box. Each later row hosts a nested settings list built from one group of dataGroups. On every
 * bind the header reads the first entry of MirobexDeviceManager.deviceList, the user's avatar and
 * name, and the session's membership flag, and it takes the picture and battery from
 * masterSoundbox once that is set. Its membership area posts the stored box's Wi-Fi MAC to a
 * server and, on success, opens a web page built from the device type and MAC. Its device area
 * opens the device info screen.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.R;
import app.image.ImageLoaderProxy;
import app.image.glide.GlideImageLoader2;
import app.image.glide.MusicLocalStore;
import app.util2.StringUtils;
import app.smarthome.util.SmartHomeUtil;
import app.user.UserInfo2;
import app.common.base.lib.ui.device.adapter.DeviceSettingsAdapter;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.bean.SoundBoxListMirobex;
import com.evrerel.universalapp.andmusic.mirobex.device.DeviceInfoActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.Mine;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewDaipingActivity;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFragmentViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, build nested layout managers and start activities.
     */
    private Context context;
    /**
     * Each inner list feeds the row at the same position, including the header at 0. The header
     * also uses group 0's first item for its fallback name and for the tap URL check.
     */
    private List<List<Mine.DataBean>> dataGroups = new ArrayList<>();
    /**
     * Overwritten with deviceList's first entry at the start of every bind, so it only mirrors the
     * latest bind.
     */
    private SoundBoxListMirobex.SoundBoxInfoMirobex currentDevice;
    /**
     * Null until setMasterSoundbox is called; while null, the header leaves the picture and
     * battery icon untouched.
     */
    private SoundBoxInfo masterSoundbox;

    public MyFragmentViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rebinds every row so the header shows the new picture and battery state.
     */
    public void setMasterSoundbox(SoundBoxInfo masterSoundbox) {
        this.masterSoundbox = masterSoundbox;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows, so the header reads whatever entry deviceList now holds first.
     */
    public void onDeviceChanged(String deviceId) {
        notifyDataSetChanged();
    }

    /**
     * The list is stored as passed, so later edits to it show only after another notify call.
     */
    public void setDataGroups(List<List<Mine.DataBean>> dataGroups) {
        this.dataGroups = dataGroups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataGroups.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0) and every other position is a nested list (type 1);
        // onCreateViewHolder depends on these two values.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // This runs for list rows too, so deviceList must be non-empty for any bind.
        currentDevice = MirobexDeviceManager.deviceList.get(0);

        if (holder instanceof ListViewHolder) {
            ListViewHolder viewHolder = (ListViewHolder) holder;
            // A fresh layout manager and DeviceSettingsAdapter are built on each bind, so a
            // recycled row always shows the group at its current position.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            DeviceSettingsAdapter adapter = new DeviceSettingsAdapter(context, dataGroups.get(position));
            viewHolder.itemList.setLayoutManager(manager);
            viewHolder.itemList.setAdapter(adapter);
        } else {
            HeadViewHolder viewHolder = (HeadViewHolder) holder;
            // The badge icon shows when the session reports no received membership, and hides
            // otherwise.
            if (!AndMusicSessionProvider.getReceiveMember()) {
                viewHolder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vipIcon.setVisibility(View.GONE);
            }
            // The membership area is shown only for two fixed device-type codes and hidden for
            // every other type.
            if (MirobexDeviceManager.deviceList.get(0).getDeviceType().equals("500958")|| MirobexDeviceManager.deviceList.get(0).getDeviceType().equals("501308") ){
                viewHolder.vipLayout.setVisibility(View.VISIBLE);
            }else {
                viewHolder.vipLayout.setVisibility(View.GONE);
            }
            viewHolder.vipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored sound box is looked up at tap time; if none is stored, the tap
                    // does nothing.
                    SoundBoxInfo info = MusicLocalStore.getInstance().findSoundBoxInfo(context);
                    if (info != null) {
                        registerOpenId(info);
                    }
                }
            });
            // A null or empty avatar URL falls back to the default image.
            if (!StringUtils.isEmpty(UserInfo2.getInstance().getAvatarUrl())) {
                GlideImageLoader2.loadUrlAvatar(viewHolder.headIcon, UserInfo2.getInstance().getAvatarUrl());
            } else {
                viewHolder.headIcon.setImageResource(R.drawable.common_morentouxiang);
            }
            viewHolder.nameText.setText(UserInfo2.getInstance().getDisplayName());
            // With no remark, the header uses the title of the first item in the header's group,
            // which is dataGroups.get(0).
            viewHolder.deviceNameText.setText(currentDevice.getDeviceRemark() == null ? dataGroups.get(position).get(0).getTitle() : currentDevice.getDeviceRemark());
            int network = currentDevice.getNetwork();
            if (network == 0) { //显示WiFi图标和SSID
                Drawable right = context.getResources().getDrawable(R.drawable.andmusic_wifi_state);
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                viewHolder.typeText.setCompoundDrawables(right, null, null, null);
                viewHolder.typeText.setText(!StringUtils.isEmpty(currentDevice.getSsid()) ? currentDevice.getSsid() : "");
            } else {
                viewHolder.typeText.setCompoundDrawables(null, null, null, null);
                // 1 shows the online text; any other non-zero value shows the offline text.
                viewHolder.typeText.setText(1 == network ? context.getResources().getString(R.string.andmusic_online) : context.getResources().getString(R.string.andmusic_offline));
            }

            // The visibility check below combines the network state from currentDevice with the
            // battery fields from masterSoundbox.
            if (masterSoundbox != null) {
                ImageLoaderProxy.getInstance().loadWithDefault(viewHolder.speakerIcon, masterSoundbox.getPidPictureUrl());
                //离线或无电池时不显示电量
                if (2 == network || 1 != masterSoundbox.getHasBattery()) {
                    viewHolder.volumeIcon.setVisibility(View.GONE);
                } else {

                    viewHolder.volumeIcon.setVisibility(View.VISIBLE);

                    // The same quarter mapping as the switch list: 90 gives volume_1 and 10 gives
                    // volume_2.
                    int power = masterSoundbox.getPower();
                    if (power <= 100 && power >= 75) {
                        viewHolder.volumeIcon.setImageResource(R.drawable.volume_1);
                    } else if (power < 75 && power >= 50) {
                        viewHolder.volumeIcon.setImageResource(R.drawable.volume_4);
                    } else if (power < 50 && power >= 25) {
                        viewHolder.volumeIcon.setImageResource(R.drawable.volume_3);
                    } else {
                        viewHolder.volumeIcon.setImageResource(R.drawable.volume_2);
                    }
                }
            }

            viewHolder.switchBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen opens only when group 0's first item carries the fixed
                    // device-detail URL; otherwise the tap is ignored.
                    if ("cmcc://digitalhome/deviceDetail".equals(dataGroups.get(0).get(0).getUrl())) {
                        DeviceInfoActivity.start(context, MirobexDeviceManager.deviceList.get(0).getDeviceId());
                    }
                }
            });
        }
    }

    /**
     * Its only caller checks info for null first, and the success handler reads info again to
     * build the page address.
     */
    private void registerOpenId(SoundBoxInfo info) {

        HashMap<String, String> paramsMap = new HashMap<>();
        if (null != info) {
            paramsMap.put("mac", info.getWifiMac());
        }

        // Results are observed on the main thread because the success handler starts an activity
        // and the failure handler shows a toast.
        AndMusicHttpCallFactory.creater().doPost("appservice/ximalaya/registerXyOsOpenId", paramsMap, AndMusicHttpResult.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult>() {
            @Override
            public void onSuccess(AndMusicHttpResult httpResult, String explain) {
                // Colons are removed from the MAC, so "AA:BB:CC" becomes "AABBCC". The device type
                // appears twice in the address: once as a path segment and once inside the
                // deviceId value.
                String mac = info.getWifiMac().replace(":", "");
                String url = "https://h5.speaker-platform.example/ioe/h5/" + MirobexDeviceManager.deviceList.get(0).getDeviceType() + "/?deviceId=CMCC-"
                        + MirobexDeviceManager.deviceList.get(0).getDeviceType() + "-" + mac + "#/getMinHe";
                MiroBexWebViewDaipingActivity.start(context, url, true);
            }

            @Override
            public void onFailed(String resultCode, String msg) {
                // The server's message is shown to the user as it was received.
                SmartHomeUtil.showToast(msg);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 1 inflates a nested-list row; any other type inflates the header.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_frament_recyclerview_mirobex, parent, false);
            RecyclerView.ViewHolder viewHolder = new ListViewHolder(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_fragment_head_soundbox, parent, false);
            RecyclerView.ViewHolder viewHolder = new HeadViewHolder(view);
            return viewHolder;
        }
    }

    /**
     * Holds the nested RecyclerView that displays one settings group.
     */
    public static class ListViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView itemList;

        public ListViewHolder(View itemView) {
            super(itemView);

            itemList = itemView.findViewById(R.id.item_recyclerview);
        }
    }

    /**
     * Holds the header's views, looked up once when the holder is created.
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        private ImageView headIcon; //头像图标
        private TextView nameText; //姓名
        private ImageView speakerIcon; //音箱图标
        private TextView deviceNameText; //设备名称
        private ImageView volumeIcon;//电量图标
        private TextView typeText; //联网状态
        private RelativeLayout switchBox; //音箱区域
        private RelativeLayout vipLayout;//喜马拉雅跳转小V布局
        private ImageView vipIcon;//会员小V图标

        public HeadViewHolder(View itemView) {
            super(itemView);

            headIcon = itemView.findViewById(R.id.my_head_iv);
            vipIcon = itemView.findViewById(R.id.pic_vip);
            nameText = itemView.findViewById(R.id.name);
            switchBox = itemView.findViewById(R.id.loudspeaker_box);
            ImageView switchIcon = itemView.findViewById(R.id.switch_soundbox);
            RelativeLayout speakerLayout = itemView.findViewById(R.id.my_loudspeaker_box_ll);
            speakerIcon = itemView.findViewById(R.id.my_loudspeaker_box);
            RelativeLayout soundboxNameLayout = itemView.findViewById(R.id.soundbox_name);
            deviceNameText = itemView.findViewById(R.id.loudspeaker_box_name);
            volumeIcon = itemView.findViewById(R.id.volume);
            typeText = itemView.findViewById(R.id.loudspeaker_box_type);
            vipLayout = itemView.findViewById(R.id.ximalaya_vip);
        }
    }
}
