/*
 * Shows one row per switch channel of a cached device in a RecyclerView, and puts a tappable
 * header row first when the device is offline. setData or setDataWithReadOnly rebuild the row list
 * from the device's connection state, marking the header with a placeholder parameter whose value
 * is "empty". getItemViewType turns that placeholder into view type 0 and every other row into
 * type 1. Rows take their names from matching properties, then the control model's switch names,
 * then a numbered label. Online rows start a per-holder countdown to the next timing run, and taps
 * are forwarded to the OnItemActionListener rather than handled here.
 */
package com.evrerel.universalapp.smarthome.devices.brivitix;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.smarthome.control3.TimingManager;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.util.SmartHomeUtil;
import app.smarthome.util.TimeUtil;

import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;
import java.util.List;

public class PublicBriviTixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Display names keyed by parameter index, set through setProperties; it may be null or empty,
     * and findProperty handles both.
     */
    private List<Property> properties;
    /**
     * Rows shown: the caller's own list when the device is online, otherwise a new list that may
     * begin with the "empty" header placeholder.
     */
    private List<Parameter> parameters;
    /**
     * Connection state read from the cached device at the last setData call; bindItem asks the
     * device again instead of reading this field.
     */
    private boolean connected;
    private Context context;
    private OnItemActionListener listener;
    private String deviceId;
    private SmartHomeDevice device;
    /**
     * Remaining milliseconds per row position; after setData it is the list object the caller
     * passed, so onTick writes and cancelTimers' clear reach the caller's list.
     */
    private List<Long> countdowns;
    /**
     * Running timers keyed by the hash code of a row's status TextView, so rebinding the same
     * holder overwrites its entry instead of adding one.
     */
    private SparseArray<CountDownTimer> timers;
    /**
     * Changed only by setDataWithReadOnly; when true, online rows show a disabled switch and lose
     * their click handlers.
     */
    private boolean readOnly;
    /**
     * When its control parameter has switch buttons, offline lists get no header; its switch names
     * also replace the numbered labels.
     */
    private ControlModel controlModel;

    /**
     * Must be set before setData for the offline no-header case to take effect.
     */
    public void setControlModel(ControlModel controlModel) {
        this.controlModel = controlModel;
    }

    /**
     * The device is read from the manager's cache here and again on each setData, so connection
     * changes show only after data is set again.
     */
    public PublicBriviTixAdapter(Context context, String deviceId, int category) {
        this.context = context;
        this.deviceId = deviceId;
        timers = new SparseArray<>();
        countdowns = new ArrayList<>();
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
    }

    /**
     * Cancels each timer held in the map and empties countdowns; the map keeps its entries, and a
     * cancelled CountDownTimer stops calling onTick.
     */
    public void cancelTimers() {
        if (timers != null) {
            countdowns.clear();
            for (int i = 0, size = timers.size(); i < size; i++) {
                CountDownTimer timer = timers.get(timers.keyAt(i));
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 inflates a switch row and 0 the header; getItemViewType returns only these
        // two, so the null default is not reached.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_power_strip_item, parent, false);
                holder = new ItemViewHolder(view);
                break;

            case 0:
                View headerView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_gateway_make_device_online, parent, false);
                holder = new HeaderViewHolder(headerView);
                break;

            default:
                break;
        }
        return holder;
    }

    /**
     * Online, the caller's list is used as is. Offline, a header placeholder goes first unless the
     * control model has switch buttons; a device missing from the cache gets the header without
     * that check. Example: offline, no switch buttons, three parameters gives [empty, p0, p1, p2],
     * which is four rows.
     */
    public void setData(List<Parameter> list, List<Long> countdowns) {
        this.countdowns = countdowns;
        this.device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (device != null) {

            this.connected=this.device.isConnected();

            if (this.connected) {
                this.parameters = list;
                return;
            } else {
                // The old list is emptied only when it is a different object, because clearing the
                // incoming list itself would wipe the data before it is copied.
                if(this.parameters != null && this.parameters != list)
                    this.parameters.clear();
                //# new model
                if(controlModel != null && controlModel.getControlParameter() != null && controlModel.getControlParameter().getSwitchBtns() != null){
                    // Offline list for the control-model case: a copy of the input with no header
                    // row.
                    this.parameters = new ArrayList<>();
                    this.parameters.addAll(list);
                    TagLogger.getLogger("PublicSocketAdapter2").debug("******new model***离线不显示header，header额外添加到其他位置**");
                    return;
                }
                this.parameters = new ArrayList<>();
            }
        }else {

            // A device not in the cache also gets the header row.
            if(this.parameters != null)
                this.parameters.clear();

            this.parameters = new ArrayList<>();
        }
        // The placeholder value "empty" is what getItemViewType and headerOffset test for.
        this.parameters.add(new Parameter("empty", "empty"));
        this.parameters.addAll(list);
    }

    /**
     * Follows the same rules as setData; readOnly stays as set here until this method is called
     * again.
     */
    public void setDataWithReadOnly(List<Parameter> list, List<Long> countdowns, boolean readOnly) {
        this.countdowns = countdowns;
        this.readOnly = readOnly;
        this.device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (device != null) {

            this.connected=this.device.isConnected();

            if (this.connected) {
                this.parameters = list;
                return;
            } else {
                if(this.parameters != null && this.parameters != list)
                    this.parameters.clear();
                //# new model
                if(controlModel != null && controlModel.getControlParameter() != null && controlModel.getControlParameter().getSwitchBtns() != null){
                    this.parameters = new ArrayList<>();
                    this.parameters.addAll(list);
                    TagLogger.getLogger("PublicSocketAdapter2").debug("******new model***离线不显示header，header额外添加到其他位置**");
                    return;
                }
                this.parameters = new ArrayList<>();
            }
        }else{
            if(this.parameters != null)
                this.parameters.clear();

            this.parameters = new ArrayList<>();
        }
        this.parameters.add(new Parameter("empty", "empty"));
        this.parameters.addAll(list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header click calls the listener without a null check, so setListener must run before
        // a header can be tapped.
        if (holder instanceof HeaderViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHeaderClick();
                }
            });
        } else if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        TagLogger.getLogger("PublicSocketAdapter2").debug("getItemViewType: " + position + ",type:" + super.getItemViewType(position));
        // The value "empty" marks the header placeholder added by setData.
        if(parameters.get(position).getValue().equals("empty")){
            return 0;
        }
        return 1;
    }

    @SuppressWarnings("unchecked")
    private void bindItem(final ItemViewHolder holder, final int position) {
        // The name comes from the matching property first, then the control model's switch names,
        // then a numbered label.
        final Parameter parameter = parameters.get(position);
        Property property = findProperty(parameter);
        if (property == null) {
            // A control model set on this adapter must have a control parameter, since it is read
            // here without a null check.
            if(controlModel != null && controlModel.getControlParameter().getSwitchName() != null){
                // Online lists have no header, so position equals the switch index: position 0
                // takes name 0 or the label for switch 1.
                if(device != null && device.isConnected()){
                    List<String> switchNames = controlModel.getControlParameter().getSwitchNameList();
                    String switchName = switchNames.get(position);
                    if(switchName == null){
                        ItemViewHolder.getNameText(holder).setText(context.getString(AppResources.StringRes.hardware_switch,position+1));
                    }else{
                        ItemViewHolder.getNameText(holder).setText(switchName);
                    }
                }else if(position >= headerOffset()){
                    List<String> switchNames = controlModel.getControlParameter().getSwitchNameList();
                    // Offline lists may start with the header, which shifts names by one. Then
                    // position 1 uses name 0 and is shown as switch 1.
                    String switchName = switchNames.get(position - headerOffset());
                    if(switchName == null){
                        ItemViewHolder.getNameText(holder).setText(context.getString(AppResources.StringRes.hardware_switch,position - headerOffset() + 1));
                    }else{
                        ItemViewHolder.getNameText(holder).setText(switchName);
                    }
                }
            }else{
                // Without switch names, labels count from 1; offline with a header, position 1 is
                // labelled switch 1.
                if(device != null && device.isConnected()){
                    ItemViewHolder.getNameText(holder).setText(context.getString(AppResources.StringRes.hardware_switch,position+1));
                }else{
                    ItemViewHolder.getNameText(holder).setText(context.getString(AppResources.StringRes.hardware_switch,position - headerOffset() + 1));
                }
            }
        }
        else {
            // A matching property's value is the channel name.
            ItemViewHolder.getNameText(holder).setText(property.getValue());
        }

        // Online editable rows get live controls and return early; online read-only rows and
        // offline rows fall through to the disabling steps at the end.
        if (device != null && device.isConnected()) { // online
            if (!readOnly) {
                ItemViewHolder.getMoreImage(holder).setVisibility(View.VISIBLE);
                ItemViewHolder.getMoreImage(holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // countdowns can be shorter than the row list; a tap on a row without an
                        // entry is ignored.
                        if (position >= countdowns.size()) {
                            return;
                        }
                        // The countdown goes out as a decimal string of milliseconds, together
                        // with the name currently shown.
                        listener.onSwitchChanged(device.getId(),
                                parameter,
                                parameter.getValue(),
                                "" + countdowns.get(position),
                                ItemViewHolder.getNameText(holder).getText().toString(),
                                position);
                    }
                });
                if ("1".equals(parameter.getValue())) {
                    ItemViewHolder.getSwitchImage(holder).setImageResource(AppResources.DrawableRes.hardware_icon_onoff_sele);
                } else {
                    ItemViewHolder.getSwitchImage(holder).setImageResource(AppResources.DrawableRes.hardware_icon_onoff_nor);
                }
                TimingManager timingManager = TimingManager.getInstance();
                // The timing is looked up by device id and the parameter's index; none means no
                // countdown.
                SmTimingEntity timingEntity = timingManager.findTimingByDeviceAndIndex(device.getId(), parameter.getIndex());
                if (timingEntity != null) {
                    // The time until the next run comes back as a string of milliseconds and is
                    // trimmed before parsing.
                    String timeString = TimeUtil.getMillisUntilNextRun(timingManager.findTimingByDeviceAndIndex(device.getId(), parameter.getIndex()).getSchedule());
                    // The first timing parameter's value picks the label: "1" is an opening run,
                    // anything else a closing one.
                    String schedule = timingManager.findTimingByDeviceAndIndex(device.getId(), parameter.getIndex()).getParamters().get(0).getValue();
                    Long time = Long.parseLong(timeString.trim());
                    // Holders are recycled, so the earlier timer is cancelled first; otherwise two
                    // timers would write to the same status text.
                    if (holder.countDownTimer != null) {
                        holder.countDownTimer.cancel();
                    }
                    final String strStartEnd = schedule.equals("1") ? context.getString(AppResources.StringRes.hardware_socket_open) : context.getString(AppResources.StringRes.hardware_socket_close);
                    // A time of zero or less starts no countdown.
                    if(time > 0){
                        // Ticks once a second until the next run.
                        holder.countDownTimer = new CountDownTimer(time, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                ItemViewHolder.getStatusText(holder).setText(SmartHomeUtil.formatPowerOnTime(millisUntilFinished,context,strStartEnd));

                                // Writes the remaining time back so the more button sends the
                                // current value; skipped when countdowns has no slot for this row.
                                if (position < countdowns.size()) {
                                    countdowns.set(position, millisUntilFinished);
                                }
                            }

                            @Override
                            public void onFinish() {
                                // When the run time passes, the status shows whether the channel
                                // has other timings or just its power state.
                                holder.countDownTimer.cancel();
                                showTimingStatus(TimingManager.getInstance().getOtherTimingsByDeviceAndIndex(PublicBriviTixAdapter.this.device.getId(), parameter.getIndex()),
                                        "1".equals(parameter.getValue()), ItemViewHolder.getStatusText(holder));
                            }
                        };
                        holder.countDownTimer.start();
                    }
                    // Recorded so cancelTimers can stop it; keyed by the status view, which gives
                    // one entry per holder.
                    timers.put(ItemViewHolder.getStatusText(holder).hashCode(), holder.countDownTimer);
                } else {
                    // With no next-run timing, the status names the on or off timing when other
                    // timings exist, else the plain power state.
                    showTimingStatus(TimingManager.getInstance().getOtherTimingsByDeviceAndIndex(this.device.getId(), parameter.getIndex()),
                            "1".equals(parameter.getValue()), ItemViewHolder.getStatusText(holder));
                }

                ItemViewHolder.getSwitchImage(holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The requested value flips "0" to "1" and any other value, "1" included,
                        // to "0"; the icon itself is not changed here.
                        String newValue = parameter.getValue().equals("0") ? "1" : "0";
                        if(listener!=null){
                            // The listener carries out the switching and receives the parameter's
                            // name and index with the new value.
                            listener.onItemClick(v,position,new Param(parameter.getName(),parameter.getIndex(),newValue));
                        }

                    }
                });
                // Skips the disabling steps below.
                return;
            }
            // read-only items are shown disabled
            ItemViewHolder.getSwitchImage(holder).setImageResource(AppResources.DrawableRes.hardware_icon_onoff_dis);
        } else { // offline
            ItemViewHolder.getSwitchImage(holder).setImageResource(AppResources.DrawableRes.hardware_icon_onoff_dis);

            ItemViewHolder.getStatusText(holder).setText(context.getString(AppResources.StringRes.hardware_offline));
        }

        // Shared end for read-only and offline rows: the more icon is greyed and both click
        // handlers are removed, so a recycled holder keeps no earlier handler.
        ItemViewHolder.getMoreImage(holder).setImageResource(AppResources.DrawableRes.hardware_btn_more_black_dis);
        ItemViewHolder.getSwitchImage(holder).setOnClickListener(null);
        ItemViewHolder.getMoreImage(holder).setOnClickListener(null);
    }

    /**
     * If any other timings exist, the status names the on or off timing according to the current
     * state; if none, it shows the power state.
     */
    private void showTimingStatus(List<SmTimingEntity> timings, boolean isOn, TextView statusTextView) {
        if (timings.size() > 0) {
            statusTextView.setText(context.getString(isOn ? AppResources.StringRes.hardware_on_timing : AppResources.StringRes.hardware_off_timing));
        } else {
            showPowerStatus(isOn, statusTextView);
        }
    }

    /**
     * Gives 1 when row 0 is the header placeholder, else 0, and 0 for an empty list; subtracting
     * it turns a row position into a switch index.
     */
    private int headerOffset() {
        return !parameters.isEmpty() && "empty".equals(parameters.get(0).getValue()) ? 1 : 0;
    }

    private void showPowerStatus(boolean isOn, TextView statusTextView) {
        statusTextView.setText(context.getString(isOn ? AppResources.StringRes.hardware_power_strip_open : AppResources.StringRes.hardware_already_off));
    }

    @Override
    public int getItemCount() {
        // Zero until setData runs, so getItemViewType is never called on a null list.
        return parameters != null ? parameters.size() : 0;
    }

    /**
     * Returns null when there are no properties. A parameter with an empty or null index gets the
     * only property when exactly one exists; otherwise the first property with an equal index is
     * returned, skipping null entries.
     */
    private Property findProperty(Parameter param) {
        if (properties == null || properties.size() == 0) {
            return null;
        }
        if (param == null || TextUtils.isEmpty(param.getIndex())) {
            if (!TextUtils.isEmpty(param.getIndex()) && !"null".equals(param.getIndex())) {
                return null;
            } else {
                return properties.size() == 1 ? properties.get(0) : null;
            }
        }
        for (Property property : properties) {
            if (property != null && param.getIndex().equals(property.getIndex())) {
                return property;
            }
        }
        return null;
    }

    /**
     * Stored by reference; rows pick up the names only on their next bind, since nothing is
     * notified here.
     */
    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    /**
     * The header has nothing to fill; onBindViewHolder only gives it a click handler.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView statusText;
        private ImageView switchImage;
        private ImageView moreImage;
        /**
         * Public so bindItem can cancel this holder's earlier countdown when the holder is
         * rebound.
         */
        public CountDownTimer countDownTimer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            switchImage = (ImageView) itemView.findViewById(AppResources.IdRes.image_socket_switch);
            nameText = (TextView) itemView.findViewById(AppResources.IdRes.multiple_switch_name_tv);
            statusText = (TextView) itemView.findViewById(AppResources.IdRes.multiple_switch_status_tv);
            moreImage = (ImageView) itemView.findViewById(AppResources.IdRes.image_more);
            ImageView refreshingImage = (ImageView) itemView.findViewById(AppResources.IdRes.multiple_switch_refreshing_iv);
        }

        /**
         * These static getters take the holder as an argument and return its views.
         */
        public static TextView getNameText(ItemViewHolder holder) {
            return holder.nameText;
        }

        public static ImageView getSwitchImage(ItemViewHolder holder) {
            return holder.switchImage;
        }

        public static TextView getStatusText(ItemViewHolder holder) {
            return holder.statusText;
        }

        public static ImageView getMoreImage(ItemViewHolder holder) {
            return holder.moreImage;
        }
    }

    /**
     * Receives the user actions from the list: switch taps with a Param holding the flipped value,
     * more taps with the countdown and name, and header taps.
     */
    public interface OnItemActionListener {

        void onItemClick(View v, int position, Object data);

        void onSwitchChanged(String deviceId, Parameter parameter, String value, String time, String name, int position);

        void onHeaderClick();
    }


}
