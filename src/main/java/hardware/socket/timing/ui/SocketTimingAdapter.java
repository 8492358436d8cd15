/*
 * Shows a device's timing schedules in a RecyclerView, one row each with a time text, an
 * open/close action label and icon, an enable switch and a divider. setItems copies entries into
 * the adapter's own list, and onBindViewHolder reads each entry's cron schedule through TimeUtil
 * to decide how the row looks. Row taps, long presses and switch-ons of expired year schedules are
 * handed to the ItemClickListener. Toggling any other schedule changes its status locally and
 * sends it to the server through TimingManager.updateTiming, bound to the host view's lifecycle.
 */
package hardware.socket.timing.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.LifecycleTransformer;
import app.smarthome.control3.TimingManager;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.util.SmartHomeUtil;
import app.smarthome.util.TimeUtil;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.ItemClickListener;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class SocketTimingAdapter extends RecyclerView.Adapter<SocketTimingAdapter.TimingViewHolder> {

    private Activity activity;
    /**
     * Owned list whose contents setItems replaces, so later changes to the caller's list do not
     * reach the adapter.
     */
    private List<SmTimingEntity> items = new ArrayList<>();
    private ItemClickListener listener;
    private BaseView host;
    private TimingManager presenter;

    /**
     * Name of the schedule parameter whose value "1" marks an open action; any other value marks a
     * close action.
     */
    private String paramName;


    /**
     * Each adapter builds its own TimingManager, which the switch listeners use for status
     * updates.
     */
    public SocketTimingAdapter(Activity activity, BaseView host, int deviceId, String paramName) {

        this.activity = activity;
        this.host = host;
        presenter = new TimingManager();
        SmartHomeDeviceManager.getInstance().getDeviceModel(deviceId);
        this.paramName = paramName;

    }

    @Override
    public TimingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        TagLogger.getLogger("SocketTimingAdapter").debug("onCreateViewHolder: " + viewType);

        View view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.hardware_socket_timeing_item_adapter, parent, false);
        return new TimingViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final TimingViewHolder holder, int position) {

        TagLogger.getLogger("SocketTimingAdapter").debug("onBindViewHolder: " + position);

        final SmTimingEntity timing = items.get(position);
        // Both flags true means a year-specific schedule whose time has passed; such rows are
        // always shown switched off.
        final boolean hasYearField = TimeUtil.hasYearField(timing.getSchedule());
        final boolean cronExpired = TimeUtil.isCronExpired(timing.getSchedule());

        // The listener is replaced before setChecked below, so a recycled holder never runs the
        // previous row's listener, and the setChecked call can reach this new listener.
        holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (hasYearField && cronExpired) {//未生效的年定时任务
                    // Only switching on is forwarded, with the row position and entry; switching
                    // off an expired year schedule does nothing here.
                    if (b) {
                        if (listener != null) {
                            listener.onItemClick(compoundButton, position, timing);
                        }
                    }
                } else {//非年定时任务
                    int timingStatus = timing.getStatus();
                    // Status 1 means enabled and 2 disabled, matching the bind step where only
                    // status 1 shows as checked.
                    int status_web = b ? 1 : 2;
                    // Returns when the switch already matches the stored status, as after the
                    // setChecked call during binding, so rebinding sends no request.
                    if (timingStatus == status_web) return;
                    // The entry is updated before the request completes, so a later rebind shows
                    // the new state without waiting for the server.
                    timing.setStatus(b ? 1 : 2);
                    // The tag's retry text is the entry's attrs path, e.g. ".../timeTask/42/attrs"
                    // for id 42.
                    ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/timeTask/" + timing.getId() + "/attrs").build();
                    JSONObject json = new JSONObject();
                    json.put("status", status_web);
                    // The request body is {"status":1} or {"status":2}; onSuccess is empty because
                    // the local status was already set.
                    presenter.updateTiming(timing.getId(), json)
                            .compose(new LifecycleTransformer.Builder().setView(host).build())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                                @Override
                                public void onSuccess(SmBaseEntity data, String message) {
                                }
                            });

                }
            }
        });

        /***************************setChecked*******************************/

        if (hasYearField && cronExpired) {
            holder.switchButton.setChecked(false);
        } else {
            holder.switchButton.setChecked(timing.getStatus() == 1 ? true : false);
        }

        // the last parameter named paramName decides the state
        String state = "on";
        if (timing.getParamters() != null) {
            for (Parameter item : timing.getParamters()) {
                if (paramName.equals(item.getName())) {
                    // Any value other than "1", including null, gives "off"; with a null list or
                    // no matching name the state stays "on". For example, values "1" then "0"
                    // under paramName give "off".
                    if (!"1".equals(item.getValue())) {
                        state = "off";
                    } else {
                        state = "on";
                    }
                }
            }
        }


        holder.timeTv.setText(TimeUtil.describeCronTime(timing.getSchedule()));

        if ("on".equals(state)) {
            holder.statusTv.setText(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_socket_timing_open) + " " + TimeUtil.describeCron(timing.getSchedule()));
            holder.statusImage.setImageResource(AppResources.DrawableRes.hardware_bg_socket_timing_is_it_open);
        } else if ("off".equals(state)) {
            holder.statusTv.setText(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_socket_timing_close) + " " + TimeUtil.describeCron(timing.getSchedule()));
            holder.statusImage.setImageResource(AppResources.DrawableRes.hardware_bg_socket_timing_is_it_close);
        }
        // Always equals state here, and is passed to the row click as its tag.
        String clickState = state.equals("on") ? "on" : "off";
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onItemClickWithTag(view, position, timing, clickState);
                }

            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (listener != null) {
                    // The listener gets the position captured at bind time.
                    listener.onItemLongClick(view, position, timing);
                }

                // Returning true consumes the long press.
                return true;
            }
        });

        // Only the last row hides its divider; with one item, position 0 equals 0 and the divider
        // is hidden.
        int p = items.size() - 1;

        if (position == p) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        int size = items == null ? 0 : items.size();

        return size;
    }


    /**
     * Looks up the row's child views once by id so binding can reuse them.
     */
    public class TimingViewHolder extends RecyclerView.ViewHolder {

        private TextView timeTv;
        private TextView statusTv;
        private SwitchButton switchButton;
        private ImageView statusImage;
        private View divider;

        public TimingViewHolder(View itemView) {
            super(itemView);
            timeTv = (TextView) itemView.findViewById(AppResources.IdRes.socket_timing_adapter_time_tv);
            statusTv = (TextView) itemView.findViewById(AppResources.IdRes.socket_timing_adapter_status_tv);
            switchButton = (SwitchButton) itemView.findViewById(AppResources.IdRes.socket_timing_adapter_sb);
            statusImage = (ImageView) itemView.findViewById(AppResources.IdRes.socket_timing_adapter_im_is_open);
            divider = itemView.findViewById(AppResources.IdRes.socket_timing_view_line);
        }

    }


    /**
     * Clears and refills the internal list; a null argument makes ArrayList.addAll throw a
     * NullPointerException.
     */
    public void setItems(List<SmTimingEntity> items) {

        this.items.clear();
        this.items.addAll(items);

        TagLogger.getLogger("SocketTimingAdapter").debug("setDatas: " + this.items.size());
    }
}
