package app.multipleswitch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.util.AlarmPlayer;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.base.ItemClickListener;
import com.evrerel.universalapp.smarthome.devices.multipleswitch.MultipleSwitchCallback;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per way of a multi-way switch: its name, its state and its toggle. A toggle hands the
 * item listener the command (the parameter with the other value); the name asks for a rename.
 */
public class MultipleSwitchAdapter extends RecyclerView.Adapter<MultipleSwitchAdapter.ViewHolder> {
    private final Context context;
    private final AlarmPlayer soundPlayer;
    private List<Parameter> parameters = new ArrayList<>();
    private List<Property> properties = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private MultipleSwitchCallback renameListener;
    private ControlModel controlModel;

    public MultipleSwitchAdapter(Context context, String deviceId, int deviceTypeId, AlarmPlayer soundPlayer) {
        this.context = context;
        this.soundPlayer = soundPlayer;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setRenameListener(MultipleSwitchCallback renameListener) {
        this.renameListener = renameListener;
    }

    public void setParameters(List<Parameter> parameters) {
        this.parameters = parameters;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    public void setControlModel(ControlModel controlModel) {
        this.controlModel = controlModel;
    }

    @Override
    public int getItemCount() {
        return parameters == null ? 0 : parameters.size();
    }

    /** The way's own name (its "uname" property at the same index), else "name index". */
    private String nameOf(Parameter parameter, int position) {
        if (properties != null) {
            for (Property property : properties) {
                if (property != null && property.getValue() != null && (properties.size() == 1
                        || (property.getIndex() != null && property.getIndex().equals(parameter.getIndex())))) {
                    return property.getValue();
                }
            }
        }
        return context.getString(AppResources.StringRes.hardware_switch) + (position + 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_power_strip_item_new, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Parameter parameter = parameters.get(position);
        final boolean on = "1".equals(parameter.getValue());
        final String name = nameOf(parameter, position);
        holder.nameText.setText(name);
        holder.statusText.setText(on ? AppResources.StringRes.hardware_socket_open : AppResources.StringRes.hardware_socket_close);
        holder.switchImage.setImageResource(on ? AppResources.DrawableRes.hardware_icon_onoff_sel : AppResources.DrawableRes.hardware_icon_onoff_nor);
        holder.switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundPlayer != null) {
                    soundPlayer.playAndVibrate(false, 0L);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition(),
                            new Param(parameter.getName(), parameter.getIndex(), on ? "0" : "1"));
                }
            }
        });
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (renameListener != null) {
                    renameListener.onCommandResult(name, parameter.getIndex());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView switchImage;
        final TextView nameText;
        final TextView statusText;

        ViewHolder(View view) {
            super(view);
            switchImage = view.findViewById(AppResources.IdRes.image_socket_switch);
            nameText = view.findViewById(AppResources.IdRes.multiple_switch_name_tv);
            statusText = view.findViewById(AppResources.IdRes.multiple_switch_status_tv);
        }
    }
}
