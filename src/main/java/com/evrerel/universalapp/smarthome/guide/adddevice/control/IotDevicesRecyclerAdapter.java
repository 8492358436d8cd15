/*
 * Lists discovered IoT devices, with one gateway row on top when any gateway is present, and each
 * row has an add button. setData copies the passed lists and swaps them in on the main handler
 * before refreshing. Position 0 maps to the first gateway when gateways exist, and later positions
 * map into devices. onBindViewHolder fills each row and stores the bound object as the view tag,
 * which the button listener reads to call the matching listener method.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.hardware.check.DeviceTypeCache;
import app.smarthome.util.IconLoader;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.util.ArrayList;
import java.util.List;

public class IotDevicesRecyclerAdapter extends RecyclerView.Adapter<IotDevicesRecyclerAdapter.DeviceViewHolder> {

    public interface DeviceClickListener {
        void onDeviceClick(IotDevice device);
        void onGatewayClick(GateWayModel gateWay);
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * Optional label for the add button; null or empty keeps the label from the layout.
     */
    private String buttonText;

    /**
     * Both lists stay null until the first setData runs on the main thread; getItemCount treats a
     * null devices list as empty.
     */
    private List<IotDevice> devices;
    private List<GateWayModel> gateways;

    private DeviceClickListener listener;

    public IotDevicesRecyclerAdapter(Context ctx) {
        this(ctx, null);
    }

    public IotDevicesRecyclerAdapter(Context ctx, String buttonText) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.buttonText = buttonText;
    }

    public void setListener(DeviceClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<IotDevice> data, List<GateWayModel> gateways) {
        // The lists are copied on the caller's thread, so later changes to the passed lists do not
        // reach the adapter; a null argument becomes an empty list.
        final List<IotDevice> newDevices = new ArrayList<>();
        if (data != null) {
            newDevices.addAll(data);
        }

        final List<GateWayModel> newGateways = new ArrayList<>();
        if (gateways != null) {
            newGateways.addAll(gateways);
        }

        // Both fields are replaced and notified in one main-thread step, so the RecyclerView never
        // sees the count change without a notification.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                devices = newDevices;
                IotDevicesRecyclerAdapter.this.gateways = newGateways;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(AppResources.LayoutRes.hardware_list_item_iot_device, parent, false);
        DeviceViewHolder vh = new DeviceViewHolder(itemView);

        // The listener is attached once per holder and reads the tag at click time, so it acts on
        // the object most recently bound to this view.
        vh.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Object tag = itemView.getTag();
                    if (tag instanceof IotDevice) {
                        listener.onDeviceClick((IotDevice) tag);
                    } else if (tag instanceof GateWayModel) {
                        listener.onGatewayClick((GateWayModel) tag);
                    }
                }
            }
        });

        return vh;
    }

    private boolean hasGateway() {
        return gateways != null && gateways.size() > 0;
    }

    @Override
    public int getItemCount() {
        int len = devices != null ? devices.size() : 0;

        // Gateways add at most one row; 3 devices and 2 gateways give 4 rows.
        return len + (hasGateway() ? 1 : 0);
    }

    /**
     * If has gateway, use a gateway to be the first item
     * @param position 对于列表中的位置，用于获取相应的 {@link IotDevice} 或 {@link GateWayModel}
     * @return {@link IotDevice} or {@link GateWayModel}
     */
    private Object getItem(int position) {
        if (hasGateway() && position == 0) {
            return gateways.get(0);
        }

        // With a gateway row, device positions shift by one, so position 1 maps to devices[0].
        return devices.get(hasGateway() ? position - 1 : position);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        String name = "";
        String info = "";

        Object obj = getItem(position);
        if (obj instanceof GateWayModel) { // 网关设备
            name = context.getString(AppResources.StringRes.hardware_search_device_gateway_name);
            String more = "";
            // Only the first gateway's did is shown; a suffix string is appended when there is
            // more than one gateway.
            if (hasGateway() && gateways.size() > 1) {
                more = context.getString(AppResources.StringRes.hardware_and_more);
            }
            info = ((GateWayModel) obj).getDid() + more;

            holder.iconView.setImageResource(AppResources.DrawableRes.hardware_gateway_icon_wangguan);
        } else if (obj instanceof IotDevice) { // 非网关设备
            IotDevice dev = (IotDevice) obj;

            String typeId = dev.getDeviceTypeId();
            IconLoader.loadTemplateIcon(holder.iconView, typeId);

            // A non-numeric type id throws on parsing, which is caught, and the name stays empty.
            try {
                SmartHomeDeviceType t = DeviceTypeCache.getInstance().getDeviceTypeById(Integer.parseInt(typeId));
                if (t != null) {
                    name = t.getName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A device with an empty description shows the unknown-info string instead.
            info = ((IotDevice.IDeviceInfo) dev.getIotObject()).getDesc();
            if (TextUtils.isEmpty(info)) {
                info = context.getString(AppResources.StringRes.hardware_iot_device_info_unknown);
            }
        }

        holder.typeNameView.setText(name);
        holder.infoView.setText(info);
        if (!TextUtils.isEmpty(buttonText)) {
            holder.addButton.setText(buttonText);
        }

        RelativeLayout.LayoutParams divider_lp = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
        // The last row's divider spans the full width; every other row's divider is indented by
        // the dimension resource.
        if (position == getItemCount() - 1) {
            divider_lp.leftMargin = 0;
        } else {
            divider_lp.leftMargin = Math.round(context.getResources().getDimension(AppResources.DimenRes.hardware_list_item_iot_divider_margin_left));
        }

        holder.itemView.setTag(obj);
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView typeNameView;
        public TextView infoView;
        public Button addButton;
        public View dividerView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(AppResources.IdRes.hardware_image_device_icon);
            typeNameView = (TextView) itemView.findViewById(AppResources.IdRes.hardware_text_device_type_name);
            infoView = (TextView) itemView.findViewById(AppResources.IdRes.hardware_text_device_info);
            addButton = (Button) itemView.findViewById(AppResources.IdRes.hardware_button_add_iot_device);
            dividerView = itemView.findViewById(AppResources.IdRes.hardware_divider);
        }
    }
}
