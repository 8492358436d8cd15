/*
 * Binds a list of SubInformation entries into RecyclerView cards of two kinds. Type 2 entries
 * become service cards with an icon, a name and a tip; a tap reports "H5" or "phone". All other
 * entries become gauge cards, whose progress, percentage and low-level warning come from the
 * Parameter whose name equals the entry's history key. The entries are copied once at
 * construction, while parameters, work state and listener are set afterwards. Only setParameters
 * triggers a redraw. Gauge cards also show whether the device is connected, and show work state
 * "0" by greying out their refresh button. Every click goes to OnItemClickListener2 with an action
 * name, the bound position and the entry.
 */
package com.evrerel.universalapp.smarthome.control.waterpurifier.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.common.smarthome.util.ListUtils;

import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.SubInformation;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class WaterPurifierControlAdapter extends RecyclerView.Adapter {

    /**
     * A private copy of the constructor list, so later changes to the caller's list do not reach
     * the adapter; a null list leaves it empty.
     */
    private List<SubInformation> subInformations = new ArrayList<>();
    private Context context;
    private OnItemClickListener2 listener;
    /**
     * Read only while binding gauge cards, so a new value shows up on the next redraw, not when
     * setWorkState is called.
     */
    private String workState;
    private SmartHomeDevice device;

    /**
     * The latest device readings; gauge cards search it by name on every bind, and null leaves the
     * gauges untouched.
     */
    private List<Parameter> parameters;

    public WaterPurifierControlAdapter(List<SubInformation> list, Context context, SmartHomeDevice device) {

        if (list != null) {
            subInformations.addAll(list);
        }
        this.context = context;
        this.device = device;
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    /**
     * Redraws every card, but only when ListUtils.isSameList reports a difference from the stored
     * list; an equal list is ignored and causes no redraw.
     */
    public void setParameters(List<Parameter> parameters) {
        if (!ListUtils.isSameList(this.parameters,parameters)){
            this.parameters = parameters;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return subInformations != null ? subInformations.size() : 0;
    }

    /**
     * Type 2 wins over the numeric type: a normal item is type 2 even if its sub-information type
     * is 3. Types 1 and 3 share the same gauge layout in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // 2: service info card, 3 and 1: consumable gauge card
        if (subInformations != null) {
            if (subInformations.get(position).isNormalItem()) {
                return 2;
            } else if (subInformations.get(position).getSubInformationType() == 3) {
                return 3;
            }
            return 1;
        }
        return super.getItemViewType(position);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (2 == getItemViewType(position)) {
            InfoViewHolder viewHolder = (InfoViewHolder) holder;
            final SubInformation subInformation = subInformations.get(position);
            final String subInfoH5 = subInformation.getSubInfoH5();
            final String subInfoPhone = subInformation.getSubInfoPhone();
            final String iconUrl = subInformation.getIconUrl();
            String displayName = subInformation.getDisplayName();
            String subInfoDisplayNameTip = subInformation.getSubInfoDisplayNameTip();

            InfoViewHolder.getNameView(viewHolder).setText(displayName);
            InfoViewHolder.getActionView(viewHolder).setText(subInfoDisplayNameTip);

            // With an empty URL no load is started; otherwise the placeholder shows while loading
            // and the same drawable is used when the load fails.
            if (!TextUtils.isEmpty(iconUrl)) {
                Glide.with(context).load(iconUrl)
                        .placeholder(AppResources.DrawableRes.hardware_icon_fuwu)
                        .error(AppResources.DrawableRes.hardware_icon_fuwu)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(InfoViewHolder.getIconView(viewHolder));
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The H5 link takes precedence over the phone number, and a card that has
                    // neither does nothing when tapped.
                    if (listener != null) {
                        if (!TextUtils.isEmpty(subInfoH5)) {
                            listener.onItemClick("H5", position, subInformation);
                        } else if (!TextUtils.isEmpty(subInfoPhone)) {
                            listener.onItemClick("phone", position, subInformation);
                        }
                    }
                }
            });
            viewHolder.itemView.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg2);
        } else {
            PurifierViewHolder viewHolder = (PurifierViewHolder) holder;
            final SubInformation subInformation = subInformations.get(position);
            String subInfoHistoryKey = subInformation.getSubInfoHistoryKey();
            String displayName = subInformation.getDisplayName();
            String subInfoControlKey = subInformation.getSubInfoControlKey();
            String subInfoControlValue = subInformation.getSubInfoControlValue();

            try {
                if (parameters != null) {
                    int size = parameters.size();
                    if (size > 0) {
                        // Every parameter is checked, so with duplicate names the last numeric
                        // match decides what the gauge shows.
                        for (Parameter parameter : parameters) {
                            String key = parameter.getName();
                            String value = parameter.getValue();

                            if (!TextUtils.isEmpty(subInfoHistoryKey) && subInfoHistoryKey.equals(key) && !TextUtils.isEmpty(value)) {
                                // A value that is not a number throws
                                // NumberFormatException. The catch below then stops the loop,
                                // skipping any later parameters, but the rest of the card is still
                                // bound.
                                double usedValue = Double.parseDouble(value);

                                // The bar takes the truncated value while the text keeps the raw
                                // string, so "45.7" gives progress 45 and the text "45.7%".
                                PurifierViewHolder.getProgressBar(viewHolder).setProgress((int) usedValue);
                                PurifierViewHolder.getUsageView(viewHolder).setText(value + "%");

                                // Below 6 the warning shows with the low drawable, 6 to 60
                                // inclusive uses the middle drawable, and above 60 the high one;
                                // for example 5.9 warns, 60 is middle and 60.5 is high.
                                if (usedValue >= 6) {
                                    PurifierViewHolder.getWarnView(viewHolder).setVisibility(View.GONE);

                                    if (usedValue <= 60) {
                                        PurifierViewHolder.getProgressBar(viewHolder).setProgressDrawable(context.getResources().getDrawable(AppResources.DrawableRes.hardware_water_purfier_middle_bg));
                                    } else {
                                        PurifierViewHolder.getProgressBar(viewHolder).setProgressDrawable(context.getResources().getDrawable(AppResources.DrawableRes.hardware_water_purfier_high_bg));
                                    }
                                } else {
                                    PurifierViewHolder.getWarnView(viewHolder).setVisibility(View.VISIBLE);
                                    PurifierViewHolder.getProgressBar(viewHolder).setProgressDrawable(context.getResources().getDrawable(AppResources.DrawableRes.hardware_water_purfier_low_bg));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty display name leaves the name view's current text in place.
            if (!TextUtils.isEmpty(displayName)) {
                PurifierViewHolder.getNameView(viewHolder).setText(displayName);
            }
            // INVISIBLE rather than GONE keeps the refresh icon's space in the layout, so the card
            // layout does not shift.
            if (subInformation.getSubInfoRefreshNotShow()) {
                PurifierViewHolder.getRefreshView(viewHolder).setVisibility(View.INVISIBLE);
            } else {
                PurifierViewHolder.getRefreshView(viewHolder).setVisibility(View.VISIBLE);
            }
            PurifierViewHolder.getRefreshView(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick("refresh", position, subInformation);
                    }
                }
            });

            // A null device counts as connected. When offline, the whole card is dimmed to 0.4 and
            // refresh is disabled whatever the work state.
            if (device!=null && !device.isConnected()){
                viewHolder.itemView.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg_offline);
                viewHolder.itemView.setAlpha(.4f);

                PurifierViewHolder.getRefreshView(viewHolder).setEnabled(false);
            }else {
                viewHolder.itemView.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg2);
                viewHolder.itemView.setAlpha(1.0f);

                // Only the exact work state "0" greys out and disables refresh; null, empty or any
                // other value enables it at full opacity.
                if (!TextUtils.isEmpty(workState) && "0".equals(workState)) {
                    PurifierViewHolder.getRefreshView(viewHolder).setEnabled(false);
                    PurifierViewHolder.getRefreshView(viewHolder).setAlpha(0.4f);
                } else {
                    PurifierViewHolder.getRefreshView(viewHolder).setEnabled(true);
                    PurifierViewHolder.getRefreshView(viewHolder).setAlpha(1.0f);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent so layout params apply, but not attached, because RecyclerView
        // attaches the view itself.
        if (viewType == 2) {
            return new InfoViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_water_purifier_adapter_info_item, parent, false));
        }
        return new PurifierViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_water_purifier_adapter_item, parent, false));
    }

    /**
     * Looks up the gauge card's views once, so binding does not repeat findViewById; the static
     * getters expose them to the adapter.
     */
    public class PurifierViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView usageView;
        private TextView warnView;
        private TextView nameView;
        private ImageView refreshView;

        public PurifierViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.tv_purifier_name);
            usageView = (TextView) itemView.findViewById(AppResources.IdRes.tv_purifier_use);
            refreshView = (ImageView) itemView.findViewById(AppResources.IdRes.iv_refresh);
            progressBar = (ProgressBar) itemView.findViewById(AppResources.IdRes.progress_use);
            warnView = (TextView) itemView.findViewById(AppResources.IdRes.tv_purifier_warn_tip);
        }

        public static ProgressBar getProgressBar(PurifierViewHolder viewHolder) {
            return viewHolder.progressBar;
        }

        public static TextView getUsageView(PurifierViewHolder viewHolder) {
            return viewHolder.usageView;
        }

        public static TextView getWarnView(PurifierViewHolder viewHolder) {
            return viewHolder.warnView;
        }

        public static TextView getNameView(PurifierViewHolder viewHolder) {
            return viewHolder.nameView;
        }

        public static ImageView getRefreshView(PurifierViewHolder viewHolder) {
            return viewHolder.refreshView;
        }
    }

    /**
     * Holds the icon, name and tip views of a service card, looked up once when the holder is
     * created.
     */
    public class InfoViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView actionView;

        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(AppResources.IdRes.iv_icon);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.tv_service_name);
            actionView = (TextView) itemView.findViewById(AppResources.IdRes.tv_service_action);
        }

        public static TextView getNameView(InfoViewHolder viewHolder) {
            return viewHolder.nameView;
        }

        public static TextView getActionView(InfoViewHolder viewHolder) {
            return viewHolder.actionView;
        }

        public static ImageView getIconView(InfoViewHolder viewHolder) {
            return viewHolder.iconView;
        }
    }

    /**
     * actionName is "H5" or "phone" for service cards and "refresh" for a gauge card's refresh
     * icon.
     */
    public interface OnItemClickListener2 {
        void onItemClick(String actionName, int position, SubInformation information);
    }
}
