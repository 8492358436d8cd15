/*
 * Binds one RecyclerView row per socket parameter of a smart-home device. Each row shows a name,
 * an on/off icon and a status line, and switch and more-button taps go to an
 * OnSocketActionListener. Callers supply names through setProperties and setControlModel and rows
 * through setData or setDataWithLock, then notify the adapter themselves. Each bind reads the
 * connection state of the device fetched from the device manager cache and asks TimingManager for
 * schedules. For a connected, unshared device with a pending schedule, a per-row CountDownTimer
 * rewrites the status every second and stores the remaining milliseconds in the countdowns list
 * that the more button reports, and cancelTimers stops the registered timers.
 */
package com.evrerel.universalapp.smarthome.control.newpowerstrip;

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
import app.smarthome.util.TimeUtils2;

import com.evrerel.universalapp.smarthome.hjkh.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;
import java.util.List;

public class BriviTixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Logger named after the class; used only for the debug lines written when a schedule's next
     * run is not in the future.
     */
    private TagLogger logger = TagLogger.getLogger(BriviTixAdapter.class.getSimpleName());

    /**
     * Used to inflate rows and to resolve the string resources for names and status texts.
     */
    private Context context;
    private boolean connected;
    /**
     * Looked up from the device manager cache in the constructor and again on every setData call;
     * null means the device is not cached, and rows then render as offline.
     */
    private SmartHomeDevice device;
    /**
     * One row per entry; getItemCount returns 0 while this is null.
     */
    private List<Parameter> parameters;
    /**
     * Receives switch and timing taps; the switch tap is skipped when this is null.
     */
    private OnSocketActionListener listener;
    private String deviceId;
    /**
     * Running row timers keyed by the hash code of the row's status TextView, so rebinding the
     * same view overwrites its entry instead of adding another.
     */
    private SparseArray<CountDownTimer> timers;
    /**
     * When set and its switch name is non-null, its switch-name list supplies row names by
     * position for rows with no matching property.
     */
    private ControlModel controlModel;
    /**
     * Child-lock flag, set only by setDataWithLock; when true, the switch and more buttons get
     * disabled icons and lose their click handlers.
     */
    private boolean locked;
    /**
     * Computed once in the constructor and never refreshed; shared devices show plain on/off text
     * without the more button or schedule countdowns.
     */
    private boolean sharedDevice;
    /**
     * Remaining milliseconds per row position, held by reference to the caller's list, so onTick
     * writes reach the caller and cancelTimers empties the caller's list.
     */
    private List<Long> countdowns;
    /**
     * Name properties matched to parameters by index; findPropertyByIndex returns null while this
     * is null or empty.
     */
    private List<Property> properties;

    /**
     * With a null or empty parameter index the first property is returned; otherwise the first
     * non-null property with an equal index, or null if none matches. For example, index "2"
     * against properties indexed "1" and "2" yields the second.
     */
    private Property findPropertyByIndex(Parameter parameter) {
        if (properties == null || properties.size() == 0) {
            return null;
        }
        if ((parameter == null || TextUtils.isEmpty(parameter.getIndex()))) {
            if (TextUtils.isEmpty(parameter.getIndex()) || "null".equals(parameter.getIndex())) {
                return properties.get(0);
            }
        } else {
            for (Property property : properties) {
                if (property != null && parameter.getIndex().equals(property.getIndex())) {
                    return property;
                }
            }
        }
        return null;
    }

    /**
     * The device and its shared flag are captured here; only the device is fetched again later, so
     * a change in sharing needs a new adapter.
     */
    public BriviTixAdapter(Context context, String deviceId, int socketCount) {
        super();
        this.context = context;
        this.deviceId = deviceId;
        this.timers = new SparseArray<>();
        this.countdowns = new ArrayList<>();
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.deviceId);
        sharedDevice = ShareDeviceManager.getInstance().isDeviceShared(this.deviceId);
    }

    /**
     * Clears the countdown list and cancels each tracked timer. A cancelled CountDownTimer does
     * not call onFinish, so status texts keep their last countdown text until the rows are bound
     * again.
     */
    public void cancelTimers() {
        if (timers == null) {
            return;
        }
        countdowns.clear();
        for (int i = 0, len = timers.size(); i < len; i++) {
            CountDownTimer t = timers.get(timers.keyAt(i));
            if (t != null) {
                t.cancel();
            }
        }
    }


    /**
     * There is a single view type, so every row inflates the same layout; it is not attached to
     * parent here because RecyclerView attaches it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_power_strip_item_new, parent,
                false);
        return new SocketViewHolder(view);
    }

    public void setListener(OnSocketActionListener listener) {
        this.listener = listener;
    }

    public void setControlModel(ControlModel controlModel) {
        this.controlModel = controlModel;
    }

    @Override
    public int getItemCount() {
        return parameters != null ? parameters.size() : 0;
    }

    /**
     * Keeps the list by reference and does not notify; names resolve from it on the next bind.
     */
    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    /**
     * Does not notify the adapter, so rows change only after a notify call. When the device is
     * connected, the caller's list is used directly. Otherwise a copy is kept. Before copying, the
     * previous list is cleared unless it is the list passed in, and if it was a list handed in
     * while connected, that caller's list is emptied too.
     */
    public void setData(List<Parameter> data, List<Long> countdowns) {
        this.countdowns = countdowns;
        // Fetching the device again lets bindView see its latest cached connection state.
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.deviceId);
        if (device != null) {
            // This is an assignment, not a comparison: it stores the connection state in connected
            // and branches on it.
            if (connected = device.isConnected()) {
                parameters = data;
            } else {
                if (null != parameters && parameters != data) {
                    parameters.clear();
                }
                parameters = new ArrayList<>();
                parameters.addAll(data);
            }
        } else {
            // With no cached device, the existing list object is reused rather than replaced.
            if (null != parameters) {
                parameters.clear();
            } else {
                parameters = new ArrayList<>();
            }
            parameters.addAll(data);
        }
    }

    /**
     * Works like setData but also records the child-lock flag that bindView uses to disable
     * controls.
     */
    public void setDataWithLock(List<Parameter> data, List<Long> countdowns, boolean locked) {
        this.countdowns = countdowns;
        this.locked = locked;
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.deviceId);
        if (device != null) {
            if (connected = device.isConnected()) {
                parameters = data;
            } else {
                if (null != parameters && parameters != data) {
                    parameters.clear();
                }
                parameters = new ArrayList<>();
                parameters.addAll(data);
            }
        } else {
            if (null != parameters) {
                parameters.clear();
            } else {
                parameters = new ArrayList<>();
            }
            parameters.addAll(data);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every holder comes from onCreateViewHolder, so the cast to SocketViewHolder holds.
        bindView((SocketViewHolder) holder, position);
    }

    /**
     * Sets the name first, then the controls and status by state. Connected unshared rows get
     * timing status, connected shared rows get plain on/off text, and offline rows get a disabled
     * icon. Connected unshared rows and unlocked shared rows return early; the rest fall through
     * to the final lines that disable the more button and drop both click handlers.
     */
    private void bindView(final SocketViewHolder holder, final int position) {
        // A recycled holder may still run the timer from its previous row; cancelling it stops
        // that timer from writing into this row's status text.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }

        final Parameter parameter = parameters.get(position);
        // A matching property's value takes precedence over the control model's switch names and
        // the default numbered label.
        Property property = findPropertyByIndex(parameter);
        if (property == null) {
            if (controlModel != null && controlModel.getControlParameter().getSwitchName() != null) {
                if (device != null && device.isConnected()) {
                    // 在线
                    String name = controlModel.getControlParameter().getSwitchNameList().get(position);
                    if (name == null) {
                        // A null entry falls back to the numbered label; position 0 shows switch
                        // number 1.
                        SocketViewHolder.getNameText(holder).setText(context.getString(AppResources.StringRes
                                .hardware_switch, position + 1));
                    } else {
                        SocketViewHolder.getNameText(holder).setText(name);
                    }

                } else {
                    // 离线
                    String name = controlModel.getControlParameter().getSwitchNameList().get(position);
                    if (name == null) {
                        SocketViewHolder.getNameText(holder).setText(context.getString(AppResources.StringRes
                                .hardware_switch, position));
                    } else {
                        SocketViewHolder.getNameText(holder).setText(name);
                    }

                }
            } else {
                // Online and offline rows both number from 1.
                SocketViewHolder.getNameText(holder).setText(context.getString(AppResources.StringRes
                        .hardware_switch, position + 1));

            }
        } else {
            String name = property.getValue();
            SocketViewHolder.getNameText(holder).setText(name);
        }


        if (device != null && device.isConnected()) {
            if (!sharedDevice) {
                SocketViewHolder.getMoreButton(holder).setVisibility(View.VISIBLE);
                if (locked) {
                    SocketViewHolder.getSwitchIcon(holder).setImageResource(AppResources.DrawableRes
                            .hardware_icon_onoff_dis);
                    SocketViewHolder.getMoreButton(holder).setImageResource(AppResources.DrawableRes
                            .hardware_btn_more_black_dis);
                    SocketViewHolder.getSwitchIcon(holder).setOnClickListener(null);
                    SocketViewHolder.getMoreButton(holder).setOnClickListener(null);
                } else {
                    SocketViewHolder.getMoreButton(holder).setImageResource(AppResources.DrawableRes
                            .hardware_btn_more_black);
                    SocketViewHolder.getMoreButton(holder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The countdown list can be shorter than the row list; taps on those
                            // rows are ignored instead of failing on the lookup.
                            if (position >= countdowns.size()) {
                                return;
                            }
                            // Passes the current remaining milliseconds as text, so 59000 becomes
                            // "59000", along with the name currently shown in the row.
                            listener.onSwitchTiming(device.getId(), parameter, parameter.getValue(), countdowns
                                    .get(position) + "", SocketViewHolder.getNameText(holder).getText().toString(),position);
                        }
                    });
                    // Only the exact value "1" counts as on; any other value shows the off icon.
                    if ("1".equals(parameter.getValue())) {
                        SocketViewHolder.getSwitchIcon(holder)
                                .setImageResource(AppResources.DrawableRes.hardware_icon_onoff_sele);
                    } else {
                        SocketViewHolder.getSwitchIcon(holder)
                                .setImageResource(AppResources.DrawableRes.hardware_icon_onoff_nor);
                    }

                }
                // A null index marks the single-socket case, whose schedule is looked up by device
                // id alone; indexed sockets use per-index timings in the branch further down.
                if (null == parameter.getIndex()) {
                    if (null != TimingManager.getInstance().findScheduleByDeviceId(device.getId())) {
                        // The next-run delay comes back as a string and is parsed here; a
                        // non-numeric value throws NumberFormatException.
                        String timeingCountdown = TimeUtil.getMillisUntilNextRun(TimingManager.getInstance().findScheduleByDeviceId(device.getId()).getSchedule());
                        // The first parameter of the schedule decides whether the countdown reads
                        // as opening or closing.
                        String opValue = TimingManager.getInstance().findScheduleByDeviceId(device.getId()).getParamters().get(0).getValue();
                        Long time = Long.parseLong(timeingCountdown.trim());
                        final String status = opValue.equals("1") ? context.getString(AppResources.StringRes
                                .hardware_socket_open) : context.getString(AppResources.StringRes
                                .hardware_socket_close);
                        // A positive delay starts a countdown; a zero or negative delay falls back
                        // to the static timing status.
                        if (time > 0){
                            // Ticks about once a second; with a 90000 ms delay the status counts
                            // down for roughly ninety ticks before onFinish runs.
                            holder.countDownTimer = new CountDownTimer(time, 1000) {
                                @Override
                                public void onTick(long l) {
                                    SocketViewHolder.getStatusText(holder).setText(TimeUtils2.formatDuration(l, context, status));
                                    // Keeps the latest remaining milliseconds per row so the
                                    // "more" button passes the current value. Rows beyond the
                                    // end of countdowns are not recorded.
                                    if (position < countdowns.size()) {
                                        countdowns.set(position,l);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // 定时倒计时结束
                                    if (locked) {
                                        SmartHomeUtil.showToast(SmartHomeUtil.getStringById(AppResources.StringRes
                                                .hardware_socket_children_lock_protect));
                                    }
                                    holder.countDownTimer.cancel();
                                    // Once the countdown ends, the status is recomputed from the
                                    // device's other timings and the current switch value.
                                    updateTimingStatus(TimingManager.getInstance().getOtherTimingsByDeviceId(device.getId()), "1".equals(parameter
                                            .getValue()), SocketViewHolder.getStatusText(holder));
                                }
                            };
                            holder.countDownTimer.start();
                            // Registered so that cancelTimers can stop it.
                            timers.put(SocketViewHolder.getStatusText(holder).hashCode(), holder.countDownTimer);
                        }else{
                        logger.debug("*******data wrong*****单路插座***");
                        List<SmTimingEntity> entityList = TimingManager.getInstance().getOtherTimingsByDeviceId(device.getId());
                        updateTimingStatus(entityList, "1".equals(parameter
                                .getValue()), SocketViewHolder.getStatusText(holder));
                    }


                } else {
                    // No pending schedule: the timing label shows if other timings exist,
                    // otherwise the plain on/off label.
                    List<SmTimingEntity> entityList = TimingManager.getInstance().getOtherTimingsByDeviceId(device.getId());
                    updateTimingStatus(entityList, "1".equals(parameter
                            .getValue()), SocketViewHolder.getStatusText(holder));
                }
            } else {
                // 多路插座
                if (null != TimingManager.getInstance().findTimingByDeviceAndIndex(device.getId(), parameter.getIndex())) {
                    // Same flow as the single-socket case, with the schedule looked up by device
                    // id and socket index.
                    String timeingCountdown = TimeUtil.getMillisUntilNextRun(TimingManager.getInstance().findTimingByDeviceAndIndex(device.getId(), parameter.getIndex()).getSchedule());
                    String opValue = TimingManager.getInstance().findTimingByDeviceAndIndex(device.getId(), parameter.getIndex()).getParamters().get(0).getValue();
                    Long time = Long.parseLong(timeingCountdown.trim());
                    final String status = opValue.equals("1") ? context.getString(AppResources.StringRes
                            .hardware_socket_open) : context.getString(AppResources.StringRes
                            .hardware_socket_close);
                    if (time > 0) {
                        holder.countDownTimer = new CountDownTimer(time, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                SocketViewHolder.getStatusText(holder).setText(TimeUtils2.formatDuration(millisUntilFinished, context, status));
                                if (position < countdowns.size()) {
                                    countdowns.set(position,millisUntilFinished);
                                }
                            }

                            @Override
                            public void onFinish() {
                                if (locked) {
                                    SmartHomeUtil.showToast(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_socket_children_lock_protect));
                                }
                                holder.countDownTimer.cancel();
                                updateTimingStatus(TimingManager.getInstance().getOtherTimingsByDeviceAndIndex(device.getId(), parameter.getIndex()), "1".equals(parameter
                                        .getValue()), SocketViewHolder.getStatusText(holder));
                            }
                        };
                        holder.countDownTimer.start();
                        timers.put(SocketViewHolder.getStatusText(holder).hashCode(), holder.countDownTimer);
                    } else {
                        logger.debug("*******data wrong*****多路插座***");
                        List<SmTimingEntity> entityList = TimingManager.getInstance().getOtherTimingsByDeviceAndIndex(device.getId(), parameter.getIndex());
                        updateTimingStatus(entityList, "1".equals(parameter
                                .getValue()), SocketViewHolder.getStatusText(holder));
                    }


                } else {
                    List<SmTimingEntity> entityList = TimingManager.getInstance().getOtherTimingsByDeviceAndIndex(device.getId(), parameter.getIndex());
                    updateTimingStatus(entityList, "1".equals(parameter
                            .getValue()), SocketViewHolder.getStatusText(holder));
                }


            }

            // Unlocked rows get a toggle: value "0" requests "1", and any other value requests
            // "0".
            if (!locked) {
            SocketViewHolder.getSwitchIcon(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 标识需要开关操作的插座
                    String value = "0";
                    if (parameter.getValue().equals("0")) {
                        value = "1";
                    }
                    if (listener != null) {
                        listener.onSwitchClick(view, position, new Param(parameter.getName(), parameter.getIndex(),
                                value));
                    }
                }
            });
            }
            // Returning skips the trailing lines that would disable the more button and clear the
            // handlers just set.
            return;
        } else {
            // Shared devices show only on/off text, with the more button hidden.
            if("1".equals(parameter.getValue())){
                SocketViewHolder.getSwitchIcon(holder)
                        .setImageResource(AppResources.DrawableRes.hardware_icon_onoff_sele);
                SocketViewHolder.getStatusText(holder).setText(context.getString(AppResources.StringRes
                        .hardware_power_strip_open));
            }else{
                SocketViewHolder.getSwitchIcon(holder).setImageResource(AppResources.DrawableRes
                        .hardware_icon_onoff_nor);
                SocketViewHolder.getStatusText(holder).setText(context.getString(AppResources.StringRes
                        .hardware_already_off));
            }

            SocketViewHolder.getMoreButton(holder).setVisibility(View.GONE);
            if (!locked) {
                SocketViewHolder.getSwitchIcon(holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 标识需要开关操作的插座
                        String value = "0";
                        if (parameter.getValue().equals("0")) {
                            value = "1";
                        }
                        if (listener != null) {
                            listener.onSwitchClick(view, position, new Param(parameter.getName(), parameter.getIndex(),
                                    value));
                        }
                    }
                });
                // Keeps the toggle handler by skipping the final disabling lines.
                return;
            } else {
                // Locked: only the icon is disabled here; the handlers are cleared after the
                // branch.
                SocketViewHolder.getSwitchIcon(holder).setImageResource(AppResources.DrawableRes
                        .hardware_icon_onoff_dis);
            }
        }
        } else {
            // Offline or uncached devices show a disabled icon and the offline text, then fall
            // through to the disabling lines below.
            SocketViewHolder.getSwitchIcon(holder).setImageResource(AppResources.DrawableRes.hardware_icon_onoff_dis);
            SocketViewHolder.getStatusText(holder).setText(context.getString(AppResources.StringRes.hardware_offline));
        }

        // Reached for offline rows and locked shared rows; clearing both handlers stops a recycled
        // holder's old listeners from firing.
        SocketViewHolder.getMoreButton(holder).setImageResource(AppResources.DrawableRes.hardware_btn_more_black_dis);
        SocketViewHolder.getSwitchIcon(holder).setOnClickListener(null);
        SocketViewHolder.getMoreButton(holder).setOnClickListener(null);

    }

    /**
     * With a non-empty timings list, shows the on-timing or off-timing label according to the
     * current switch value; with an empty list, shows the plain on/off label. timings must not be
     * null.
     */
    private void updateTimingStatus(List<SmTimingEntity> timings, boolean value, TextView textView) {
        if (timings.size() > 0 ) {
            textView.setText(context.getString(value ? AppResources.StringRes.hardware_on_timing : AppResources
                    .StringRes.hardware_off_timing));
        } else {
            setSwitchStatusText(value, textView);
        }
    }

    /* 设置开关状态 */
    private void setSwitchStatusText(boolean value, TextView textView) {
        textView.setText(context.getString(value ? AppResources.StringRes.hardware_power_strip_open : AppResources
                .StringRes.hardware_already_off));
    }


    /**
     * Looks up the row's views once at creation so binding does no view lookups; the static
     * getters give the adapter access to the private views.
     */
    public static class SocketViewHolder extends RecyclerView.ViewHolder {
        /**
         * Timer currently driving this row's status text, or null; bindView cancels it before
         * rebinding.
         */
        public CountDownTimer countDownTimer;
        private TextView nameText;
        private TextView statusText;
        private ImageView switchIcon;
        private ImageView moreButton;

        public SocketViewHolder(View view) {
            super(view);
            switchIcon = (ImageView) view.findViewById(AppResources.IdRes.image_socket_switch);
            nameText = (TextView) view.findViewById(AppResources.IdRes.multiple_switch_name_tv);
            statusText = (TextView) view.findViewById(AppResources.IdRes.multiple_switch_status_tv);
            moreButton = (ImageView) view.findViewById(AppResources.IdRes.image_more);
            ImageView refreshImage = (ImageView) view.findViewById(AppResources.IdRes.multiple_switch_refreshing_iv);
        }

        public static TextView getNameText(SocketViewHolder holder) {
            return holder.nameText;
        }

        public static ImageView getSwitchIcon(SocketViewHolder holder) {
            return holder.switchIcon;
        }

        public static TextView getStatusText(SocketViewHolder holder) {
            return holder.statusText;
        }

        public static ImageView getMoreButton(SocketViewHolder holder) {
            return holder.moreButton;
        }
    }


    /**
     * 每个开关的监听事件
     */
    public interface  OnSocketActionListener{
        /**
         * 插座开关的点击事件
         * @param view ImageView 单路开关的指示图标
         * @param position
         * @param param
         */
        void onSwitchClick(View view, int position, Object param);

        /**
         * 插座定时的点击事件
         * @param deviceId
         * @param parameter
         * @param value
         * @param countdown 倒计时毫秒数
         * @param switchName
         * @param position
         */
        void onSwitchTiming(String deviceId, Parameter parameter, String value, String countdown, String switchName,
                            int position);
    }

}
