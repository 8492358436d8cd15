/*
 * Binds a plain device row by handing the device to DeviceCardBinder for its name, icon and state,
 * and hides the loading bar. Devices whose id contains "Xiaomi-" go to updateXiaomiOperate instead
 * of the shared state binder.
 */
package app.devicelist.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.core.R;
import app.devicecard.DeviceCardBinder;
import app.operating.DevicePropertyState;

import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.HashMap;

/**
 * A view holder which binds device data from a {@link DeviceListItemWrapper}
 */
public class DeviceViewHolder extends RecyclerView.ViewHolder {

    public ImageView wifiPortrait;
    public TextView nameText;
    public TextView operateText;
    public ImageView operateSwitch;
    public ProgressBar loadingBar;

    public DeviceViewHolder(View root) {
        super(root);

        this.wifiPortrait = (ImageView) root.findViewById(R.id.sm_device_wifi_portrait_iv);
        this.nameText = (TextView) root.findViewById(R.id.sm_device_name_tv);
        this.operateText = (TextView) root.findViewById(R.id.sm_device_operate_tv);
        this.operateSwitch = (ImageView) root.findViewById(R.id.sm_device_operate_sb);
        this.loadingBar = (ProgressBar) root.findViewById(R.id.sm_device_pb_loading);
    }

    public void bind(DeviceListItemWrapper wrapper, Context context, HashMap<String, DevicePropertyState> devicePropertyStates) {
        // The wrapper must hold a SmartHomeDevice, or the cast throws.
        final SmartHomeDevice device = (SmartHomeDevice) wrapper.getObject();

        // Fills the name text and the icon; the two trailing views are passed as null.
        DeviceCardBinder.bindDeviceDesc(device, nameText, wifiPortrait, null, null);
        // The loading bar is hidden on every bind, so a reused holder never keeps showing it.
        loadingBar.setVisibility(View.GONE);
        // The check matches "Xiaomi-" anywhere in the id. An empty id always goes to
        // bindDeviceState.
        if (!TextUtils.isEmpty(device.getId()) && device.getId().contains("Xiaomi-")) {
            updateXiaomiOperate(operateText, operateSwitch, device, context);
        } else {
            // The name and operate views get their state from the shared property-state map, which
            // is keyed by string.
            DeviceCardBinder.bindDeviceState(device, nameText, null, operateText, null, operateSwitch, devicePropertyStates);
        }
    }

    private void updateXiaomiOperate(TextView operateText, ImageView operateSwitch, SmartHomeDevice device, Context context) {

    }
}
