/*
 * Binds a Zigbee device row showing the device name, a type icon and an online text. The row
 * always hides the operate switch and shows the right arrow.
 */
package app.devicelist.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.core.R;
import app.smarthome.util.IconLoader;
import app.smarthome.util.SmartHomeDeviceUtil;

import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * A view holder which binds Zigbee device data from a {@link DeviceListItemWrapper}
 */
public class ZigbeeDeviceViewHolder extends RecyclerView.ViewHolder {

    /**
     * These views are looked up once by id. bind sets their content or visibility again on every
     * reuse.
     */
    public ImageView zigbeePortrait;
    public TextView nameText;
    public TextView operateText;
    public ImageView operateSwitch;
    public ProgressBar loadingBar;
    public ImageView arrowIv;

    public ZigbeeDeviceViewHolder(View root) {
        super(root);

        this.zigbeePortrait = (ImageView) root.findViewById(R.id.sm_device_zigbee_portrait_iv);
        this.nameText = (TextView) root.findViewById(R.id.sm_device_name_tv);
        this.operateText = (TextView) root.findViewById(R.id.sm_device_operate_tv);
        this.operateSwitch = (ImageView) root.findViewById(R.id.sm_device_operate_sb);
        this.loadingBar = (ProgressBar) root.findViewById(R.id.sm_device_pb_loading);
        this.arrowIv = (ImageView) root.findViewById(R.id.sm_right_arrow_iv);
    }

    public void bind(DeviceListItemWrapper wrapper, Context context) {
        // The wrapper must hold a SmartHomeDevice, or the cast throws.
        final SmartHomeDevice device = (SmartHomeDevice) wrapper.getObject();
        nameText.setText(device.getDesc());
        // The icon is keyed by the type id as a string; for example, type 7 is looked up as "7".
        IconLoader.loadTemplateIcon(zigbeePortrait, String.valueOf(device.getDeviceTypeId()));
        // The switch is hidden and the arrow shown on every bind, so a reused holder cannot keep
        // the opposite state.
        operateSwitch.setVisibility(View.GONE);
        arrowIv.setVisibility(View.VISIBLE);
        // Special device types always show as online; others follow their connection state.
        operateText.setText(SmartHomeDeviceUtil.getOnlineText(SmartHomeDeviceUtil.isSpecialDevice(device.getDeviceTypeId()) || device.isConnected()));
    }
}
