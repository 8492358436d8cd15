/*
 * Lists alarm periods, each row pairing a start record with the end record at the same index of a
 * second list. setHistoryInfos stores both lists and redraws. getItemViewType turns a start record
 * whose device id is "-1" into an empty-state row. Every other position is bound as an alarm row
 * showing the start date and hour, and then either the end date and hour or an "until now" label
 * when no end record exists.
 */
package ui.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.host.AppHost;
import app.smarthome.util.SmartHomeUtil;
import app.smarthome.util.TimeUtil;

import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.List;

/**
 *  设备日志
 */

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Start records; their count is the item count, and a null list shows no rows.
     */
    private List<DeviceHistoryInfo> currentInfos;
    /**
     * End records, index-aligned with currentInfos; there must be an entry, possibly null, for
     * every alarm position, or binding throws.
     */
    private List<DeviceHistoryInfo> nextInfos;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both lists are stored as given, not copied, and the whole list is redrawn.
     */
    public void setHistoryInfos(List<DeviceHistoryInfo> currentInfos, List<DeviceHistoryInfo> nextInfos) {
        this.currentInfos = currentInfos;
        this.nextInfos = nextInfos;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View emptyView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_device_history_no_data_item, parent, false);
                holder = new NoDataViewHolder(emptyView);
                break;
            case 1:
                View infoView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_device_history_alarm_item, parent, false);
                holder = new AlarmViewHolder(infoView);
                break;
        }
        return holder;
    }

    /**
     * Type 0 marks the "-1" placeholder; this adapter never adds one, so it must already be in
     * currentInfos; a null device id throws.
     */
    @Override
    public int getItemViewType(int position) {
        DeviceHistoryInfo currentInfo = currentInfos.get(position);
        if (currentInfo.getDeviceId().equals("-1")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AlarmViewHolder) {
            bindAlarmItem((AlarmViewHolder) holder, position);
        } else if (holder instanceof NoDataViewHolder) {
            bindNoDataItem((NoDataViewHolder) holder);
        }
    }

    /**
     * Date and hour come from the same millis through two resource formats, so an alarm that
     * started at 08:15 shows its date in one view and its clock time in the other.
     */
    private void bindAlarmItem(AlarmViewHolder holder, int position) {

        DeviceHistoryInfo currentInfo = currentInfos.get(position);
        DeviceHistoryInfo nextInfo = nextInfos.get(position);

        long currentTime = currentInfo == null ? 0 : currentInfo.getTimeStampMs();
        long nextTime = nextInfo == null ? 0 : nextInfo.getTimeStampMs();
        AlarmViewHolder.getStartDate(holder).setText(TimeUtil.formatMillis(currentTime, SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_lock_history_adapter_date_time_format)));
        AlarmViewHolder.getStartHour(holder).setText(TimeUtil.formatMillis(currentTime, SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_lock_history_alarm_date_time_format)));

        // Both branches set the end date's visibility, the end hour text and the line color,
        // because a recycled holder keeps whatever the last bound row left there; INVISIBLE keeps
        // the end date's space so the row layout does not shift.
        if (nextInfo == null) {
            //没有结束记录，显示至今
            AlarmViewHolder.getEndDate(holder).setVisibility(View.INVISIBLE);
            AlarmViewHolder.getEndHour(holder).setText(AppHost.getInstance().getContext().getString(AppResources.StringRes.hardware_until_now));
            AlarmViewHolder.getVerticalLine(holder).setBackgroundColor(context.getResources().getColor(AppResources.ColorRes.text_color11));
        } else {
            AlarmViewHolder.getVerticalLine(holder).setBackgroundColor(context.getResources().getColor(AppResources.ColorRes.hardware_gray_c2));
            AlarmViewHolder.getEndDate(holder).setVisibility(View.VISIBLE);
            AlarmViewHolder.getEndDate(holder).setText(TimeUtil.formatMillis(nextTime, SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_lock_history_adapter_date_time_format)));

            // The end hour uses a fixed HH:mm:ss pattern, not the resource format used for the
            // start hour.
            AlarmViewHolder.getEndHour(holder).setText(TimeUtil.formatMillis(nextTime, "HH:mm:ss"));
        }


    }

    /**
     * The empty-state row shows only its layout, so nothing is bound.
     */
    private void bindNoDataItem(NoDataViewHolder holder) {
    }

    @Override
    public int getItemCount() {
        return currentInfos == null ? 0 : currentInfos.size();
    }

    /**
     * Looks up the views of an alarm row once per holder; the static getters give the binding code
     * access to them.
     */
    public class AlarmViewHolder extends RecyclerView.ViewHolder {
        private TextView startDateView;
        private TextView startHourView;
        private TextView endDateView;
        private TextView endHourView;
        private View verticalLine;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            verticalLine = itemView.findViewById(AppResources.IdRes.sm_device_alarm_vertical_line);
            startDateView = (TextView) itemView.findViewById(AppResources.IdRes.sm_device_start_date_tv);
            startHourView = (TextView) itemView.findViewById(AppResources.IdRes.sm_device_start_hour_tv);
            endDateView = (TextView) itemView.findViewById(AppResources.IdRes.sm_device_end_date_tv);
            endHourView = (TextView) itemView.findViewById(AppResources.IdRes.sm_device_end_hour_tv);
            TextView abnormalTimeView = (TextView) itemView.findViewById(AppResources.IdRes.sm_device_abnormal_time_tv);
            itemView.findViewById(AppResources.IdRes.sm_device_time_divider_line);

        }

        public static TextView getStartDate(AlarmViewHolder holder) {
            return holder.startDateView;
        }

        public static TextView getStartHour(AlarmViewHolder holder) {
            return holder.startHourView;
        }

        public static TextView getEndDate(AlarmViewHolder holder) {
            return holder.endDateView;
        }

        public static TextView getEndHour(AlarmViewHolder holder) {
            return holder.endHourView;
        }

        public static View getVerticalLine(AlarmViewHolder holder) {
            return holder.verticalLine;
        }

    }

    public class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }
}
