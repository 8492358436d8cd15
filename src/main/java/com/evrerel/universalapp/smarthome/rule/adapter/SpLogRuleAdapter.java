/*
 * Shows rule execution logs as a timeline grouped under day headers. Each RuleLogWrapper carries
 * an item type and an object. Type 0 is a header whose object is a Long timestamp, type 1 is a log
 * entry whose object is a RuleLog, and any other type is drawn as an empty view. getItemViewType
 * passes the wrapper's type to onCreateViewHolder, which picks the layout; onBindViewHolder then
 * fills the holder according to its class.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.smarthome.util.TimeUtil;

import com.evrerel.universalapp.smarthome.rule.model.RuleLog;
import com.evrerel.universalapp.smarthome.rule.model.RuleLogWrapper;

import java.util.ArrayList;
import java.util.List;

public class SpLogRuleAdapter extends RecyclerView.Adapter  {

    private Context context;
    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private List<RuleLogWrapper> items = new ArrayList<>();
    public SpLogRuleAdapter(Context context) {
        this.context = context;
    }

    /**
     * A non-null, non-empty list is stored as given. A null or empty one is replaced by a new list
     * holding one placeholder wrapper of type 2, so the empty view shows instead of a blank list.
     */
    public void setItems(List<RuleLogWrapper> items) {
        if(items != null)
            this.items = items;
        // No logs: show a single empty placeholder item
        if(items == null || items.size() == 0){
            this.items = new ArrayList<>();
            this.items.add(new RuleLogWrapper("",2));
        }
    }

    @Override
    public int getItemCount() {
        // Counts zero only for a null or empty list; after any setItems call the count is at least
        // one.
        return items ==null || items.size() == 0?0:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        TagLogger.getLogger("SpLogRuleAdapter").debug("getItemViewType: " + position +",type:" +super.getItemViewType(position));
        // The wrapper's own type decides the view; the value in the log line above comes from the
        // base adapter, not from the wrapper.
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if(viewHolder instanceof HeaderViewHolder){
            // A header wrapper must hold a Long; the one timestamp gives both the formatted date
            // and the day label.
            Long timestamp = (Long) items.get(position).getObject();
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            holder.timeView.setText(TimeUtil.formatLockHistoryDate(timestamp.longValue()));
            holder.timeDescView.setText(TimeUtil.getDayLabel(timestamp.longValue()));
            // The divider is hidden on the first row and shown on every other header. Both
            // branches set it because holders are recycled between positions.
            if(position == 0){
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }else if(viewHolder instanceof DataViewHolder){
            // A data wrapper must hold a RuleLog, whose rule name and formatted trigger time fill
            // the row.
            RuleLog log = (RuleLog) items.get(position).getObject();
            DataViewHolder holder = (DataViewHolder) viewHolder;
            holder.nameView.setText(log.getRuleName());
            holder.timeView.setText(log.getTriggeringTimeFormat());
        }else if(viewHolder instanceof EmptyViewHolder){

        }

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public  TextView timeDescView;
        public  View lineView;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(AppResources.IdRes.tv_rule_log_time);
            timeDescView = (TextView) itemView.findViewById(AppResources.IdRes.tv_rule_log_time_des);
            lineView = itemView.findViewById(AppResources.IdRes.view_rule_line);
        }
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public  TextView timeView;
        public DataViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.tv_rule_name);
            timeView = (TextView) itemView.findViewById(AppResources.IdRes.tv_rule_time);
            TextView resultView = (TextView) itemView.findViewById(AppResources.IdRes.tv_rule_result);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        TagLogger.getLogger("SpLogRuleAdapter").debug("onCreateViewHolder: ---- > " + viewType);
        TagLogger.getLogger("ruleLog").debug("onCreateViewHolder：ARG_DEVICE_TYPE:" );

        // Type 0 gives a header and type 1 a log row. Every other value, including the
        // placeholder's 2, gets the empty layout.
        if (viewType == 0) {
            View levelOneView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_log_header_item, parent, false);
            vh = new HeaderViewHolder(levelOneView);
        } else if(viewType == 1){
            View levelTwoUnOriginView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_log_data_item, parent, false);
            vh  = new DataViewHolder(levelTwoUnOriginView);
        } else {
            View levelTwoOriginView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_public_health_empty_view_item, parent, false);
            vh = new EmptyViewHolder(levelTwoOriginView);
        }
        return vh;

    }
}
