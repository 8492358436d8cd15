package app.smarthome.control2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.lock.history.LockHistoryHelper;

import com.evrerel.universalapp.smarthome.devices.lock.model.LockHistoryItem;
import com.evrerel.universalapp.smarthome.devices.lock.util.stickyheader.StickyHeaderAdapter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * A lock's history rows: time and text, warnings (level 5) in red. With safety alarms supported a
 * warning ends in a link to the warning check page. Rows of one calendar day share a sticky date
 * header.
 */
public class LockHistoryAdapter extends RecyclerView.Adapter<LockHistoryAdapter.Holder> implements StickyHeaderAdapter<LockHistoryAdapter.Holder> {
    private static final int LEVEL_WARNING = 5;
    private final Context context;
    private final boolean supportSafetyAlarm;
    private final List<LockHistoryItem> items = new ArrayList<>();
    private SmartHomeDevice device;

    public LockHistoryAdapter(Context context, boolean supportSafetyAlarm) {
        this(context, null, supportSafetyAlarm);
    }

    public LockHistoryAdapter(Context context, SmartHomeDevice device, boolean supportSafetyAlarm) {
        this.context = context;
        this.device = device;
        this.supportSafetyAlarm = supportSafetyAlarm;
    }

    public void setDevice(SmartHomeDevice device) {
        this.device = device;
    }

    public List<LockHistoryItem> getData() {
        return items;
    }

    public void setHistoryItems(List<LockHistoryItem> historyItems) {
        updateData(true, historyItems);
    }

    /** Replaces the rows when reset, else appends the next page. */
    public void updateData(boolean reset, List<LockHistoryItem> historyItems) {
        if (reset) {
            items.clear();
        }
        items.addAll(historyItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.hardware_lock_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LockHistoryItem item = items.get(position);
        holder.time.setText(new SimpleDateFormat("HH:mm").format(new Date(item.getHistoryTime())));
        boolean warning = item.getHistoryLevelType() == LEVEL_WARNING;
        holder.content.setTextColor(context.getResources().getColor(warning ? R.color.hardware_light_color_red : R.color.hardware_black));
        if (warning && supportSafetyAlarm) {
            LockHistoryHelper.setClickableHistoryText(context, holder.content, R.color.hardware_control_bg_device_open_blue, item, supportSafetyAlarm, device);
        } else {
            holder.content.setMovementMethod(null);
            holder.content.setText(item.getHistoryText());
        }
    }

    /** The calendar day of the row in the default time zone. */
    @Override
    public long getHeaderId(int position) {
        long time = items.get(position).getHistoryTime();
        return (time + TimeZone.getDefault().getOffset(time)) / 86400000L;
    }

    @Override
    public Holder createHeaderViewHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.hardware_lock_history_header, parent, false));
    }

    @Override
    public void bindHeaderViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(items.get(position).getHistoryTime())));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView content;

        Holder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.text_history_time);
            content = itemView.findViewById(R.id.text_history_content);
        }
    }
}
