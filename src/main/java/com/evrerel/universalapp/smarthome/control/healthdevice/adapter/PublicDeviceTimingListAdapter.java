/*
 * RecyclerView adapter that lists a device's timing entries, each with its cron time, a
 * description and an on/off switch, or one add-timing row when there are none. setTimingList
 * inserts a placeholder entry with device id "noData" for an empty or null list. getItemViewType
 * maps that placeholder to view type 1, which the create and bind steps turn into the add row.
 * Switch changes write status 1 or 2 into the entry and send it through TimingManager, while
 * clicks, long presses and the add action go to the optional OnTimingActionListener.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.network.observer.ObserverTag;
import app.smarthome.control3.TimingManager;
import app.smarthome.util.ResourceUtil;
import app.rule.cron.CronHelper;
import app.log2.TagLogger;
import app.event2.BaseResultObserver;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class PublicDeviceTimingListAdapter extends RecyclerView.Adapter {
    private List<SmTimingEntity> timingList = new ArrayList<>();
    private Context context;
    private OnTimingActionListener listener;

    public PublicDeviceTimingListAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnTimingActionListener listener) {
        this.listener = listener;
    }

    /**
     * A non-empty list is kept by reference, not copied. A null or empty one is replaced by a new
     * list holding a single placeholder, so an empty input yields an item count of 1 and one
     * add-timing row.
     */
    public void setTimingList(List<SmTimingEntity> timingList) {
        if (timingList != null) {
            this.timingList = timingList;
        }
        if (timingList == null || timingList.size() == 0) {
            this.timingList = new ArrayList<>();
            SmTimingEntity timing = new SmTimingEntity();
            timing.setDeviceId("noData");
            this.timingList.add(timing);
        }
    }

    @Override
    public int getItemCount() {
        // After setTimingList the list holds at least the placeholder, so 0 is returned only for
        // the initial empty list or for a passed list later emptied by its owner.
        if(null != timingList && timingList.size() != 0){
            return timingList.size();
        }else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        TagLogger.getLogger("EmergencyListAdapter").debug("getItemViewType: " + position + ",type:" + super.getItemViewType(position));
        // The null check keeps entries without a device id from throwing. Anything other than the
        // placeholder falls back to the base type, which is 0 by default.
        if(timingList.get(position).getDeviceId() !=null && timingList.get(position).getDeviceId().equals("noData")){
            return 1;
        }else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder itemRecordViewHolder;
        TagLogger.getLogger("EmergencyListAdapter").debug("onCreateViewHolder: ---- > " + viewType);
        // Type 1 is the placeholder row; every other type gets the normal timing layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_device_health_no_timing,
                    parent, false);
            itemRecordViewHolder = new AddTimingViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_public_health_timing_item,
                    parent, false);
            itemRecordViewHolder = new TimingViewHolder(view);
        }
        return itemRecordViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TimingViewHolder) {
            final SmTimingEntity timingEntity = timingList.get(position);
            TimingViewHolder timingViewHolder = (TimingViewHolder) holder;
            // Both the clock text and the description come from the entry's cron schedule; the
            // description is prefixed with the alarm label string.
            timingViewHolder.timingText.setText(CronHelper.getInstance().getCronClock(timingEntity.getSchedule()));
            timingViewHolder.descriptionText.setText(ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_tab_alarm)
                    + CronHelper.getInstance().describeCronSchedule(timingEntity.getSchedule()));
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onTimingLongClick(timingEntity);
                    }
                    // Returning true consumes the long press.
                    return true;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTimingClick(timingEntity);
                    }
                }
            });
            // The listener is attached before setChecked below, so that a recycled holder's old
            // listener, bound to a different entry, is not fired by this row's initial state.
            timingViewHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int status = timingEntity.getStatus();
                    // Status 1 means on and 2 means off. When the entry already matches the switch
                    // nothing is sent, which makes the setChecked call during binding a no-op for
                    // entries whose status is 1 or 2.
                    if (status == (isChecked ? 1 : 2)) {
                        return;
                    }

                    // The entry is updated locally before the request is sent. The JSON given to
                    // updateTiming carries only the status key; switching off, for example, sends
                    // status 2 for this entry's id.
                    timingEntity.setStatus(isChecked ? 1 : 2);
                    ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                            .setRetryText("espapi/cloud/json/timeTask/" + timingEntity.getId() + "/attrs")
                            .build();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", (isChecked ? 1 : 2));
                    // Results are delivered on the main thread, and onSuccess is empty, so a
                    // successful update changes nothing further in the adapter.
                    TimingManager.getInstance().updateTiming(timingEntity.getId(), jsonObject)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
                                @Override
                                public void onSuccess(SmBaseEntity smBaseEntity, String s) {
                                }
                            });
                }
            });

            timingViewHolder.switchButton.setChecked(timingEntity.getStatus() == 1);
        } else if (holder instanceof AddTimingViewHolder){
            // Clears the row-level click listener so only taps on the add-timing text trigger
            // onAddTiming.
            holder.itemView.setOnClickListener(null);
            ((AddTimingViewHolder)holder).addTimingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddTiming();
                    }
                }
            });
        }
    }

    public class AddTimingViewHolder extends RecyclerView.ViewHolder {
        public TextView addTimingText;

        public AddTimingViewHolder(View v) {
            super(v);
            addTimingText = (TextView) v.findViewById(AppResources.IdRes.text_add_timing);
        }
    }

    public class TimingViewHolder extends RecyclerView.ViewHolder {
        public TextView timingText;
        public TextView descriptionText;
        private SwitchButton switchButton;

        public TimingViewHolder(View v) {
            super(v);
            timingText = (TextView) v.findViewById(AppResources.IdRes.timing);
            descriptionText = (TextView) v.findViewById(AppResources.IdRes.timing_description);
            switchButton = (SwitchButton) v.findViewById(AppResources.IdRes.timing_switch_btn);
        }
    }

    /**
     * Callbacks for the add row and for taps and long presses on a timing entry; each is skipped
     * while no listener is set.
     */
    public interface OnTimingActionListener {
        void onAddTiming();

        void onTimingClick(SmTimingEntity timingEntity);

        void onTimingLongClick(SmTimingEntity timingEntity);
    }

}
