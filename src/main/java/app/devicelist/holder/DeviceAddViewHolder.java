/*
 * Binds a device row that shows the device name, a type icon and an online or offline label with a
 * colored dot. Special device types hide the label completely. addIv is looked up but bind does
 * not set it.
 */
package app.devicelist.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.core.R;
import app.session2.AppSession;
import app.smarthome.util.IconLoader;
import app.smarthome.util.SmartHomeDeviceUtil;

import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public class DeviceAddViewHolder extends RecyclerView.ViewHolder {

    public ImageView wifiPortrait;
    public TextView nameText;
    public TextView operateText;
    public ImageView addIv;

    public DeviceAddViewHolder(View root) {
        super(root);
        this.wifiPortrait = (ImageView) root.findViewById(R.id.sm_device_wifi_portrait_iv);
        this.nameText = (TextView) root.findViewById(R.id.sm_device_name_tv);
        this.operateText = (TextView) root.findViewById(R.id.sm_device_operate_tv);
        this.addIv = (ImageView) root.findViewById(R.id.sm_device_add);

    }

    public void bind(DeviceListItemWrapper wrapper, Context context) {
        // The wrapper must hold a SmartHomeDevice, or the cast throws.
        final SmartHomeDevice device = (SmartHomeDevice) wrapper.getObject();
        nameText.setText(device.getDesc());
        // The icon is keyed by the type id as a string; for example, type 12 is looked up as "12".
        IconLoader.loadTemplateIcon(wifiPortrait, String.valueOf(device.getDeviceTypeId()));
        // Special types get no status text and no dot at all.
        if (SmartHomeDeviceUtil.isSpecialDevice(device.getDeviceTypeId())) {
            operateText.setVisibility(View.GONE);
        } else {
            // Visibility is restored here because a reused holder may have been hidden by an
            // earlier special device.
            operateText.setVisibility(View.VISIBLE);
            if (device.isConnected()) {
                operateText.setText(context.getString(R.string.hardware_hikistor_cloud_on_line));
                operateText.setTextColor(context.getResources().getColor(R.color.sm_online));
                // setCompoundDrawables draws a drawable only if its bounds are set. The bounds are
                // therefore set to the drawable's minimum size before it is attached to the left
                // side.
                Drawable drawable = AppSession.getInstance().getContext().getResources().getDrawable(R.drawable.hekanhu_dot_online);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                operateText.setCompoundDrawables(drawable, null, null, null);
            } else {
                // The offline branch mirrors the online one, using the offline text, color and
                // dot.
                operateText.setText(context.getString(R.string.hardware_offline));
                operateText.setTextColor(context.getResources().getColor(R.color.hejiaqin_offline_color));
                Drawable drawable = AppSession.getInstance().getContext().getResources().getDrawable(R.drawable.hekanhu_dot_offline);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                operateText.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

}
