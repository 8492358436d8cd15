/*
 * Binds one connected router client into a list row showing its name, how long it has been up, a
 * type icon and its live download speed. The adapter item carries a RouterDeviceInfo as data and
 * an Integer tag that picks the row's card shape, and bind unpacks both before updateView fills
 * the views. The bound device is kept so a row click can report it, with its position, to the
 * listener. isSameContent lets a list differ skip rebinding rows whose shown fields have not
 * changed.
 */
package device.router.main.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.client.base.R;
import gateway.device.util.DeviceUtils;
import app.adapter.item.AdapterItem;

import com.evrerel.universalapp.device.gateway.device.model.Device;
import com.evrerel.universalapp.device.router.home.adapter.RouterMainAdapter;
import com.evrerel.universalapp.device.router.model.RouterDeviceInfo;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.NetSpeedFormatter;

public class DeviceItemViewHolder extends RecyclerView.ViewHolder {
    private TextView nameView;
    private TextView downUnitView;
    private TextView downSpeedView;
    private TextView stateView;
    private ImageView iconView;
    private View speedLayout;
    private ImageView tisuStateView;
    private View cardBgView;
    private View lineView;
    private View abnormalView;
    private View guestWifiTagView;
    private View signalWeakView;
    private View apConnectView;

    private RouterDeviceInfo deviceInfo;
    private RouterMainAdapter.DeviceClickListener listener;

    public DeviceItemViewHolder(View itemView, RouterMainAdapter.DeviceClickListener listener) {
        super(itemView);
        this.listener = listener;

        nameView = (TextView) itemView.findViewById(R.id.text_view_device_item_name);
        iconView = (ImageView) itemView.findViewById(R.id.image_view_device_item_icon);
        stateView = (TextView) itemView.findViewById(R.id.text_view_device_item_state);
        speedLayout = itemView.findViewById(R.id.relative_layout_device_item_speed);
        downSpeedView = (TextView) itemView.findViewById(R.id.text_view_device_item_downspeed);
        downUnitView = (TextView) itemView.findViewById(R.id.text_view_device_item_downunite);
        tisuStateView = (ImageView) itemView.findViewById(R.id.image_view_device_item_tisu_state);
        // These status badges start hidden, and nothing in this class shows them again.
        tisuStateView.setVisibility(View.GONE);

        cardBgView = itemView.findViewById(R.id.image_view_device_item_card_bg);
        lineView = itemView.findViewById(R.id.view_line);
        abnormalView = itemView.findViewById(R.id.tv_abnormal);
        abnormalView.setVisibility(View.GONE);
        guestWifiTagView = itemView.findViewById(R.id.tv_guest_wifi_tag);
        guestWifiTagView.setVisibility(View.GONE);
        signalWeakView = itemView.findViewById(R.id.tv_signal_weak);
        signalWeakView.setVisibility(View.GONE);
        apConnectView = itemView.findViewById(R.id.tv_ap_connect);
        apConnectView.setVisibility(View.GONE);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row clicked before its first bind has no device and is ignored;
                // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being
                // removed.
                if (DeviceItemViewHolder.this.listener != null && deviceInfo != null) {
                    DeviceItemViewHolder.this.listener.onDeviceClick(deviceInfo, getAdapterPosition());
                }
            }
        });
    }

    public void bind(AdapterItem item) {
        RouterDeviceInfo device = (RouterDeviceInfo) item.getData();
        // The tag must be a non-null Integer, or unboxing it for updateView throws.
        Integer type = (Integer) item.getTag();
        updateView(device, type);
    }

    public void updateView(RouterDeviceInfo device, int type) {
        deviceInfo = device;

        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // A tag of zero or more gives a square-cornered 68dp row with its divider shown. A
        // negative tag gives an 80dp row with rounded bottom corners and the divider invisible,
        // which keeps its space in the layout.
        if (type >= 0) {
            cardBgView.setBackgroundResource(R.drawable.shape_radius0_fill_white);
            lp.height = CommonUtil.dp2px(itemView.getContext(), 68);
        } else {
            cardBgView.setBackgroundResource(R.drawable.shape_bottom_radius8_fill_white);
            lp.height = CommonUtil.dp2px(itemView.getContext(), 80);
        }

        if (type < 0) {
            lineView.setVisibility(View.INVISIBLE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        String deviceName = device.getHostName();
        // The literal host name "NULL" is blanked before getDisplayName, but the icon below is
        // still chosen from the raw host name.
        if ("NULL".equals(deviceName)) {
            deviceName = "";
        }
        deviceName = DeviceUtils.getDisplayName( itemView.getResources(), deviceName, null );
        nameView.setText(deviceName);

        // Up time is scaled by 1000 and subtracted from now, so the value passed on is a moment in
        // time: an up time of 60 gives the timestamp 60000 ms before now.
        long duration = System.currentTimeMillis() - (device.getUpTime() * 1000L);
        String upTime = DeviceUtils.formatLastSeen(duration, itemView.getResources());
        stateView.setText(upTime);

        DeviceUtils.loadDeviceImage(iconView, null, null, Device.getLocalType(device.getHostName()));

        double rate = 0;
        // A null or non-numeric rate throws here and leaves rate at 0, so the speed is formatted
        // from zero.
        try {
            Log.d("update", "device.getRxRate():" + device.getRxRateRT());
            rate = Double.parseDouble(device.getRxRateRT());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The rate is divided by 8 and multiplied by 1024 before being read as kilobytes; a rate
        // string of "16" gives 2048.
        double netSpeedValue = rate / 8 * 1024;
        NetSpeedFormatter.SpeedValue speedValue =
                NetSpeedFormatter.fromKilobytes(netSpeedValue);
        downUnitView.setText(NetSpeedFormatter.getUnitString(itemView.getContext(), speedValue));
        Log.d("update", "speedUnitView:" + NetSpeedFormatter.getUnitString(itemView.getContext(), speedValue));
        // With no rate string the number is left empty, while the unit computed from zero is still
        // shown.
        downSpeedView.setText(device.getRxRateRT() == null ? "" : NetSpeedFormatter
                .formatSpeedValue(speedValue));
        Log.d("update", "speedView:" + NetSpeedFormatter.formatSpeedValue(speedValue));
        speedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Null data on either side counts as changed. Otherwise rows match only when host name, up
     * time and rate string are equal, each compared null-safely, and the tags compare equal with
     * ==.
     */
    public static boolean isSameContent(AdapterItem item1, AdapterItem item2) {
        boolean result = true;
        if (item1.getData() != null && item2.getData() != null) {
            RouterDeviceInfo device1 = (RouterDeviceInfo) item1.getData();
            RouterDeviceInfo device2 = (RouterDeviceInfo) item2.getData();
            boolean sameName = (device1.getHostName() == null && device2.getHostName() == null)
                    || (device1.getHostName() != null && device1.getHostName()
                    .equals(device2.getHostName()));
            boolean sameUpTime = (device1.getUpTime() == device2.getUpTime());
            boolean rateSame = (device1.getRxRateRT() == null && device2.getRxRateRT() == null)
                    || (device1.getRxRateRT() != null && device1.getRxRateRT()
                    .equals(device2.getRxRateRT()));
            result = sameName && sameUpTime && rateSame && item1.getTag() == item2.getTag();
        } else {
            result = false;
        }
        return result;
    }
}
