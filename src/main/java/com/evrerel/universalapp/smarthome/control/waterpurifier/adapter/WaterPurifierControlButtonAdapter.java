/*
 * Binds SwitchButton2 items into control cells and sends throttled taps to OnButtonClickListener
 * with the view, the adapter position at tap time and the item. Each cell's icon, label and
 * enabled state depend on whether the device is connected and on the stored work state. The
 * context is captured in onCreateViewHolder and used by later binds. A work state passed to
 * setWorkState takes effect on the next bind, because this class never redraws by itself. For
 * switch buttons, binding also writes into the item the request value that a tap should send.
 */
package com.evrerel.universalapp.smarthome.control.waterpurifier.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evrerel.universalapp.smarthome.control.humidifier.model.ControlButtonStatus;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.jakewharton.rxbinding2.view.RxView;

import control.switchbutton.model.SwitchButton2;

import support.annotation.NonNull;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class WaterPurifierControlButtonAdapter extends RecyclerView.Adapter<WaterPurifierControlButtonAdapter.ButtonViewHolder> {

    public interface OnButtonClickListener {
        void onButtonClick(View view, int position, SwitchButton2 button);
    }
    private ArrayList<SwitchButton2> items;
    private OnButtonClickListener listener;
    private Context context;
    private String workState;
    private SmartHomeDevice device;

    public WaterPurifierControlButtonAdapter(ArrayList<SwitchButton2> list, SmartHomeDevice device) {
        // The list is held by reference, not copied, so any change to it must be followed by a
        // notify call to keep the rows in step.
        items = list;
        this.device = device;
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonViewHolder holder, int position) {
        SwitchButton2 switchButton = items.get(position);
        ButtonViewHolder.getNameView(holder).setText(switchButton.getLabel());

        // The device is dereferenced here, so it must be non-null. Offline cells show the disabled
        // icon at 0.8 opacity and are neither clickable nor enabled.
        if (!device.isConnected()){
            Glide.with(context)
                    .load(switchButton.getStatusText(ControlButtonStatus.DISABLE))
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .error(AppResources.DrawableRes.hardware_icon_onoff_dis)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ButtonViewHolder.getIconView(holder));

            holder.itemView.setClickable(false);
            holder.itemView.setEnabled(false);
            holder.itemView.setAlpha(0.8f);
        }else {
            Glide.with(context)
                    .load(switchButton.getStatusText(ControlButtonStatus.NORMAL))
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .error(AppResources.DrawableRes.hardware_icon_onoff_sel)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ButtonViewHolder.getIconView(holder));

            holder.itemView.setClickable(true);
            holder.itemView.setEnabled(true);
            holder.itemView.setAlpha(1.0f);

            // Resets the label's opacity, which a recycled cell may have lowered in the
            // work-state-off branch below.
            ButtonViewHolder.getNameView(holder).setAlpha(1.0f);

            // The request value flips the current state: "1" gives "0", any other non-empty state
            // gives "1", and a null or empty state leaves the stored value unchanged.
            if ("SWITCH_TYPE_CONTROL".equals(switchButton.getButtonType())) {
                // The switch sends the opposite of the current work state
                if (!TextUtils.isEmpty(workState)) {
                    if ("1".equals(workState)) {
                        switchButton.setRequestValue("0");
                    } else {
                        switchButton.setRequestValue("1");
                    }
                }

                // With state "0" the normal icon from above stays and the label reads 打开.
                // Otherwise the selected icon replaces it and the label reads 关闭.
                if (!TextUtils.isEmpty(workState) && "0".equals(workState)) {
                    ButtonViewHolder.getNameView(holder).setText("打开");
                } else {
                    Glide.with(context)
                            .load(switchButton.getStatusIconId(ControlButtonStatus.SELECTED))
                            .transition(DrawableTransitionOptions.withCrossFade(500))
                            .error(AppResources.DrawableRes.hardware_icon_onoff_sel)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ButtonViewHolder.getIconView(holder));
                    ButtonViewHolder.getNameView(holder).setText("关闭");
                }
            }

            // Buttons not usable when off are disabled with the icon and label at 0.4 while the
            // state is "0". In the other branch only the icon opacity needs resetting, because the
            // label was reset earlier.
            if (!switchButton.isCanUseWhenOff()) {
                if (!TextUtils.isEmpty(workState) && "0".equals(workState)) {
                    holder.itemView.setEnabled(false);
                    ButtonViewHolder.getIconView(holder).setAlpha(0.4f);
                    ButtonViewHolder.getNameView(holder).setAlpha(0.4f);
                } else {
                    holder.itemView.setEnabled(true);
                    ButtonViewHolder.getIconView(holder).setAlpha(1.0f);
                }
            }
        }
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    @NonNull
    @Override
    public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored for onBindViewHolder's Glide calls and inflation, so a cell must be created
        // before any bind uses the context.
        context = parent.getContext();
        // Inflated with a null parent, so the layout root's own layout params are not applied to
        // the cell.
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_list_item_water_purifier_control_switch, null);
        return new ButtonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(AppResources.IdRes.item_non_control_function_image);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.item_non_control_function_text);

            // Ignore repeated taps within one second
            RxView.clicks(itemView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (listener != null) {
                                listener.onButtonClick(itemView, getAdapterPosition(), items.get(getAdapterPosition()));
                            }
                        }
                    });
        }

        /**
         * Static getters give the adapter access to the views found in the constructor.
         */
        public static TextView getNameView(ButtonViewHolder viewHolder) {
            return viewHolder.nameView;
        }

        public static ImageView getIconView(ButtonViewHolder viewHolder) {
            return viewHolder.iconView;
        }
    }
}
