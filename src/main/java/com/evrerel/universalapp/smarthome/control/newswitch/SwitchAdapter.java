/*
 * A RecyclerView adapter that draws one row per switch Parameter of a smart-home device, with its
 * name, an on/off image and a status line. The status line shows offline, on or off, a live
 * countdown to the next scheduled timing, or a timing marker. The caller sets the listener,
 * control model and properties, then calls updateData before notifying the adapter; each bind
 * reads that state together with the cached device and TimingManager. remainingTimes is shared by
 * position between the countdown ticks, which write it, and the "more" button, which reads it.
 * clearTimers stops every countdown started so far.
 */
package com.evrerel.universalapp.smarthome.control.newswitch;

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
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.TimingManager;
import app.client.core.smarthome.util.CountdownFormatter;
import app.smarthome.util.TimeUtil;

import com.evrerel.universalapp.smarthome.hjkh.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SwitchAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SwitchActionListener listener;
    private List<Parameter> parameters;
    private List<Property> properties;
    private Context context;
    private String deviceId;
    private SmartHomeDevice device;
    private boolean connected; // 设备是否在线
    /**
     * Keying by the status view's hash code means a rebound holder replaces its own entry rather
     * than adding one, so clearTimers can reach each running countdown.
     */
    private SparseArray<CountDownTimer> timers;// 状态View的hashcode到倒计时器的映射
    private ControlModel controlModel;
    /**
     * Indexed by row position; it is replaced by the caller's list in updateData, overwritten
     * every second by a running countdown, and read by the "more" button click.
     */
    private List<Long> remainingTimes; // 剩余继电器定时时间
    private boolean simpleMode; // 精简模式

    /**
     * The device is read from the cache once here and again on every updateData; simpleMode is
     * fixed for the adapter's lifetime by whether the device is shared.
     */
    public SwitchAdapter(Context context, String deviceId, int socketType) {
        super();
        this.context = context;
        this.deviceId = deviceId;
        this.timers = new SparseArray<>();
        this.remainingTimes = new ArrayList<>();
        this.device = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.deviceId);
        this.simpleMode = ShareDeviceManager.getInstance().isDeviceShared(this.deviceId);
    }

    public void setListener(SwitchActionListener listener) {
        this.listener = listener;
    }

    public void setControlModel(ControlModel controlModel) {
        this.controlModel = controlModel;
    }

    @Override
    public int getItemCount() {
        return parameters == null ? 0 : parameters.size();
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    /**
     * Matches on equal index strings. When the parameter's index is empty or the literal "null",
     * it returns a property only if exactly one exists. Example: properties with indexes "1" and
     * "2" and a parameter index of "2" give the second one; an empty index with two properties
     * gives null.
     */
    private Property findProperty(Parameter parameter) {
        if (properties == null || properties.size() == 0) {
            return null;
        }
        Property property;
        if (parameter != null && !TextUtils.isEmpty(parameter.getIndex())) {
            for (Iterator<Property> iterator = properties.iterator(); iterator.hasNext(); ) {
                property = iterator.next();
                if (property != null && parameter.getIndex().equals(property.getIndex())) {
                    return property;
                }
            }
        } else if (TextUtils.isEmpty(parameter.getIndex()) || "null".equals(parameter.getIndex())) {
            if (properties.size() == 1) {
                return properties.get(0);
            }
        }
        return null;
    }

    /**
     * When the cached device is connected, the caller's list is adopted by reference and returned
     * at once. When the device is offline or not cached, the rows are copied into a fresh list.
     */
    public void updateData(List<Parameter> cmdParameterList, List<Long> apprDatas) {
        this.remainingTimes = apprDatas;
        this.device = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.deviceId);
        if (device != null) {
            connected = device.isConnected();
            if (!connected) {
                // The identity check matters because clearing the very list that was passed in
                // would empty it before the addAll below.
                if (parameters != null && parameters != cmdParameterList) {
                    parameters.clear();
                }
                parameters = new ArrayList<>();
            } else {
                parameters = cmdParameterList;
                return;
            }
        } else {
            if (parameters != null) {
                parameters.clear();
            }
            parameters = new ArrayList<>();
        }
        parameters.addAll(cmdParameterList);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((SwitchViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_power_strip_item_new, parent, false);
        return new SwitchViewHolder(itemView);
    }

    private void bindItem(final SwitchViewHolder holder, final int position) {
        final Parameter parameter = parameters.get(position);
        // A recycled holder may still own a countdown from its previous row; cancelling it stops
        // that countdown from writing into this row's status view.
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        Property property = findProperty(parameter);
        if (property == null) {
            // With no matching property, the name comes from the control model's name list at this
            // position. Otherwise the default label is formatted with position + 1 when the device
            // is online and with the raw position when it is offline.
            if (controlModel != null && controlModel.getControlParameter().getSwitchName() != null) {
                String name = controlModel.getControlParameter().getSwitchNameList().get(position);
                if (name == null) {
                    if (device != null && device.isConnected()) {
                        SwitchViewHolder.getNameView(holder).setText(context.getString(AppResources.StringRes.hardware_switch, position + 1));
                    } else {
                        SwitchViewHolder.getNameView(holder).setText(context.getString(AppResources.StringRes.hardware_switch, position));
                    }
                } else {
                    SwitchViewHolder.getNameView(holder).setText(name);
                }
            } else if (device != null && device.isConnected()) {
                SwitchViewHolder.getNameView(holder).setText(context.getString(AppResources.StringRes.hardware_switch, position + 1));
            } else {
                SwitchViewHolder.getNameView(holder).setText(context.getString(AppResources.StringRes.hardware_switch, position));
            }
        } else {
            SwitchViewHolder.getNameView(holder).setText(property.getValue());
        }
        if (device != null && device.isConnected()) {
            SwitchViewHolder.getSwitchImage(holder).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles "0" to "1" and any other value to "0". The adapter leaves the
                    // parameter unchanged, so the row only changes when new data arrives through
                    // updateData.
                    String value = parameter.getValue().equals("0") ? "1" : "0";
                    if (getListener(SwitchAdapter.this) != null) {
                        getListener(SwitchAdapter.this).onItemClick(v, position, new Param(parameter.getName(), parameter.getIndex(), value));
                    }
                }
            });
            // Simple mode shows plain on/off text and hides the "more" button, skipping all timing
            // lookups.
            if (simpleMode) {
                if ("1".equals(parameter.getValue())) {
                    SwitchViewHolder.getSwitchImage(holder).setImageResource(AppResources.DrawableRes.hardware_icon_onoff_sele);
                    SwitchViewHolder.getStatusView(holder).setText(context.getString(AppResources.StringRes.hardware_power_strip_open));
                } else {
                    SwitchViewHolder.getSwitchImage(holder).setImageResource(AppResources.DrawableRes.hardware_icon_onoff_nor);
                    SwitchViewHolder.getStatusView(holder).setText(context.getString(AppResources.StringRes.hardware_already_off));
                }
                SwitchViewHolder.getMoreImage(holder).setVisibility(View.GONE);
            } else {
                SwitchViewHolder.getMoreImage(holder).setVisibility(View.VISIBLE);
                SwitchViewHolder.getMoreImage(holder).setImageResource(AppResources.DrawableRes.hardware_btn_more_black);
                SwitchViewHolder.getMoreImage(holder).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Guards against remainingTimes being shorter than the row list, for
                        // example right after clearTimers has emptied it.
                        if (position >= remainingTimes.size()) {
                            return;
                        }
                        // The remaining time is passed as the millisecond count turned into a
                        // string, along with the name currently shown in the row.
                        getListener(SwitchAdapter.this).onSwitchAction(getDevice(SwitchAdapter.this).getId(),
                                parameter, parameter.getValue(), remainingTimes.get(position) + "", SwitchViewHolder.getNameView(holder).getText().toString(), position);
                    }
                });
                if ("1".equals(parameter.getValue())) {
                    // 开 on
                    SwitchViewHolder.getSwitchImage(holder).setImageResource((AppResources.DrawableRes.hardware_icon_onoff_sele));
                } else {
                    // 关 off
                    SwitchViewHolder.getSwitchImage(holder).setImageResource((AppResources.DrawableRes.hardware_icon_onoff_nor));
                }
                // With an index, the lookup is for a single timing on this device and index;
                // without one, it is the device-level schedule. A future run starts a countdown
                // and returns early; anything else falls through to the list of other timings.
                List<SmTimingEntity> smTimingEntities = null;
                if (parameter.getIndex() != null) {
                    SmTimingEntity smTimingEntity = null;
                    smTimingEntity = TimingManager.getInstance().findTimingByDeviceAndIndex(device.getId(), parameter.getIndex());
                    if (smTimingEntity == null) {
                        smTimingEntities = TimingManager.getInstance().getOtherTimingsByDeviceAndIndex(device.getId(), parameter.getIndex());
                    } else {
                        //具备单个定时
                        String nextRunMillis = TimeUtil.getMillisUntilNextRun(TimingManager.getInstance().findTimingByDeviceAndIndex(device.getId(), parameter.getIndex()).getSchedule());
                        String val = TimingManager.getInstance().findTimingByDeviceAndIndex(device.getId(), parameter.getIndex()).getParamters().get(0).getValue();
                        // The next-run delay comes back as text and is trimmed and parsed; a value
                        // of zero or less means there is no upcoming run to count down.
                        Long millions = Long.parseLong(nextRunMillis.trim());
                        // The label uses the timing's first parameter: a value of "1" means the
                        // timing will switch the outlet on.
                        final String onOff = val.equals("1") ? context.getString(AppResources.StringRes.hardware_socket_open) : context.getString(AppResources.StringRes.hardware_socket_close);
                        if (millions > 0) {
                            // Ticks once per second. For example, 90500 ms left shows about 1.5
                            // minutes and counts down, formatted with the on/off label.
                            holder.timer = new CountDownTimer(millions, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    SwitchViewHolder.getStatusView(holder).setText(CountdownFormatter.formatDuration(millisUntilFinished, context, onOff));
                                    // The latest remaining time is stored back so that the "more"
                                    // button reports the current value rather than the value at
                                    // bind time.
                                    if (position < remainingTimes.size()) {
                                        remainingTimes.set(position, millisUntilFinished);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    holder.timer.cancel();
                                    // When the countdown ends, the status is redrawn from the
                                    // other timings for this index, using the on/off value
                                    // captured when the row was bound.
                                    showTiming(SwitchAdapter.this, TimingManager.getInstance().getOtherTimingsByDeviceAndIndex(getDevice(SwitchAdapter.this).getId(), parameter.getIndex()), "1".equals(parameter.getValue()), SwitchViewHolder.getStatusView(holder));
                                }
                            };
                            holder.timer.start();
                            timers.put(SwitchViewHolder.getStatusView(holder).hashCode(), holder.timer);
                            // Returning here keeps setTimingText below from overwriting the
                            // countdown text.
                            return;
                        } else {
                            // A single timing whose run has already passed falls back to the
                            // device-wide list of other timings, not the per-index list.
                            smTimingEntities = TimingManager.getInstance().getOtherTimingsByDeviceId(device.getId());
                        }
                    }
                } else {
                    SmTimingEntity smTimingEntity = null;
                    smTimingEntity = TimingManager.getInstance().findScheduleByDeviceId(device.getId());
                    if (smTimingEntity == null) {
                        smTimingEntities = TimingManager.getInstance().getOtherTimingsByDeviceId(device.getId());
                    } else {
                        String nextRunMillis = TimeUtil.getMillisUntilNextRun(TimingManager.getInstance().findScheduleByDeviceId(device.getId()).getSchedule());
                        String val = TimingManager.getInstance().findScheduleByDeviceId(device.getId()).getParamters().get(0).getValue();
                        Long millions = Long.parseLong(nextRunMillis.trim());
                        final String onOff = val.equals("1") ? context.getString(AppResources.StringRes.hardware_socket_open) : context.getString(AppResources.StringRes.hardware_socket_close);
                        if (millions > 0) {
                            holder.timer = new CountDownTimer(millions, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    SwitchViewHolder.getStatusView(holder).setText(CountdownFormatter.formatDuration(millisUntilFinished, context, onOff));
                                    if (position < remainingTimes.size()) {
                                        remainingTimes.set(position, millisUntilFinished);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    holder.timer.cancel();
                                    showTiming(SwitchAdapter.this, TimingManager.getInstance().getOtherTimingsByDeviceId(getDevice(SwitchAdapter.this).getId()),"1".equals(parameter.getValue()), SwitchViewHolder.getStatusView(holder));
                                }
                            };
                            holder.timer.start();
                            timers.put(SwitchViewHolder.getStatusView(holder).hashCode(), holder.timer);
                            return;
                        } else {
                            smTimingEntities = TimingManager.getInstance().getOtherTimingsByDeviceId(device.getId());
                        }
                    }
                }
                // This is reached only when no countdown was started.
                setTimingText(smTimingEntities, "1".equals(parameter.getValue()), SwitchViewHolder.getStatusView(holder));
            }
        } else {
            // Offline rows get disabled icons, and both click listeners are removed so that
            // recycled views do not keep the online handlers.
            SwitchViewHolder.getSwitchImage(holder).setImageResource(AppResources.DrawableRes.hardware_icon_onoff_dis);
            SwitchViewHolder.getStatusView(holder).setText(context.getString(AppResources.StringRes.hardware_offline));
            SwitchViewHolder.getMoreImage(holder).setImageResource(AppResources.DrawableRes.hardware_btn_more_black_dis);
            SwitchViewHolder.getSwitchImage(holder).setOnClickListener(null);
            SwitchViewHolder.getMoreImage(holder).setOnClickListener(null);
        }
    }

    /**
     * A static bridge so the anonymous timer callbacks can reach the private setTimingText.
     */
    public static void showTiming(SwitchAdapter adapter, List smTimingEntities, boolean isOpen, TextView textView) {
        adapter.setTimingText(smTimingEntities, isOpen, textView);
    }

    private void setTimingText(List<SmTimingEntity> smTimingEntities, boolean isOpen, TextView textView) {
        // A non-empty list shows the "on timing" or "off timing" label, chosen by the row's
        // current state; an empty list shows the plain on/off text.
        if (smTimingEntities.size() > 0) {
            textView.setText(context.getString(isOpen ? AppResources.StringRes.hardware_on_timing : AppResources.StringRes.hardware_off_timing));
        } else {
            setOnOffText(isOpen, textView);
        }
    }

    private void setOnOffText(boolean isOpen, TextView textView) {
        textView.setText(isOpen ? context.getString(AppResources.StringRes.hardware_power_strip_open) :
                context.getString(AppResources.StringRes.hardware_already_off));
    }

    public static class SwitchViewHolder extends RecyclerView.ViewHolder {

        private ImageView switchImage;
        private TextView nameText;
        private TextView statusText;
        private ImageView moreImage;
        /**
         * Each holder owns at most one countdown, which bindItem cancels and may replace on every
         * bind.
         */
        public CountDownTimer timer; // 每个item的定时器，

        public SwitchViewHolder(View view) {
            super(view);
            switchImage = view.findViewById(AppResources.IdRes.image_socket_switch);
            nameText = view.findViewById(AppResources.IdRes.multiple_switch_name_tv);
            statusText = view.findViewById(AppResources.IdRes.multiple_switch_status_tv);
            moreImage = view.findViewById(AppResources.IdRes.image_more);
            ImageView refreshingView = view.findViewById(AppResources.IdRes.multiple_switch_refreshing_iv);

        }

        public static TextView getNameView(SwitchViewHolder holder) {
            return holder.nameText;
        }

        public static ImageView getSwitchImage(SwitchViewHolder holder) {
            return holder.switchImage;
        }

        public static TextView getStatusView(SwitchViewHolder holder) {
            return holder.statusText;
        }

        public static ImageView getMoreImage(SwitchViewHolder holder) {
            return holder.moreImage;
        }

    }

    /**
     * onItemClick receives a Param carrying the toggled value. onSwitchAction receives the current
     * value, the remaining milliseconds as text, the shown name and the row position.
     */
    public interface SwitchActionListener {

        void onItemClick(View view, int pos, Object param);

        void onSwitchAction(String deviceId, Parameter cmdParameter, String controlValue,
                            String delayTime, String name, int pos);
    }

    /**
     * Cancels every countdown registered in timers and empties remainingTimes. Because updateData
     * keeps the caller's list by reference, that list is emptied too, and "more" clicks then
     * return early until new data arrives.
     */
    public void clearTimers() {
        if (timers == null) {
            return;
        }
        remainingTimes.clear();
        for (int i = 0; i < timers.size(); ++i) {
            CountDownTimer timer = timers.get(timers.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Static accessors used by the anonymous listeners and timers to reach adapter state.
     */
    public static SwitchActionListener getListener(SwitchAdapter adapter) {
        return adapter.listener;
    }

    public static List getRemainingTimes(SwitchAdapter adapter) {
        return adapter.remainingTimes;
    }

    public static SmartHomeDevice getDevice(SwitchAdapter adapter) {
        return adapter.device;
    }

    public static Context getContext(SwitchAdapter adapter) {
        return adapter.context;
    }
}
