/*
 * Shows the user's smart-home devices in a RecyclerView, one row per SmartHomeDevice, filled from
 * two parallel lists that setDevices sets together. Each row shows the device description, a
 * shortened room name, a thumbnail whose path is built from the device type, and up to two voice
 * phrases made from the saying template at the same position. Tapping a row opens the device
 * detail screen with the device fields and the raw, unsplit template. The item count comes from
 * devices alone, so sayings must hold an entry for every device position.
 */
package app.smarthome.device.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.image.ImageLoaderProxy;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.base.adapter.BaseRecyclerAdapter;
import com.evrerel.universalapp.andmusic.mirobex.bean.SmartHomeDevice;
import com.evrerel.universalapp.andmusic.mirobex.smarthome.MirobexSmartHomeDeviceDetailsActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
    /**
     * Entry i belongs to device i. Both lists are only replaced together, in setDevices.
     */
    private List<SmartHomeDevice> devices = new ArrayList<>();
    private List<String> sayings = new ArrayList<>();
    private Activity activity;

    public DeviceListAdapter(Activity activity) {
        this.activity=activity;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(final ViewGroup viewGroup, int type) {
        return new DeviceViewHolder(LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_smart_home_device_list,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(final DeviceViewHolder deviceViewHolder, final int position) {
        final SmartHomeDevice device = this.devices.get(position);
        deviceViewHolder.getNameText().setText(device.getDesc());
        // An empty name or the "未分配房间" placeholder hides the room label entirely.
        if (StringUtils.isEmpty(device.getRoomName())||"未分配房间".equals(device.getRoomName())){
            deviceViewHolder.getRoomText().setVisibility(View.GONE);
        }else{
            deviceViewHolder.getRoomText().setVisibility(View.VISIBLE);
            String roomName = device.getRoomName();
            // Names longer than 7 characters are cut to their first 7 followed by "...". A name of
            // 9 characters shows 7 then "...", while a name of 7 or fewer is shown whole.
            if(device.getRoomName().length()>7){
                roomName = device.getRoomName().substring(0,7)+"...";
            }
            deviceViewHolder.getRoomText().setText(roomName);
        }

        String icon= AppConfig.productName+"/"+ SmartHomeConstant.STATIC_PREFIX+"templates/"+device.getType()+"/thumbnail@3x.png";
        ImageLoaderProxy.getInstance().loadWithDefault(deviceViewHolder.getIcon(),icon);

        // Read at the same position as the device, so sayings must be at least as long as devices
        // or this get throws.
        String saying=sayings.get(position);
        if(!StringUtils.isEmpty(saying)){
            // Templates are separated by "%!%": "a%!%b" gives two phrases. Only the first two
            // parts are ever shown.
            String [] sayingsArray = saying.split("%!%");
            String saying1 = sayingsArray[0];
            // {roomName} becomes the room name plus "的" ("Kitchen" gives "Kitchen的"). For the
            // empty name or the unassigned placeholder it is removed instead.
            if (StringUtils.isEmpty(device.getRoomName())||"未分配房间".equals(device.getRoomName()))
                saying1 = saying1.replace("{roomName}", "");
            else
                saying1 = saying1.replace("{roomName}", device.getRoomName()+"的");
            // {desc} is filled after {roomName}, so "打开{roomName}{desc}" for room "Kitchen" and
            // description "Lamp" gives "打开Kitchen的Lamp".
            saying1 = saying1.replace("{desc}", device.getDesc());

            String saying2="";
            // The second label is hidden first, so a recycled row that showed two phrases does not
            // keep an old second phrase when this device has only one.
            deviceViewHolder.getVoice2Text().setVisibility(View.GONE);
            if(sayingsArray.length>1){
                saying2 = sayingsArray[1];
                if (StringUtils.isEmpty(device.getRoomName())||"未分配房间".equals(device.getRoomName()))
                    saying2 = saying2.replace("{roomName}", "");
                else
                    saying2 = saying2.replace("{roomName}", device.getRoomName()+"的");
                saying2 = saying2.replace("{desc}", device.getDesc());
                deviceViewHolder.getVoice2Text().setVisibility(View.VISIBLE);
            }

            deviceViewHolder.getVoiceText().setVisibility(View.VISIBLE);
            saying1="“"+saying1+"”";
            // saying2 is quoted even when it is empty, giving "“”", but in that case its label is
            // already hidden.
            saying2="“"+saying2+"”";
            deviceViewHolder.getVoiceText().setText(saying1);
            deviceViewHolder.getVoice2Text().setText(saying2);
        }else{
            deviceViewHolder.getVoiceText().setVisibility(View.GONE);
            deviceViewHolder.getVoice2Text().setVisibility(View.GONE);
        }

        // A new listener is set on each bind. It captures this row's device and position.
        deviceViewHolder.getLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the device type twice, and the saying template in its unsplit "%!%" form,
                // as the adapter stores it.
                MirobexSmartHomeDeviceDetailsActivity.startDeviceDetails(getActivity(),device.getType(),device.getRoomName(),device.getDesc(),getSayings().get(position),String.valueOf(device.getId()),device.getType());
            }
        });

    }

    /**
     * Both lists are kept by reference, not copied. notifyDataSetChanged rebinds every visible
     * row.
     */
    public void setDevices(List<SmartHomeDevice> devices,List<String> sayings) {
        this.devices = devices;
        this.sayings = sayings;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.devices.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding only sets text,
     * visibility and images.
     */
    public static class DeviceViewHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {
        private RelativeLayout layout;
        private ImageView icon;
        private TextView nameText;
        private TextView roomText;
        private TextView voiceText;
        private TextView voiceText2;
        public DeviceViewHolder(View view) {
            super(view);
            layout=view.findViewById(AppResources.IdRes.chapter_layout);
            icon=view.findViewById(AppResources.IdRes.my_loudspeaker_box);
            nameText= view.findViewById(AppResources.IdRes.deivce_name);
            roomText=view.findViewById(AppResources.IdRes.deivce_room);
            voiceText=view.findViewById(AppResources.IdRes.device_voice);
            voiceText2=view.findViewById(AppResources.IdRes.device_voice2);
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getRoomText() {
            return roomText;
        }

        public ImageView getIcon() {
            return icon;
        }

        public TextView getVoice2Text() {
            return voiceText2;
        }

        public TextView getVoiceText() {
            return voiceText;
        }

        public RelativeLayout getLayout() {
            return layout;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public List<String> getSayings() {
        return sayings;
    }
}
