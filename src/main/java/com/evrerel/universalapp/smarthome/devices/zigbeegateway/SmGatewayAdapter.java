/*
 * Drives the gateway device list. It is a RecyclerView adapter over DeviceListItemWrapper items,
 * and each item type selects one of four row holders: add-device, gateway device, make-online or
 * section head. Binding a device row fills in the name, room and icon, then, unless the device id
 * contains the skipped prefix, asks SmartHomeDeviceManager for the device's property with a
 * PropertyLoadListener. The result returns through PropertyApplyTask and applyPropertyState into
 * bindPropertyState, which decides whether the switch is shown. A toggle updates the status text,
 * shows the progress bar and reports to OnDeviceClickListener, and a delayed handler message later
 * rebinds every row.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.util.IconLoader;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeUtil;
import app.log2.TagLogger;
import app.speaker.AppResources;
import app.config3.AppConfig;
import app.device.manager.SmartHomeDeviceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class SmGatewayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Replaced by reference in setItems. getItem and getItemViewType index it directly, so any
     * position passed in must be within its size.
     */
    private List<DeviceListItemWrapper> items = new ArrayList<>();
    private OnDeviceClickListener itemClickListener;

    /**
     * Handles only the delayed what-1 message queued after a switch toggle. When it arrives, every
     * row is rebound, which hides the progress bar again in bindGatewayDeviceHolder and, for
     * devices whose property is fetched, lets bindPropertyState reset the switch.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                // refresh the device list when the delayed message arrives
                notifyDataSetChanged();
            }

        }
    };

    public SmGatewayAdapter(Context context) {
        this.context = context;
    }


    public DeviceListItemWrapper getItem(int position) {
        return items.get(position);
    }


    @Override
    public int getItemCount() {
        // A null list stored by setItems counts as zero rows.
        return items == null ? 0 : items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The wrapper's item type is used directly as the view type that onCreateViewHolder
        // switches on.
        return items.get(position).getItemType();
    }


    public void setOnItemClickListener(OnDeviceClickListener listener) {
        itemClickListener = listener;
    }


    /**
     * Stores the caller's list itself and makes no notify call, so the RecyclerView only shows the
     * new rows after the caller notifies it.
     */
    public void setItems(List<DeviceListItemWrapper> items) {
        this.items = items;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagLogger.getLogger("SmGatewayAdapter").error("onBindViewHolder----》"+position);
        DeviceListItemWrapper item = getItem(position);
        // Dispatch goes by the holder's runtime class, which onCreateViewHolder chose from the
        // view type.
        if (holder instanceof AddDeviceHolder) {
            bindAddDeviceHolder((AddDeviceHolder) holder, item, position);

        } else if (holder instanceof GatewayDeviceHolder) {
            TagLogger.getLogger("SmGatewayAdapter").error("holder instanceof GatewayDeviceHolder onBindViewHolder----》"+position);
            bindGatewayDeviceHolder((GatewayDeviceHolder) holder, item, position);

        } else if (holder instanceof MakeOnlineHolder) {
            bindMakeOnlineHolder((MakeOnlineHolder) holder, item, position);

        } else if (holder instanceof SectionHeadHolder) {
            bindSectionHeadHolder((SectionHeadHolder) holder, item, position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Each view type constant maps to one layout and one holder class. For example, type 42
        // inflates the gateway device row and creates a GatewayDeviceHolder.
        switch (viewType) {
            case 40:
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_gateway_add_device, parent, false);
                holder = new AddDeviceHolder(view);
                break;

            case 42:
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_gateway_device, parent, false);
                holder = new GatewayDeviceHolder(view);
                break;

            case 44:
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_gateway_make_device_online, parent, false);
                holder = new MakeOnlineHolder(view);
                break;

            case 48:
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_gateway_section_head, parent, false);
                holder = new SectionHeadHolder(view);
                break;
        }
        return holder;
    }


    private void bindAddDeviceHolder(AddDeviceHolder holder, final DeviceListItemWrapper item, final int position) {
        // For this row type the wrapper object must be a Boolean; casting and unboxing a null or
        // another type throws.
        final boolean isDeviceOnline = (boolean) item.getObject();
        TagLogger.getLogger("SmGatewayAdapter").debug("isDeviceOnline---" + isDeviceOnline);
        Glide.with(context).asBitmap().load(AppResources.DrawableRes.common_icon_add40px_nor)
                .diskCacheStrategy(DiskCacheStrategy.DATA).into(holder.iconView);

        // An offline device dims the icon to 40% opacity and greys both texts. The else branch
        // restores all three because holders are reused across rows.
        if (!isDeviceOnline) {
            holder.iconView.setAlpha(0.4f);
            holder.nameView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_gray_24_30_alpha));
            holder.tipsView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_gray_24_30_alpha));
        } else {
            holder.iconView.setAlpha(1f);
            holder.nameView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_gray_24));
            holder.tipsView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_cor4));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while the device is offline, which matches the dimmed look.
                if (itemClickListener != null && isDeviceOnline) {
                    itemClickListener.onItemClick(v, position, item);
                }
            }
        });
    }


    private void bindGatewayDeviceHolder(final GatewayDeviceHolder holder, final DeviceListItemWrapper item,
                                         final int position) {

        // For this row type the wrapper object must be a SmartHomeDevice.
        final SmartHomeDevice shDevice = (SmartHomeDevice) item.getObject();
        // Concatenating with an empty string turns a null description into the text "null" instead
        // of throwing.
        holder.nameView.setText(shDevice.getDesc() + "");

        String roomName = shDevice.getRoomName();

        // The room name is shown only when it is non-empty and AppConfig.logEnabled is set;
        // otherwise the location view is hidden.
        if (!TextUtils.isEmpty(roomName)&&  AppConfig.logEnabled){
            holder.locationView.setText(roomName);
            holder.locationView.setVisibility(View.VISIBLE);
        }
        else {
            holder.locationView.setVisibility(View.GONE);
        }

        IconLoader.loadTemplateIcon(holder.portraitView, String.valueOf(shDevice.getDeviceTypeId()));

        // Reset on every bind because a reused holder may still show the progress bar from an
        // earlier toggle.
        holder.loadingView.setVisibility(View.GONE);

        // The fetch result reaches bindPropertyState for this same holder through
        // PropertyLoadListener and PropertyApplyTask. For skipped devices, this method leaves the
        // switch and the status text unchanged.
        if (TextUtils.isEmpty(shDevice.getId()) || !shDevice.getId().contains("Xiaomi-")) {
            //小米设备不查询属性值

            SmartHomeDeviceManager.getInstance().fetchDeviceProperty(shDevice.getDeviceTypeId(), new PropertyLoadListener(SmGatewayAdapter.this,shDevice, holder));
        }

        // A new listener is set on each bind, replacing the one left by the previous device bound
        // to this holder.
        holder.operateSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // set status to on/off
                TagLogger.getLogger("SmGatewayAdapter").error("onCheckedChanged" + isChecked);
                // The property is looked up again at toggle time by device type id, so it is null
                // when the manager has none for that type.
                XmlProperty property = SmartHomeDeviceManager.getInstance().getDeviceProperty(shDevice.getDeviceTypeId());
                String statusText = "";
                // With no property, the text falls back to the generic opened/closed strings;
                // otherwise getStatusText builds it from the property name.
                if (property == null) {
                    statusText = (isChecked ? SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_devicelist_infrared_already_open) :
                            SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_devicelist_infrared_already_close));
                } else {
                    statusText = SmartHomeDeviceUtil.getStatusText(property.getName(), isChecked);
                }
                holder.operateView.setText(statusText);

                // show the loading indicator and pass the change to the listener
                holder.operateSwitch.setVisibility(View.INVISIBLE);
                holder.loadingView.setVisibility(View.VISIBLE);
                // Only a known property name is reported to the listener. The status text, loading
                // state and delayed refresh happen either way.
                if (property != null) {
                    String paraName = property.getName();
                    if (itemClickListener != null) {
                        itemClickListener.onDeviceChecked(buttonView, position, shDevice, paraName, isChecked);

                    }

                }
                // After 2000 ms the what-1 message rebinds all rows. One message is queued per
                // toggle, so quick repeated toggles queue several refreshes.
                handler.sendEmptyMessageDelayed(1,2000);
            }
        });

        // This row passes the SmartHomeDevice itself, while the add-device and make-online rows
        // pass the wrapper.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, shDevice);
                }
            }
        });
    }


    /**
     * Static entry point that lets PropertyApplyTask reach the private bindPropertyState.
     */
    public static void applyPropertyState(SmGatewayAdapter smGatewayAdapter, XmlProperty property, SmartHomeDevice shDevice, GatewayDeviceHolder holder) {
        smGatewayAdapter.bindPropertyState(property, shDevice, holder);
    }


    /**
     * Chooses between a live switch and plain online text. Example: a connected device whose
     * property has isInstantSwitch or isInstantProtect true, and whose parameter value makes
     * isSwitchOn return true, gets a visible, checked switch with getStatusText(name, true). A
     * null property, a disconnected device or neither instant flag hides the switch.
     */
    private void bindPropertyState(final XmlProperty property, final SmartHomeDevice shDevice,
                                   final GatewayDeviceHolder holder) {
        String statusText = "";

        boolean isProperty = property != null;
        boolean canContral = false;
        boolean isInSpecial = false;
        boolean isConnected =false;

        if (isProperty) {
            String paraName = property.getName();
            // The current value is looked up by property name among the device's parameters, and
            // isSwitchOn turns it into on or off for this device type.
            String paraValue = SmartHomeDeviceUtil.getParameterValue(paraName, shDevice.getParameters());
            isInSpecial = SmartHomeDeviceUtil.isSwitchOn(shDevice.getDeviceTypeId(), paraName, paraValue);
            TagLogger.getLogger("SmGatewayAdapter").debug("----deviceName:" + shDevice.getDesc() + ",paraName:" + paraName + ",paraValue:" + paraValue + ",isInSpecial:" + isInSpecial);
            if (isInSpecial) {
                statusText = SmartHomeDeviceUtil.getStatusText(paraName, true);
            } else {
                statusText = SmartHomeDeviceUtil.getStatusText(paraName, false);
            }
            isConnected = shDevice.isConnected();
            canContral = (property.isInstantProtect() || property.isInstantSwitch());
        }

        if (isProperty && isConnected && canContral) {
            holder.operateSwitch.setVisibility(View.VISIBLE);
            holder.operateView.setText(statusText);
            // Setting the state without firing an event keeps the toggle listener from reporting a
            // change and starting the loading state.
            holder.operateSwitch.setCheckedImmediatelyNoEvent(isInSpecial);
        } else {
            holder.operateSwitch.setVisibility(View.GONE);
            // The row shows online or offline text when the device cannot be switched from the
            // list.
            holder.operateView.setText(SmartHomeDeviceUtil.getOnlineText(shDevice.isConnected()));
        }
    }


    private void bindMakeOnlineHolder(MakeOnlineHolder holder, final DeviceListItemWrapper item, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, item);
                }
            }
        });
    }


    private void bindSectionHeadHolder(SectionHeadHolder holder, DeviceListItemWrapper item, int position) {
        // The header text is the wrapper object's string form, so a null object shows as "null".
        holder.nameView.setText(item.getObject() + "");
    }


    public class AddDeviceHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;
        private TextView tipsView;


        public AddDeviceHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(AppResources.IdRes.sm_gateway_device_add_iv);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.sm_gateway_device_add_name_tv);
            tipsView = (TextView) itemView.findViewById(AppResources.IdRes.sm_gateway_device_add_tips_tv);
        }

    }


    /**
     * Views for one device row. Both bindGatewayDeviceHolder and the later bindPropertyState write
     * to the same instance.
     */
    public class GatewayDeviceHolder extends RecyclerView.ViewHolder {

        private ImageView portraitView;
        private TextView nameView;
        private TextView locationView;
        private TextView operateView;
        private SwitchButton operateSwitch;
        private ProgressBar loadingView;


        public GatewayDeviceHolder(View itemView) {
            super(itemView);

            portraitView = (ImageView) itemView.findViewById(AppResources.IdRes.sm_gateway_device_portrait_iv);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.sm_gateway_device_name_tv);
            locationView = (TextView) itemView.findViewById(AppResources.IdRes.sm_gateway_device_location_tv);
            operateView = (TextView) itemView.findViewById(AppResources.IdRes.sm_device_operate_tv);
            operateSwitch = (SwitchButton) itemView.findViewById(AppResources.IdRes.sm_device_operate_sb);
            loadingView = (ProgressBar) itemView.findViewById(AppResources.IdRes.sm_device_pb_loading);
        }
    }


    /**
     * Row with no bound views; bindMakeOnlineHolder only wires its click.
     */
    public class MakeOnlineHolder extends RecyclerView.ViewHolder {

        public MakeOnlineHolder(View itemView) {
            super(itemView);
        }
    }


    public class SectionHeadHolder extends RecyclerView.ViewHolder {

        public TextView nameView;


        public SectionHeadHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(AppResources.IdRes.sm_gateway_section_name_tv);
        }
    }


    /**
     * onDeviceChecked gets the switch, the position captured at bind time, the SmartHomeDevice and
     * the property name. onItemClick gets either the device or the wrapper, depending on the row
     * type.
     */
    public interface OnDeviceClickListener {

        void onDeviceChecked(View view, int position, Object object, String propertyName, boolean isChecked);


        void onItemClick(View view, int position, Object object);
    }

}
