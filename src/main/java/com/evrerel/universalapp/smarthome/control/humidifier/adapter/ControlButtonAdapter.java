/*
 * Binds a list of SwitchButton2 control buttons to RecyclerView rows, each an icon plus a label,
 * and reports throttled row clicks to an OnItemClickListener2. Each bind picks the icon state and
 * clickability from these inputs in order: whether the device is connected, the adapter-wide
 * disabled flag, and then per button the select mode, isCanUseWhenOff and isSelected values. Icons
 * load through Glide with a 500 ms cross-fade and fall back to a fixed on/off drawable for the
 * same state when loading fails. The context used for loading is captured in onCreateViewHolder.
 */
package com.evrerel.universalapp.smarthome.control.humidifier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evrerel.universalapp.smarthome.control.humidifier.model.ControlButtonStatus;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.jakewharton.rxbinding2.view.RxView;

import control.switchbutton.model.SwitchButton2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ControlButtonAdapter extends RecyclerView.Adapter<ControlButtonAdapter.ControlButtonViewHolder> {

    /**
     * Receives row clicks from the view holders; clicks are dropped while it is null.
     */
    private OnItemClickListener2 listener;
    private ArrayList<SwitchButton2> items;
    /**
     * Read on every bind, so it must be set whenever items is non-null.
     */
    private SmartHomeDevice device;
    /**
     * When true and the device is connected, every row shows the disabled icon with its label at
     * 0.3 alpha and ignores clicks.
     */
    private boolean disabled;
    private Context context;
    /**
     * When true, connected rows stay clickable regardless of isCanUseWhenOff.
     */
    private boolean selectMode;

    
    @Override
    @NonNull
    public ControlButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for the Glide calls in onBindViewHolder, which has no parent view to take a context
        // from.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_list_item_power_other_control_switch_black, null);
        ControlButtonViewHolder viewHolder = new ControlButtonViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ControlButtonViewHolder holder, int position) {
        // Matches getItemCount, which reports zero rows for a null list.
        if (items == null) {
            return;
        }
        for (SwitchButton2 switchButton2 : items) {
            SwitchButton2 t = switchButton2;
        }
        SwitchButton2 button = items.get(position);
        holder.text.setText(button.getLabel());
        // A disconnected device overrides every other flag: the row gets the DISABLE icon, ignores
        // clicks and dims its label.
        if (!device.isConnected()) {
            Glide.with(context).load(button.getStatusIconId(ControlButtonStatus.DISABLE))
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .error(AppResources.DrawableRes.hardware_icon_onoff_dis)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image);
            holder.itemView.setClickable(false);
            holder.itemView.setEnabled(false);
            holder.text.setAlpha(0.3f);
        } else if (!disabled) {
            // Holders are recycled, so each branch sets clickability, enabled state and alpha
            // again instead of relying on an earlier bind.
            if (selectMode) {
                holder.itemView.setClickable(true);
                holder.itemView.setEnabled(true);
                holder.image.setAlpha(1f);
                holder.text.setAlpha(1f);
                // The icon follows isSelected: for example a selected button in select mode loads
                // its SELECTED icon, or hardware_icon_onoff_sel if that load fails.
                if (!button.isSelected()) {
                    Glide.with(context).load(button.getStatusIconId(ControlButtonStatus.NORMAL))
                            .transition(DrawableTransitionOptions.withCrossFade(500))
                            .error(AppResources.DrawableRes.hardware_icon_onoff_nor)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.image);
                } else {
                    Glide.with(context).load(button.getStatusIconId(ControlButtonStatus.SELECTED))
                            .transition(DrawableTransitionOptions.withCrossFade(500))
                            .error(AppResources.DrawableRes.hardware_icon_onoff_sel)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.image);
                }
            } else if (button.isCanUseWhenOff()) {
                // Outside select mode a row stays usable only if the button allows use when off.
                holder.image.setAlpha(1f);
                holder.text.setAlpha(1f);
                holder.itemView.setClickable(true);
                holder.itemView.setEnabled(true);
                if (!button.isSelected()) {
                    Glide.with(context).load(button.getStatusIconId(ControlButtonStatus.NORMAL))
                            .transition(DrawableTransitionOptions.withCrossFade(500))
                            .error(AppResources.DrawableRes.hardware_icon_onoff_nor)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.image);
                } else {
                    Glide.with(context).load(button.getStatusIconId(ControlButtonStatus.SELECTED))
                            .transition(DrawableTransitionOptions.withCrossFade(500))
                            .error(AppResources.DrawableRes.hardware_icon_onoff_sel)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.image);
                }
            } else {
                // Neither select mode nor isCanUseWhenOff applies, so the button shows its DISABLE
                // icon and ignores clicks.
                Glide.with(context).load(button.getStatusIconId(ControlButtonStatus.DISABLE))
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .error(AppResources.DrawableRes.hardware_icon_onoff_dis)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.image);
                holder.itemView.setClickable(false);
                holder.itemView.setEnabled(false);
            }
        } else {
            // The adapter-wide disabled flag is set while the device is connected.
            holder.text.setAlpha(0.3f);
            Glide.with(context).load(button.getStatusIconId(ControlButtonStatus.DISABLE))
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .error(AppResources.DrawableRes.hardware_icon_onoff_dis)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image);
            holder.itemView.setClickable(false);
            holder.itemView.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ControlButtonViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView text;

        public ControlButtonViewHolder(final View itemView) {
            super(itemView);
            // Both views are looked up once here and reused on every bind of this holder.
            image = (ImageView) itemView.findViewById(AppResources.IdRes.item_non_control_function_image);
            text = (TextView) itemView.findViewById(AppResources.IdRes.item_non_control_function_text);

            // Ignore repeated clicks within one second
            RxView.clicks(itemView)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (listener != null) {
                                // Passes the position at click time, which can differ from the
                                // position at bind time after inserts or removals.
                                listener.onItemClick(itemView, getAdapterPosition());
                            }
                        }
                    });
        }
    }

    /**
     * Called with the clicked row view and its adapter position, at most once per second per row.
     */
    public interface OnItemClickListener2 {
        void onItemClick(View v, int pos);
    }
}
