/*
 * Shows read-only device readings in a RecyclerView, one row per map holding nonSwitchName,
 * nonSwitchNameUnit and parameterValue. The device is looked up in SmartHomeDeviceManager's cache
 * once, when the adapter is built, and while it is not connected every row's texts are dimmed.
 * With a ControlModel of type TYPE_NEW_POWER_STRIP or TYPE_NEW_POWER_SOCKET the unit goes into the
 * title in parentheses and the unit view is hidden; otherwise the title and unit are shown
 * separately.
 */
package app.home.core.smart.devices.socket.statistics;

import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.device.manager.SmartHomeDeviceManager;

import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;

public class PowerNonControlSwitchAdapter extends RecyclerView.Adapter<PowerNonControlSwitchAdapter.NonControlViewHolder> {
    private ControlModel controlModel;
    private SmartHomeDevice device;
    private ArrayList<ArrayMap<String, String>> items;

    public PowerNonControlSwitchAdapter(ArrayList<ArrayMap<String, String>> items2, String deviceId) {
        this.items = items2;
        // onBindViewHolder calls device.isConnected(), so the device must be in the cache when the
        // adapter is built.
        this.device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
    }

    /**
     * Only this constructor sets controlModel; with the two-argument one it stays null and rows
     * use the separate title and unit layout.
     */
    public PowerNonControlSwitchAdapter(ArrayList<ArrayMap<String, String>> items2, String deviceId, ControlModel controlModel2) {
        this.items = items2;
        this.device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        this.controlModel = controlModel2;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the row map's hashCode, so two rows with equal contents get the same id.
        return (long) this.items.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public NonControlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params from the item layout's root are not applied.
        return new NonControlViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.hardware_list_item_power_non_control_switch, null));
    }

    @Override
    public void onBindViewHolder(NonControlViewHolder holder, int position) {
        float alphaFloat = 1.0f;
        // An offline device dims the title, value and unit to 30% opacity; a connected one keeps
        // full opacity.
        if (!this.device.isConnected()) {
            alphaFloat = 0.3f;
        }
        NonControlViewHolder.getTitleView(holder).setAlpha(alphaFloat);
        NonControlViewHolder.getValueView(holder).setAlpha(alphaFloat);
        NonControlViewHolder.getUnitView(holder).setAlpha(alphaFloat);
        if (this.controlModel != null && (this.controlModel.getDeviceType().equals("TYPE_NEW_POWER_STRIP") || this.controlModel.getDeviceType().equals("TYPE_NEW_POWER_SOCKET"))) {
            // E.g. a name of "Power" and a unit of "W" give the title "Power(W)".
            NonControlViewHolder.getTitleView(holder).setText(this.items.get(position).get("nonSwitchName") + "(" + this.items.get(position).get("nonSwitchNameUnit") + ")");
            NonControlViewHolder.getUnitView(holder).setVisibility(View.GONE);
        } else {
            NonControlViewHolder.getTitleView(holder).setText(this.items.get(position).get("nonSwitchName"));
            NonControlViewHolder.getUnitView(holder).setText(this.items.get(position).get("nonSwitchNameUnit"));
        }
        // The value text is set the same way in both layouts.
        NonControlViewHolder.getValueView(holder).setText(this.items.get(position).get("parameterValue"));
    }

    /**
     * Looks up the three TextViews once per inflated row, and static getters hand them to the
     * adapter.
     */
    public static class NonControlViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView unitView;
        private TextView valueView;

        public NonControlViewHolder(View v) {
            super(v);
            this.titleView = (TextView) v.findViewById(AppResources.IdRes.multiple_switch_non_control_function_current_title);
            this.valueView = (TextView) v.findViewById(AppResources.IdRes.multiple_switch_non_control_function_current_value);
            this.unitView = (TextView) v.findViewById(AppResources.IdRes.multiple_switch_non_control_function_current_unit);
        }

        public static TextView getTitleView(NonControlViewHolder nonView) {
            return nonView.titleView;
        }

        public static TextView getValueView(NonControlViewHolder nonView) {
            return nonView.valueView;
        }

        public static TextView getUnitView(NonControlViewHolder nonView) {
            return nonView.unitView;
        }
    }
}
