/*
 * Lists the device types matching a search in a RecyclerView, sorted by their natural ordering,
 * and opens the add-device flow for the one tapped. updateDevices sorts a copy on the calling
 * thread and swaps it into the backing list on the main thread. setKeyword stores the search text,
 * which the click handler records in an analytics event. A click serializes the tapped type with
 * Gson and starts a VIEW intent on the add URL that carries the JSON.
 */
package adddevice.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.ThreadUtil;
import app.log2.TraceUtils;
import app.smarthome.util.IconLoader;

import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SmartHomeDeviceType> devices;
    private LayoutInflater inflater;
    private AddDeviceAction cache;
    private Activity activity;
    /**
     * Null until setKeyword is called; after that it is never null, because null or empty text is
     * stored as an empty string.
     */
    private String keyword;

    public SearchResultAdapter(Activity host) {
        this.activity = host;
        cache = new AddDeviceAction(host);
        inflater = LayoutInflater.from(host);
        devices = new ArrayList<>();
    }

    public void setKeyword(String text) {
        keyword = TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * A null list empties the adapter; copying before posting keeps later changes to the caller's
     * list out of the adapter.
     */
    public void updateDevices(List<SmartHomeDeviceType> types) {
        final List<SmartHomeDeviceType> sorted = new ArrayList<>();
        if (types == null) {
            types = new ArrayList<>();
        }
        sorted.addAll(types);
        Collections.sort(sorted);
        // The backing list is changed only on the main thread, where RecyclerView reads it, and
        // the notify has to run there as well.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                devices.clear();
                devices.addAll(sorted);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices != null ? devices.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SearchResultHolder searchResultHolder = (SearchResultHolder) holder;
        final SmartHomeDeviceType item = devices.get(position);
        searchResultHolder.nameView.setText(item.getName());
        // The icon is looked up by the type's id converted to a string.
        String resName = String.valueOf(item.getId());
        IconLoader.loadTemplateIcon(searchResultHolder.iconView, resName);
        // The bound device type is kept in the tag so the click handler reads the row's current
        // item.
        searchResultHolder.itemView.setTag(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(AppResources.LayoutRes.hardware_list_item_add_device_search_result, parent, false);
        final SearchResultHolder result = new SearchResultHolder(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cache != null) {
                    SmartHomeDeviceType type = (SmartHomeDeviceType) view.getTag();
                    Map<String, String> hashMap = new HashMap();
                    // The event records the current keyword under the key brandId, together with
                    // the tapped type's id.
                    hashMap.put("brandId", keyword);
                    hashMap.put("devicetypeId", String.valueOf(type.getId()));
                    TraceUtils.traceEventWithParams(parent.getContext(), "add_DevicetypeId", hashMap);
                    Gson gson = new Gson();
                    // The whole device type is serialized to JSON, URL-encoded and appended as
                    // dTypeModel directly after KEY_ADD_URL, so any ? or & separator has to be
                    // part of KEY_ADD_URL itself.
                    String model = gson.toJson(((SmartHomeDeviceType) view.getTag()));
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dTypeModel=" + Uri.encode(model)));
                    activity.startActivity(intent);
                }
            }
        });
        return result;
    }

    
    /**
     * Looks up the icon and name views once per inflated row.
     */
    public class SearchResultHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;

        public SearchResultHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(AppResources.IdRes.image_icon);
            this.nameView = (TextView) itemView.findViewById(AppResources.IdRes.text_name);
        }

    }
}
