/*
 * Shows a list of suggested rule actions, each with a checkbox the user can toggle. Each row takes
 * its device name, room and icon from the device cache when the device is found, and falls back to
 * the names stored on the action otherwise. A checkbox shows the inverse of the action's
 * notChecked flag. Toggling a box writes the new state back into that same action object and then
 * reports the position, the action and the new state to the listener.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.util.IconLoader;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;

import java.util.ArrayList;
import java.util.List;

public class TypeRecommendParentViewAdapter extends RecyclerView.Adapter {
    static {
        TagLogger.getLogger(TypeRecommendParentViewAdapter.class.getSimpleName());
    }

    private OnActionCheckedListener listener;
    private Context context;
    /**
     * Held by reference; the check flags written by the rows land in the caller's action objects.
     */
    private List<ActionSp> actions = new ArrayList<>();

    public TypeRecommendParentViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list without notifying the adapter, so the rows change only when the
     * RecyclerView is next told of a change.
     */
    public void setActions(List<ActionSp> actions) {
        this.actions = actions;
    }


    public void setListener(OnActionCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ActionSp action = actions.get(position);
        // onCreateViewHolder only ever creates ActionViewHolder, so this branch runs for every
        // row.
        if (holder instanceof ActionViewHolder) {
            ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
            actionViewHolder.bindAction(action);
            // The previous row's listener is dropped before the box shows this action's stored
            // state, so that state is not written into the previous row's action.
            actionViewHolder.checkBox.setOnCheckedChangeListener(null);
            // Example: an action with notChecked false shows a ticked box.
            actionViewHolder.checkBox.setChecked(!action.isNotChecked());
            actionViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Keeps the action's flag in step with the box, so the box shows the same
                    // state when the row is rebound.
                    action.setNotChecked(!isChecked);
                    // Called without a null check, so setListener must be called before any box
                    // can be toggled.
                    listener.onActionChecked(position, action, isChecked);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_create_action_son_item, parent, false);
        return new ActionViewHolder(itemView);
    }


    /**
     * Holds one row's views and fills them from an action's device.
     */
    public class ActionViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView portraitView;
        public TextView nameView;
        public TextView descView;
        public TextView roomView;

        public ActionViewHolder(View itemView) {
            super(itemView);
            RelativeLayout layout = itemView.findViewById(AppResources.IdRes.sm_rule_element_son);
            portraitView = itemView.findViewById(AppResources.IdRes.sm_rule_element_portrait_iv);
            nameView = itemView.findViewById(AppResources.IdRes.sm_rule_element_name_tv);
            descView = itemView.findViewById(AppResources.IdRes.sm_rule_element_description_tv);
            checkBox = itemView.findViewById(AppResources.IdRes.sm_rule_element_check_box);
            roomView = itemView.findViewById(AppResources.IdRes.sm_rule_element_room_tv);
        }

        /**
         * Only actions with a device are drawn. Without one, the views keep what they held from
         * their last binding.
         */
        public void bindAction(ActionSp action) {
            if (action.getDevice() != null) {
                DevicesBeanSp devicesBeanSp = action.getDevice();
                // Looks up the live device by its did; a null result means the cache has no such
                // device.
                SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(devicesBeanSp.getDid());
                if (device != null) {
                    // Names longer than 10 characters are cut to 10 plus "...". For example,
                    // "Living Room TV" (14 characters) becomes "Living Roo...".
                    if (device.getDesc().length() > 10)
                        nameView.setText(device.getDesc().substring(0, 10) + "...");
                    else
                        nameView.setText(device.getDesc());
                    // Saves the full name on the bean, so a later cache miss can still show it.
                    devicesBeanSp.setDeviceName(device.getDesc());
                    String roomName = device.getRoomName();
                    // The room is shown after a "|" separator, next to the name.
                    roomView.setText("|" + roomName);
                    // The icon is chosen by the device type id, passed as a string.
                    IconLoader.loadTemplateIcon(portraitView, String.valueOf(device.getDeviceTypeId()));
                } else {
                    // On a cache miss, fall back to the stored name and clear the room and icon,
                    // since the holder may be recycled.
                    nameView.setText(devicesBeanSp.getDeviceName());
                    roomView.setText("");
                    portraitView.setImageDrawable(null);
                }
                // The description always comes from the bean, whether or not the device was found
                // in the cache.
                descView.setText(devicesBeanSp.getDesc());
            }

        }


    }

    /**
     * data carries the ActionSp whose box changed, and isChecked is its new ticked state.
     */
    public interface OnActionCheckedListener {
        void onActionChecked(int index, Object data, boolean isChecked);
    }
}
