/*
 * Feeds a RecyclerView with a health device's history: rows hold either a Long timestamp for date
 * headers or a DeviceHistoryInfo record, plus a gateway row and an empty placeholder. setItems
 * orders the supplied wrappers, with gateway and empty rows first and then the newest timestamp
 * first, and copies them into the adapter's list, adding an empty row when nothing is left. Each
 * wrapper's item type becomes the view type, which picks the layout and holder in
 * onCreateViewHolder and the binding branch in onBindViewHolder. Reading values are looked up in
 * each record's parameter map under keys that DeviceHistoryHelper derives from the ControlModel.
 * Taps go to an optional OnHistoryClickListener: the gateway row reports the device type, and
 * body-fat rows with usable weight and impedance report their raw readings.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.adapter;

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
import app.smarthome.util.TimeUtil;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.control.healthdevice.model.DeviceHistoryListItemWrapper;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.ControlModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PublicHealthDeviceHistoryInfoAdapter2 extends RecyclerView.Adapter {
    /**
     * View-type codes that are also sort keys, because setItems subtracts them. Gateway (0) and
     * empty (1) rows sort ahead of timestamped rows. A header (2) is the lowest of the timestamped
     * types, so it precedes any reading with the same timestamp.
     */
    private static final int ITEM_GATEWAY_INFO = 0;
    private static final int ITEM_HEADER_INFO = 2;
    private static final int ITEM_WEIGHT_INFO = 3;
    private static final int ITEM_WEIGHT_BODYFAT_US_INFO = 6;
    private static final int ITEM_BloodPressure_INFO = 4;
    private static final int ITEM_BloodGlucose_INFO = 7;
    private static final int ITEM_O2_INFO = 5;
    private static final int EMPTY_INFO = 1;
    private Context context;

    private String deviceType;

    /**
     * Rows in display order. getItemViewType and onBindViewHolder index straight into this list by
     * adapter position.
     */
    private List<DeviceHistoryListItemWrapper> items = new ArrayList<>();

    private ControlModel controlModel;

    public PublicHealthDeviceHistoryInfoAdapter2(Context mContext, String deviceType, ControlModel controlModel) {
        this.context = mContext;
        this.deviceType = deviceType;
        this.controlModel = controlModel;
        // controlModel must be non-null because it is dereferenced here, and every
        // DeviceHistoryHelper key lookup later receives it.
        controlModel.getHealthDeviceControlParameter();
    }

    /**
     * Formats with at most one decimal and no trailing zero: 70.0 gives "70", and 72.36 gives
     * "72.4".
     */
    public String formatValue(double score) {
        DecimalFormat df = new DecimalFormat("0.#");
        return df.format(score);
    }

    /**
     * Holds no views of its own; bindGatewayClick makes the whole row clickable.
     */
    public class GatewayViewHolder extends RecyclerView.ViewHolder {
        public GatewayViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(AppResources.IdRes.tv_history_time);
        }
    }

    public class BloodPressureViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView pressureView;
        public TextView heartRateView;
        public TextView scoreView;

        public BloodPressureViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(AppResources.IdRes.sm_histoty_time);
            pressureView = (TextView) itemView.findViewById(AppResources.IdRes.sm_xueya_number);
            heartRateView = (TextView) itemView.findViewById(AppResources.IdRes.sm_heart_number);
            scoreView = (TextView) itemView.findViewById(AppResources.IdRes.sm_number_score);
        }
    }

    public class O2ViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView oxygenView;
        public TextView heartRateView;
        public TextView scoreView;

        public O2ViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(AppResources.IdRes.sm_histoty_time);
            oxygenView = (TextView) itemView.findViewById(AppResources.IdRes.sm_xueyang_number);
            heartRateView = (TextView) itemView.findViewById(AppResources.IdRes.sm_heart_number);
            scoreView = (TextView) itemView.findViewById(AppResources.IdRes.sm_number_score);
        }
    }

    public class WeightViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView weightView;

        public WeightViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(AppResources.IdRes.sm_histoty_time);
            weightView = (TextView) itemView.findViewById(AppResources.IdRes.sm_weight_number);
        }
    }

    public class WeightBodyFatViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView weightView;
        /**
         * Shown only when the row's weight and impedance both parse above zero, which is also when
         * the row gets a click handler.
         */
        public ImageView arrowView;

        public WeightBodyFatViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(AppResources.IdRes.sm_histoty_time);
            weightView = (TextView) itemView.findViewById(AppResources.IdRes.sm_weight_number);
            arrowView = (ImageView) itemView.findViewById(AppResources.IdRes.sm_right_arrow_iv);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class BloodGlucoseViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView glucoseView;

        public BloodGlucoseViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(AppResources.IdRes.text_history_time);
            glucoseView = (TextView) itemView.findViewById(AppResources.IdRes.text_blood_glucose);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TagLogger.getLogger("SmartHomeDeviceHomeAdap").debug("onCreateViewHolder: ---- > " + viewType);
        TagLogger.getLogger("healthDevice").debug("onCreateViewHolder：ARG_DEVICE_TYPE:" + deviceType);
        RecyclerView.ViewHolder holder = null;
        // Each known view type gets its own layout and holder. EMPTY_INFO and any unlisted code
        // fall through to the empty layout, so a holder is always returned.
        if (viewType == ITEM_GATEWAY_INFO) {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_gateway_make_device_online, parent, false);
            holder = new GatewayViewHolder(view);
        } else if (viewType == ITEM_HEADER_INFO) {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_public_health_device_header_item, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == ITEM_WEIGHT_INFO) {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_public_health_device_weight_item, parent, false);
            holder = new WeightViewHolder(view);
        } else if (viewType == ITEM_WEIGHT_BODYFAT_US_INFO) {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_public_health_device_weight_bodyfat_item, parent, false);
            holder = new WeightBodyFatViewHolder(view);
        } else if (viewType == ITEM_BloodPressure_INFO) {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_public_health_device_bloodpressure_item, parent, false);
            holder = new BloodPressureViewHolder(view);
        } else if (viewType == ITEM_O2_INFO) {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_public_health_device_o2_item, parent, false);
            holder = new O2ViewHolder(view);
        }else if (ITEM_BloodGlucose_INFO == viewType) {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_public_health_device_blood_glucose_item, parent, false);
            holder = new BloodGlucoseViewHolder(view);
        } else {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_public_health_empty_view_item, parent, false);
            holder = new EmptyViewHolder(view);
        }
        return holder;
    }

    /**
     * onHeaderClick is fired by the gateway row, not by date headers. onItemClick is fired by
     * body-fat rows with usable readings.
     */
    public static interface OnHistoryClickListener {
        public void onHeaderClick(String deviceType);

        public void onItemClick(String deviceType, String weight, String impedance, String timestamp);
    }

    /**
     * May stay null. Click handlers read it at tap time, so a listener set after binding still
     * receives events.
     */
    private OnHistoryClickListener listener;

    public void setListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    public synchronized void setItems(List<DeviceHistoryListItemWrapper> list) {
        // Only the field's own list is reset here, created if null and then cleared. The incoming
        // list is then sorted in place, so the caller's list is reordered too.
        this.items = items == null ? new ArrayList<DeviceHistoryListItemWrapper>() : items;
        items.clear();

        if (list != null && list.size() > 0) {
            // Whenever a gateway or empty row is involved, plain type order decides. For example,
            // gateway (0) against a header (2) gives -2, so the gateway row comes first.
            Collections.sort(list, new Comparator<DeviceHistoryListItemWrapper>() {
                @Override
                public int compare(DeviceHistoryListItemWrapper lhs, DeviceHistoryListItemWrapper rhs) {
                    int lhsItemType = lhs.getItemType();
                    int rhsItemType = rhs.getItemType();
                    if (lhsItemType == ITEM_GATEWAY_INFO || lhsItemType == EMPTY_INFO
                            || rhsItemType == ITEM_GATEWAY_INFO || rhsItemType == EMPTY_INFO) {
                        return lhsItemType - rhsItemType;
                    } else {

                        // A header carries its time as a Long and a reading as DeviceHistoryInfo.
                        // Anything else counts as time 0 and so sorts below every positive
                        // timestamp.
                        long lhsTimeStamp = (lhs.getObject() instanceof Long) ? (long) lhs.getObject() :
                                (lhs.getObject() instanceof DeviceHistoryInfo) ? ((DeviceHistoryInfo) lhs.getObject()).getTimeStampMs() : 0;

                        long rhsTimeStamp = (rhs.getObject() instanceof Long) ? (Long) rhs.getObject() :
                                (rhs.getObject() instanceof DeviceHistoryInfo) ? ((DeviceHistoryInfo) rhs.getObject()).getTimeStampMs() : 0;

                        // newest entries first
                        if (lhsTimeStamp < rhsTimeStamp) return 1;
                        if (lhsTimeStamp > rhsTimeStamp) return -1;

                        // Equal times fall back to type order. A header at 1000 (type 2) against a
                        // weight row at 1000 (type 3) gives -1, so the header stays above its
                        // readings.
                        return lhsItemType - rhsItemType;
                    }
                }
            });
            items.addAll(list);
        }

        // A null or empty input leaves one placeholder row whose object is the empty string. After
        // setItems the count is therefore at least one, and the empty layout is shown.
        if (items.size() == 0) {
            items.add(new DeviceHistoryListItemWrapper("", EMPTY_INFO));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 while the list is null or empty, as it is before the first setItems call;
        // otherwise returns its size.
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            return items == null ? 0 : items.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The logged type comes from the base class, not from the wrapper. The returned value is
        // the wrapper's own item type, which onCreateViewHolder maps to a layout.
        TagLogger.getLogger("SmartHomeDeviceHomeAdap").debug("getItemViewType: " + position + ",type:" + super.getItemViewType(position));
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            // Header rows must hold a Long, or this cast fails.
            long timestamp = (Long) items.get(position).getObject();
            final String historyDateStr = TimeUtil.formatHistoryDate(timestamp);
            ((HeaderViewHolder) holder).timeView.setText(historyDateStr);
        } else if (holder instanceof WeightViewHolder) {
            final DeviceHistoryInfo info = (DeviceHistoryInfo) items.get(position).getObject();
            ((WeightViewHolder) holder).timeView.setText(info.getFormatTimeWithhm());

            try{
                // If the key is missing, parseDouble receives null and throws; non-numeric text
                // also throws. Either way the catch shows the raw string without formatting.
                double weight = Double.parseDouble(info.getInfoParams().get(DeviceHistoryHelper.getWeightKey(controlModel)));
                ((WeightViewHolder) holder).weightView.setText(formatValue(weight));
            }catch(Exception e){
                ((WeightViewHolder) holder).weightView.setText(info.getInfoParams().get(DeviceHistoryHelper.getWeightKey(controlModel)));
            }
        } else if (holder instanceof WeightBodyFatViewHolder) {
            // Holders are recycled, so a listener left by an earlier binding is cleared first. The
            // early return below then leaves rows without usable readings unclickable.
            holder.itemView.setOnClickListener(null);
            final DeviceHistoryInfo info = (DeviceHistoryInfo) items.get(position).getObject();
            ((WeightBodyFatViewHolder) holder).timeView.setText(info.getFormatTimeWithhm());
            ((WeightBodyFatViewHolder) holder).weightView.setText(info.getInfoParams().get(DeviceHistoryHelper.getWeightKey(controlModel)));

            // The weight text above is shown as stored, unlike the plain weight row, which passes
            // it through formatValue.
            String weightStr = info.getInfoParams().get(DeviceHistoryHelper.getWeightKey(controlModel));
            String impedanceStr = info.getInfoParams().get(DeviceHistoryHelper.getImpedanceKey(controlModel));
            double weight = 0;
            double impedance = 0;
            // Both parses share one try, so a bad weight string also skips the impedance parse and
            // leaves impedance at 0.
            try {
                if (!TextUtils.isEmpty(weightStr)) {
                    weight = Double.parseDouble(weightStr);
                }

                if (!TextUtils.isEmpty(impedanceStr)) {
                    impedance = Double.parseDouble(impedanceStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Weight "65.2" with impedance "" keeps impedance at 0, so the arrow is hidden and no
            // click is set. "65.2" with "480" shows the arrow and attaches the click.
            if (weight <= 0 || impedance <= 0) {
                ((WeightBodyFatViewHolder) holder).arrowView.setVisibility(View.GONE);
                return;
            }else{
                ((WeightBodyFatViewHolder) holder).arrowView.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The listener gets the map strings as stored, not the parsed doubles. It
                        // also gets getFormatTime rather than the hours-and-minutes text shown on
                        // the row.
                        listener.onItemClick(deviceType,
                                info.getInfoParams().get(DeviceHistoryHelper.getWeightKey(controlModel)),
                                info.getInfoParams().get(DeviceHistoryHelper.getImpedanceKey(controlModel)),
                                info.getFormatTime());
                    }
                }
            });
        } else if (holder instanceof BloodPressureViewHolder) {
            final DeviceHistoryInfo info = (DeviceHistoryInfo) items.get(position).getObject();
            // Both pressure strings are shown joined as high/low, so "120" and "80" give "120/80".
            String bloodPressureHigh = info.getInfoParams().get(DeviceHistoryHelper.getBloodPressureHighKey(controlModel));
            String bloodPressureLow = info.getInfoParams().get(DeviceHistoryHelper.getBloodPressureLowKey(controlModel));

            ((BloodPressureViewHolder) holder).timeView.setText(info.getFormatTimeWithhm());
            ((BloodPressureViewHolder) holder).pressureView.setText(bloodPressureHigh + "/" + bloodPressureLow);
            ((BloodPressureViewHolder) holder).heartRateView.setText(info.getInfoParams().get(DeviceHistoryHelper.getHeartRateKey(controlModel)));

            // The score view's content is left to DeviceHistoryHelper, which receives the same
            // unparsed strings as the row text.
            DeviceHistoryHelper.setBloodPressureView(context, ((BloodPressureViewHolder) holder).scoreView, bloodPressureHigh, bloodPressureLow);
        }else if (holder instanceof O2ViewHolder) {
            final DeviceHistoryInfo info = (DeviceHistoryInfo) items.get(position).getObject();
            // The oxygen string is both the displayed value and the input DeviceHistoryHelper uses
            // for the score view.
            String oxygen = info.getInfoParams().get(DeviceHistoryHelper.getBloodOxygenKey(controlModel));

            ((O2ViewHolder) holder).timeView.setText(info.getFormatTimeWithhm());
            ((O2ViewHolder) holder).heartRateView.setText(info.getInfoParams().get(DeviceHistoryHelper.getHeartRateKey(controlModel)));
            ((O2ViewHolder) holder).oxygenView.setText(oxygen);
            DeviceHistoryHelper.setO2ScoreView(context, ((O2ViewHolder) holder).scoreView, oxygen);
        } else if (holder instanceof BloodGlucoseViewHolder) {
            // Glucose rows show only the time and the reading text, with no score view.
            final DeviceHistoryInfo info = (DeviceHistoryInfo) items.get(position).getObject();
            ((BloodGlucoseViewHolder) holder).timeView.setText(info.getFormatTimeWithhm());
            ((BloodGlucoseViewHolder) holder).glucoseView.setText(info.getInfoParams().get(DeviceHistoryHelper.getBloodGlucoseKey(controlModel)));
        }else if (holder instanceof GatewayViewHolder) {
            // The click handler is set again on every bind of a gateway row.
            bindGatewayClick((GatewayViewHolder) holder, position);
        } else if (holder instanceof  EmptyViewHolder) {
            // the empty view has nothing to bind
        }
    }


    /**
     * Replaces any earlier click listener on the recycled view. The tap reports only the adapter's
     * device type, not the position.
     */
    private void bindGatewayClick(GatewayViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onHeaderClick(deviceType);
                }
            }
        });
    }
}
