/*
 * Builds the list of choices shown when adding a rule element. It holds device rows, general
 * trigger or action rows, section headers and a no-device placeholder, each picked by the item
 * type carried by its SpRuleAddElementsWrapper. onCreateViewHolder maps a type to a layout and
 * holder class, and onBindViewHolder casts the holder back by the same type, so both methods must
 * agree on which numbers belong to which holder. The element type string given at construction
 * only changes the title and description of type 2 rows. Taps go to the ItemClickListener with the
 * position and wrapper, except on the placeholder, which opens the hardware shop.
 */
package app.smarthome.rule.create;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.util.IconLoader;

import app.config3.AppConfig;

import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleAddElementsWrapper;

import java.util.List;
import java.util.Set;

public class RuleAddElementsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<SpRuleAddElementsWrapper> elements;

    private ItemClickListener itemClickListener;

    /**
     * Compared with "action", "trigger" and "state" in getElementTitle and getElementDescription;
     * any other value gives type 2 rows the in-special-scene title and no description.
     */
    private String elementType = "";

    /**
     * Ids of devices to show as already chosen; matching device rows lose their click behaviour,
     * and null marks none.
     */
    private Set<String> selectedDeviceIds;

    public RuleAddElementsAdapter(Context context, String elementType) {
        this.context = context;
        this.elementType = elementType;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only stores the reference, so the caller must notify the adapter before the list redraws;
     * getItemCount treats null as empty.
     */
    public void setElements(List<SpRuleAddElementsWrapper> elements) {
        this.elements = elements;
    }

    /**
     * Stored without notifying, like setElements, and read on each bind of a device row.
     */
    public void setSelectedDeviceIds(Set<String> selectedDeviceIds) {
        this.selectedDeviceIds = selectedDeviceIds;
    }

    @Override
    public int getItemCount() {
        return elements == null ? 0 : elements.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapper's own type picks both the layout and the binding branch; RecyclerView only
        // asks for positions below getItemCount, so elements is non-null here.
        return elements.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Dispatch by type: device rows, general rows, the placeholder, then the two headers.
        // General rows (1, 7, 11, 2, 8, 9) take a card background from their place. Position 1
        // starts the card, with the top piece, or the whole card if its object reads
        // "bottomCorner". A "bottomCorner" object at any other position closes the card, and every
        // other row gets a middle piece.
        int viewType = getItemViewType(position);
        // device rows
        if (viewType == 3 || viewType == 33 ||
                viewType == 31 || viewType == 34) {
            // For device types the wrapper's object must be a DevicesBeanSp, or the cast throws.
            final DevicesBeanSp device = (DevicesBeanSp) elements.get(position).getObj();
            // Names over 10 characters are cut to their first 10 plus "...", e.g. "Living Room
            // Lamp" (16 characters) shows as "Living Roo...".
            if (device.getDeviceName().length() > 10) {
                ((DeviceViewHolder)holder).nameTv.setText(device.getDeviceName().substring(0, 10) + "...");
            } else {
                ((DeviceViewHolder)holder).nameTv.setText(device.getDeviceName());
            }

            // The room name appears only when AppConfig.logEnabled is set and RoomDevicesManager
            // does not class the device type as one without a room. The device type string must
            // parse as a decimal integer, or parseInt throws NumberFormatException. Both branches
            // set visibility because holders are reused across rows.
            if (AppConfig.logEnabled && !RoomDevicesManager.getInstance().isNoRoomDeviceType(Integer.parseInt(device.getDeviceType()))) {
                ((DeviceViewHolder)holder).roomNameTv.setVisibility(View.VISIBLE);

                if (device.getRoomName().length() > 10) {
                    ((DeviceViewHolder)holder).roomNameTv.setText(device.getRoomName().substring(0, 10) + "...");
                } else {
                    ((DeviceViewHolder)holder).roomNameTv.setText(device.getRoomName());
                }
            } else {
                ((DeviceViewHolder)holder).roomNameTv.setVisibility(View.GONE);
            }

            // A device whose id is in selectedDeviceIds becomes unclickable and shows operateIv2
            // in place of operateIv. Every other row gets the normal icon and a click listener.
            // Each branch sets clickability and both icons so a reused holder does not keep the
            // previous row's state.
            if(selectedDeviceIds!=null && selectedDeviceIds.contains(device.getDid())){
                ((DeviceViewHolder)holder).itemView.setClickable(false);
                ((DeviceViewHolder)holder).operateIv.setVisibility(View.GONE);
                ((DeviceViewHolder)holder).operateIv2.setVisibility(View.VISIBLE);
            } else {
                ((DeviceViewHolder)holder).operateIv2.setVisibility(View.GONE);
                ((DeviceViewHolder)holder).operateIv.setVisibility(View.VISIBLE);
                ((DeviceViewHolder)holder).itemView.setClickable(true);
                ((DeviceViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // The wrapper is read from elements at tap time, using the position
                            // captured when the row was bound.
                            itemClickListener.onItemClick(v, position, elements.get(position));
                        }
                    }
                });
            }


            // Any exception from loading the icon is printed and dropped, so only that icon stays
            // unset and the rest of the bind still completes.
            try {
                IconLoader.loadTemplateIcon(((DeviceViewHolder) holder).portraitIv, device.getDeviceType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewType == 1 || viewType == 7 ||
                viewType == 11 || viewType == 2 ||
            viewType == 8 || viewType == 9) {
            // general trigger / action rows
            if (position == 1 && this.elements.get(position).getObj() != null && "bottomCorner".equals(this.elements.get(position).getObj().toString())) {
                ((TriggerViewHolder)holder).containerLayout.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1);
            } else if (position == 1) {
                ((TriggerViewHolder)holder).containerLayout.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1_top);
            } else if (this.elements.get(position).getObj() != null && "bottomCorner".equals(this.elements.get(position).getObj().toString())) {
                ((TriggerViewHolder)holder).containerLayout.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1_bottom);
            } else {
                ((TriggerViewHolder)holder).containerLayout.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1_middle);
            }

            ((TriggerViewHolder)holder).nameTv.setText(getElementTitle(viewType));
            // getElementDescription returns "" for type 2 unless elementType is "trigger" or
            // "state", and an empty result hides the description view.
            if (TextUtils.isEmpty(getElementDescription(viewType))) {
                ((TriggerViewHolder)holder).descriptionTv.setVisibility(View.GONE);
            } else {
                ((TriggerViewHolder)holder).descriptionTv.setText(getElementDescription(viewType));
            }
            // getIconResId gives a boxed drawable resource id, which Glide loads as a resource;
            // DiskCacheStrategy.ALL caches both the source and the transformed image.
            Glide.with(context).load(getIconResId(viewType)).diskCacheStrategy(DiskCacheStrategy.ALL).into(((TriggerViewHolder) holder).iconIv);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, elements.get(position));
                    }
                }
            });
        } else if (viewType == 4) {
            // The placeholder does not use itemClickListener; a tap goes straight to the hardware
            // shop through SmartHomeModuleInterface.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmartHomeModuleInterface.getInstance().goToHardwareShop(context);
                }
            });
        } else if (viewType == 5) {
            ((RuleSectionViewHolder)holder).nameTv.setText(context.getString(AppResources.StringRes.hardware_general));
            ((RuleSectionViewHolder)holder).roomSelectTv.setVisibility(View.GONE);
        } else if (viewType == 6) {
            ((RuleSectionViewHolder)holder).nameTv.setText(context.getString(AppResources.StringRes.hardware_device_state));

            // The device-state header shows its room selector only when AppConfig.logEnabled is
            // set, the same switch that shows room names on device rows. Its text is the wrapper's
            // object, which must be a String for type 6. Taps on it go to itemClickListener with
            // this header's position.
            if (AppConfig.logEnabled) {
                ((RuleSectionViewHolder)holder).roomSelectTv.setVisibility(View.VISIBLE);
            } else {
                ((RuleSectionViewHolder)holder).roomSelectTv.setVisibility(View.GONE);
            }

            ((RuleSectionViewHolder)holder).roomSelectTv.setText((String)elements.get(position).getObj());
            ((RuleSectionViewHolder)holder).roomSelectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, elements.get(position));
                    }
                }
            });
        }
    }

    // 动作
    public class DeviceViewHolder extends RecyclerView.ViewHolder{
        public ImageView portraitIv;
        public TextView nameTv;
        public TextView roomNameTv;
        public ImageView operateIv;
        /**
         * Shown in place of operateIv on rows whose device id is in selectedDeviceIds.
         */
        public ImageView operateIv2;
        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            portraitIv = itemView.findViewById(AppResources.IdRes.action_device_portrait_iv);
            nameTv = itemView.findViewById(AppResources.IdRes.action_device_name_tv);
            roomNameTv = itemView.findViewById(AppResources.IdRes.action_device_room_name_tv);
            operateIv = itemView.findViewById(AppResources.IdRes.action_device_operate_iv);
            operateIv2 = itemView.findViewById(AppResources.IdRes.action_device_operate_iv2);
        }
    }


    // 触发
    public class TriggerViewHolder extends RecyclerView.ViewHolder{
        public ImageView iconIv;
        public TextView nameTv;
        public TextView descriptionTv;
        /**
         * Receives the position-based card background set in onBindViewHolder.
         */
        public RelativeLayout containerLayout;
        public TriggerViewHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(AppResources.IdRes.sm_rule_add_elements_trigger_portrait_iv);
            nameTv = itemView.findViewById(AppResources.IdRes.sm_rule_add_elements_trigger_name_tv);
            descriptionTv = itemView.findViewById(AppResources.IdRes.sm_rule_add_elements_trigger_description_tv);
            containerLayout = itemView.findViewById(AppResources.IdRes.rv_trigger_common);
        }
    }

    /**
     * Header row for types 5 and 6; the room selector is always hidden for type 5 and depends on
     * AppConfig.logEnabled for type 6.
     */
    public class RuleSectionViewHolder extends RecyclerView.ViewHolder{
        public TextView nameTv;
        public TextView roomSelectTv;
        public RuleSectionViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(AppResources.IdRes.sm_rule_add_elements_section_name_tv);
            roomSelectTv = itemView.findViewById(AppResources.IdRes.sm_rule_add_elements_room_select);
        }
    }

    /**
     * Holds the type 4 placeholder, which has no views to bind; its only behaviour is the click
     * listener set in onBindViewHolder.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder{
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 3, 33, 31 and 34 all build a DeviceViewHolder and differ only in the inflated
        // layout, so the ids it looks up must exist in each of the four layouts.
        if(viewType==3){
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_device_add_action_item, parent, false);
            return new DeviceViewHolder(view);
        }
        else if(viewType==33){
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_device_add_action_item_corner_bottom, parent, false);
            return new DeviceViewHolder(view);
        }
        else if(viewType==31){
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_device_add_action_item_corner_top, parent, false);
            return new DeviceViewHolder(view);
        }
        else if(viewType==34){
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_device_add_action_item_corner_all, parent, false);
            return new DeviceViewHolder(view);
        }
        else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_add_elements_no_device, parent, false);
            return new EmptyViewHolder(view);
        }
        else if (viewType == 5 || viewType == 6) {
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_add_elements_section, parent, false);
            return new RuleSectionViewHolder(view);
        }
        else if(viewType==2 || viewType==1 ||
                  viewType==11 || viewType==7 ||
            viewType==8 || viewType==9){
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_add_elements_trigger_general, parent, false);
            return new TriggerViewHolder(view);
        }
        // A type outside the listed sets gets null here, so the wrapper list should only carry
        // types that this method and onBindViewHolder both handle.
        return null;

    }

    /**
     * Title for a general row. Type 2 uses the switch-scene string only when elementType is
     * "action", and the in-special-scene string otherwise. Unknown types give "".
     */
    private String getElementTitle(int viewType) {
        if (viewType == 1) {
            return context.getString(AppResources.StringRes.hardware_rule_set_the_timer);
        } else if (viewType == 7) {
            return context.getString(AppResources.StringRes.hardware_rule_manual);
        } else if (viewType == 11) {
            return context.getString(AppResources.StringRes.hardware_action_notify_by_sms);
        } else if (viewType == 2) {
            if ("action".equals(elementType)) {
                return context.getString(AppResources.StringRes.hardware_rule_switch_scene);
            } else {
                return context.getString(AppResources.StringRes.hardware_rule_in_special_scene);
            }
        } else if (viewType == 8) {
            return context.getString(AppResources.StringRes.hardware_action_execute_manuals);
        } else if (viewType == 9) {
            return context.getString(AppResources.StringRes.hardware_action_execute_auto);
        }
        return "";
    }

    /**
     * Description for a general row; type 2 has one only for the "trigger" and "state" element
     * types, and unknown types return "", which onBindViewHolder treats as no description.
     */
    private String getElementDescription(int viewType) {
        if (viewType == 1) {
            return context.getString(AppResources.StringRes.hardware_rule_set_timer_suggestion);
        } else if (viewType == 7) {
            return context.getString(AppResources.StringRes.hardware_rule_manual2);
        } else if (viewType == 11) {
            return context.getString(AppResources.StringRes.hardware_rule_push_message_to_phone);
        } else if (viewType == 2) {
            if ("trigger".equals(elementType)) {
                return context.getString(AppResources.StringRes.hardware_rule_when_in_special_scene);
            } else if ("state".equals(elementType)) {
                return context.getString(AppResources.StringRes.hardware_rule_in_special_scene_tips);
            } else {
                return "";
            }
        } else if (viewType == 8) {
            return context.getString(AppResources.StringRes.hardware_action_execute_manuals_des);
        } else if (viewType == 9) {
            return context.getString(AppResources.StringRes.hardware_action_execute_auto_des);
        }
        return "";
    }

    /**
     * Icon for a general row; types 7 and 8 share a drawable, and unknown types fall back to the
     * type 11 icon. The id is returned boxed so Glide's load(Integer) treats it as a resource id.
     */
    private Integer getIconResId(int viewType) {
        int iconResId;
        if (viewType == 1) {
            iconResId = AppResources.DrawableRes.hardware_icon_clock_nor;
        } else if (viewType == 7) {
            iconResId = AppResources.DrawableRes.hardware_icon_handmade;
        } else if (viewType == 11) {
            iconResId = AppResources.DrawableRes.hardware_icon_app_nor;
        } else if (viewType == 2) {
            iconResId = AppResources.DrawableRes.hardware_icon_status_nor;
        } else if (viewType == 8) {
            iconResId = AppResources.DrawableRes.hardware_icon_handmade;
        } else if (viewType == 9) {
            iconResId = AppResources.DrawableRes.hardware_rule_icon_auto_nor;
        } else {
            iconResId = AppResources.DrawableRes.hardware_icon_app_nor;
        }
        return iconResId;
    }
}
