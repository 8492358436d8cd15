/*
 * Lists one row per switch key for a scene switch, taking the key labels from the control model's
 * comma-separated switch name. Each row shows its label. While editing is on, each row's icon is
 * clickable and reports the position and label to the listener that was set. The labels are parsed
 * once in the constructor and do not change afterwards.
 */
package app.smarthome.sceneswitch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.client.core.R;
import app.smarthome.util.SmartHomeUtil;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.base.ItemClickListener;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SceneSwitchAdapter extends RecyclerView.Adapter<SceneSwitchAdapter.ViewHolder> {
    private Context context;
    private boolean editable = false;
    private ControlModel controlModel;

    /**
     * Starts empty, so a null control model or a missing switch name gives zero rows. Once
     * assigned, it holds the fixed-size list returned by Arrays.asList.
     */
    private List<String> keyNames = new ArrayList<String>();

    public SceneSwitchAdapter(Context context , ControlModel controlModel) {
        this.context = context;
        this.controlModel = controlModel;

        if (null != controlModel) {
            MultipleSwitchControlParameter parameter = controlModel.getControlParameter();

            // 只用switchName
            if (null != parameter.getSwitchName() && parameter.getSwitchNameList().size() > 0) {
                String names = parameter.getSwitchName();

                // Full-width commas become ASCII ones first, so "Light，Fan,Door" splits into three
                // labels. String.split drops trailing empty parts: "A,B," gives two rows, while
                // "A,,B" gives three rows with an empty middle label.
                names = names.replace("，", ",");

                keyNames = Arrays.asList(names.split(","));
                TagLogger.getLogger("SceneSwitch").debug("s = " + names);
                TagLogger.getLogger("SceneSwitch").debug("keyNames = " + keyNames);
                TagLogger.getLogger("SceneSwitch").debug("size = " + keyNames.size());
            }
        }
    }

    public static ItemClickListener getListener(SceneSwitchAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Applies only to rows bound after the call; this method sends no change notification.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.hardware_scene_switch_body_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TagLogger.getLogger("SceneSwitch").debug("position = " + position);
        String key;
        if(keyNames.size() > 0) {
            key = keyNames.get(position);
        } else {
            key = String.format(SmartHomeUtil.getResourceString(R.string.hardware_scene_switch), position);
        }
        holder.indexText.setText(key);

        String keyName = key;
        // In editable mode the click reports the position and label captured at bind time. The
        // listener is called without a null check, so it must be set before a row can be clicked.
        if(editable) {
            holder.icon.setEnabled(true);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position ,keyName);
                }
            });
        } else {
            holder.icon.setEnabled(false);
        }

    }

    /**
     * The row count is the number of parsed labels.
     */
    @Override
    public int getItemCount() {
        return keyNames.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView indexText;
        public ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.icon_scene_switch_key);
            this.indexText = itemView.findViewById(R.id.tv_scene_switch_index);
        }
    }
}
