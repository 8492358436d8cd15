/*
 * Lists the child device types under one parent type in a RecyclerView and opens the add-device
 * flow for the one tapped. loadFromCache first asks DeviceTypeCache for the types whose parent is
 * typeId. It falls back to a server request only when none are cached, and that request shows the
 * ProgressView2 before it starts and hides it when it ends. A click serializes the tapped type
 * with Gson and starts a VIEW intent on the add URL that carries the JSON plus parentDeviceTypeId.
 */
package adddevice.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.hardware.check.DeviceTypeCache;
import app.smarthome.util.IconLoader;
import app.user.UserInfo2;

import com.evrerel.universalapp.devicelist.view.ProgressView2;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.DataCallback;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ZigbeeChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SmartHomeDeviceType> deviceTypes;
    private LayoutInflater inflater;
    private Activity activity;
    private AddDeviceAction cache;
    private ProgressView2 progressHost;
    /**
     * Sent unchanged as the dParentDeviceTypeId parameter of every add intent.
     */
    public String parentDeviceTypeId;

    /**
     * The parent type used for the cache lookup and, possibly widened into a group, for the server
     * request.
     */
    public int typeId;

    public ZigbeeChildAdapter(Activity host, ProgressView2 progressView, int typeId, String parentDeviceTypeId) {
        this.activity = host;
        cache = new AddDeviceAction(host);
        inflater = LayoutInflater.from(host);
        deviceTypes = new ArrayList<>();
        this.typeId = typeId;
        progressHost = progressView;
        this.parentDeviceTypeId = parentDeviceTypeId;
    }

    private void fetchFromServer() {

        // The progress view is optional; every use below checks it for null first.
        if (progressHost != null) {
            progressHost.showProgress();
        }

        String typeIdStr = String.valueOf(typeId);

        // A few ids are widened to a fixed comma-separated group so the request is made for the
        // whole group. Example: typeId 21118 sends "21101,21118,21147", while an id in none of
        // these groups, such as 500, is sent as "500".
        if (typeId == 21118 || typeId == 21101 || typeId == 21147) {
            typeIdStr = "21101,21118,21147";
        } else if (typeId == 30417 || typeId == 30299) {
            typeIdStr = "30417,30299";
        } else if (typeId == 20122 || typeId == 20102) {
            typeIdStr = "20122,20102";
        } else if (typeId == 10074 || typeId == 30859) {
            typeIdStr = "30859,10074";
        }

        DeviceTypeCache.getInstance().loadTypesByIds(UserInfo2.getInstance().getLevelCode(), typeIdStr, new DataCallback<List<SmartHomeDeviceType>>() {
            @Override
            public void onSuccess(List<SmartHomeDeviceType> smartHomeDeviceTypes) {
                TagLogger.getLogger("AddDeviceByParentTypeId").debug("getSmartHomeDevicetYPE:" + (smartHomeDeviceTypes == null ? -1 : smartHomeDeviceTypes.size()));
                // Results are appended to whatever is already listed; a null result adds nothing
                // but still refreshes the list and hides the progress view.
                if (smartHomeDeviceTypes != null) {
                    deviceTypes.addAll(smartHomeDeviceTypes);
                }
                notifyDataSetChanged();
                if (progressHost != null) {
                    progressHost.hideProgress();
                }
            }

            @Override
            public void onFailed(String failedMessage) {
                // On failure the list is left as it was and only the progress view is dismissed.
                if (progressHost != null) {
                    progressHost.hideProgress();
                }
            }
        });
    }

    /**
     * Cached types are appended without calling notifyDataSetChanged, since only the server path
     * notifies; calling this again appends the cached types a second time.
     */
    public void loadFromCache() {
        List<SmartHomeDeviceType> types = DeviceTypeCache.getInstance().getTypesByParentId(this.typeId);
        deviceTypes.addAll(types);
        // Only an empty cache result triggers the server request.
        if (types.size() == 0) {
            fetchFromServer();
        }
    }

    @Override
    public int getItemCount() {
        return deviceTypes != null ? deviceTypes.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ZigbeeChildHolder result = (ZigbeeChildHolder) holder;
        final SmartHomeDeviceType item = deviceTypes.get(position);
        result.nameView.setText(item.getName());
        String resName = String.valueOf(item.getId());
        IconLoader.loadTemplateIcon(result.iconView, resName);
        result.itemView.setTag(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(AppResources.LayoutRes.hardware_list_item_add_device_zigbee_child_device, parent, false);
        final ZigbeeChildHolder result = new ZigbeeChildHolder(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cache != null) {
                    Gson gson = new Gson();
                    String model = gson.toJson(((SmartHomeDeviceType) v.getTag()));
                    // The serialized type is URL-encoded as dTypeModel, and the parent id follows
                    // it as dParentDeviceTypeId.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dTypeModel=" + Uri.encode(model) + "&dParentDeviceTypeId=" + parentDeviceTypeId));
                    activity.startActivity(intent);
                }
            }
        });
        return result;
    }

    /**
     * Looks up the icon and name views once per inflated row.
     */
    public class ZigbeeChildHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;

        public ZigbeeChildHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(AppResources.IdRes.image_device_type_icon);
            this.nameView = (TextView) itemView.findViewById(AppResources.IdRes.text_device_type_name);
        }

    }
}
