/*
 * Feeds a RecyclerView with one row per device history record, or with a single empty-state row
 * when the list handed in is empty. setHistoryInfos installs the list and, if it is empty, appends
 * a placeholder whose device id is "-1". getItemViewType maps that placeholder to type 0 and every
 * other record to type 1, which onCreateViewHolder and onBindViewHolder turn into the empty layout
 * or a filled-in record row. The mode given at construction goes to the helpers that choose the
 * device type and the text of each record.
 */
package ui.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.util.DeviceHistoryHelper;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *  设备日志
 *
 */

public class DeviceHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private List<DeviceHistoryInfo> historyInfos;
    /**
     * Device mode code, passed to SmartHomeDeviceUtil and DeviceHistoryHelper each time a row's
     * text is built.
     */
    private int mode;

    public DeviceHistoryAdapter(Context context, int mode) {
        this.historyInfos = new ArrayList<>();
        this.context = context;
        this.mode  = mode;
    }

    /**
     * Only types 0 and 1 get a holder; getItemViewType returns no other value, and any other type
     * would return null here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View emptyView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_device_history_no_data_item, parent, false);
                holder = new NoDataViewHolder(emptyView);
                break;
            case 1:
                View infoView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_list_item_device_history_infos, parent, false);
                holder = new InfoViewHolder(infoView);
                break;
        }
        return holder;
    }

    /**
     * The "-1" device id marks the placeholder row added by setHistoryInfos; every real record
     * needs a non-null device id, or equals throws.
     */
    @Override
    public int getItemViewType(int position) {
        DeviceHistoryInfo historyInfo = historyInfos.get(position);
        if (historyInfo.getDeviceId().equals("-1")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InfoViewHolder) {
            bindInfoItem((InfoViewHolder) holder, position);
        } else if (holder instanceof NoDataViewHolder) {
            bindNoDataItem((NoDataViewHolder) holder);
        }
    }

    /**
     * Row 0 is styled as the top entry with the first-spot drawable and text_color3, while every
     * later row gets the normal spot and hardware_cor4.
     */
    private void bindInfoItem(InfoViewHolder holder, int position) {
        DeviceHistoryInfo historyInfo = historyInfos.get(position);

        InfoViewHolder.getSpotIcon(holder).setImageResource(position == 0 ? AppResources.DrawableRes.hardware_shape_device_history_info_spot_first : AppResources.DrawableRes.hardware_shape_device_history_info_spot_normal);
        InfoViewHolder.getTimeText(holder).setText(historyInfo.getFormatTime());
        InfoViewHolder.getInfoText(holder).setTextColor(context.getResources().getColor( position == 0? AppResources.ColorRes.text_color3: AppResources.ColorRes.hardware_cor4));

        String deviceType = SmartHomeDeviceUtil.getDeviceType(mode);
        String deviceHistoryText = DeviceHistoryHelper.getDeviceHistoryText(mode, historyInfo.getInfoParams());
        // When the history text contains the abnormal-state string, emergency buttons and tumble
        // sensors get their own message. For any other device type the history text is shown.
        if (!TextUtils.isEmpty(deviceHistoryText) && deviceHistoryText.contains(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_device_state_abnormal))){
            if("TYPE_EMERGENCY_BUTTON".equals(deviceType)){
                InfoViewHolder.getInfoText(holder).setText(context.getString(AppResources.StringRes.hardware_emergency_button_pressed));
            }else if("TYPE_TUMBLE_SENSOR".equals(deviceType)){
                InfoViewHolder.getInfoText(holder).setText(context.getString(AppResources.StringRes.hardware_someone_fall));
            }else{
                InfoViewHolder.getInfoText(holder).setText(deviceHistoryText);
            }
        }else{
            // An empty helper text falls back to the abnormal-state string with the mode number
            // appended, so mode 7 shows that string followed by "7".
            InfoViewHolder.getInfoText(holder).setText( TextUtils.isEmpty(deviceHistoryText)?SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_device_state_abnormal)+mode: deviceHistoryText);
        }
    }

    private void bindNoDataItem(NoDataViewHolder holder) {
    }

    /**
     * The placeholder is added to the very list passed in, so the caller's list gains it too; the
     * list is stored as given and a null list throws.
     */
    public void setHistoryInfos(List<DeviceHistoryInfo> historyInfos) {
        this.historyInfos = historyInfos;
        if (historyInfos.size() <= 0) {
            DeviceHistoryInfo historyInfo = new DeviceHistoryInfo();
            historyInfo.setDeviceId("-1");
            historyInfos.add(historyInfo);
        }
    }

    @Override
    public int getItemCount() {
        return historyInfos.size();
    }

    /**
     * Holds the spot icon, time text and info text of a record row, looked up once so that binding
     * does not search the layout again.
     */
    public class InfoViewHolder extends RecyclerView.ViewHolder {
        private ImageView spotIcon;
        private TextView timeText;
        private TextView infoText;

        public InfoViewHolder(View itemView) {
            super(itemView);
            spotIcon = (ImageView) itemView.findViewById(AppResources.IdRes.icon_info_spot);
            timeText = (TextView) itemView.findViewById(AppResources.IdRes.text_time);
            infoText = (TextView) itemView.findViewById(AppResources.IdRes.text_device_info);
        }

        public static ImageView getSpotIcon(InfoViewHolder holder) {
            return holder.spotIcon;
        }

        public static TextView getTimeText(InfoViewHolder holder) {
            return holder.timeText;
        }

        public static TextView getInfoText(InfoViewHolder holder) {
            return holder.infoText;
        }
    }


    public class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }

}
