/*
 * Renders a list of switch buttons for one cached smart-home device, each row described by a
 * string-keyed map holding its checked flag, switch type, label, optional text colour and three
 * image names. Binding turns the image names into URLs and preloads them. It then picks the shown
 * image and enabled state from the device's connection and from whether a
 * SWITCH_TYPE_CONTROL_CHILDREN item is checked. Icon taps are throttled and forwarded with the
 * row's adapter position to the listener. The context is captured when holders are created, so
 * binding relies on RecyclerView creating a holder before it binds one.
 */
package com.evrerel.universalapp.smarthome.devices.alrovik.statistics;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.manager.SmartHomeDeviceManager;
import app.log2.TagLogger;
import app.smarthome.util.ConfigUtils;
import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class OtherControlSwitchAdapter extends RecyclerView.Adapter<OtherControlSwitchAdapter.ViewHolder> {
    /**
     * Receives icon taps; while it is null, taps are dropped.
     */
    private OnItemClickListener2 listener;
    /**
     * Taken from the parent in onCreateViewHolder and used by every bind for URL lookup and Glide
     * requests.
     */
    private Context context;
    /**
     * Looked up once by id; onBindViewHolder calls isConnected on it, so the id must be in the
     * device cache when the adapter is built.
     */
    private SmartHomeDevice device;
    /**
     * Every map must hold groupButtonChecked (a Boolean, unboxed without a null check) and
     * switchType (a String, compared without a null check).
     */
    private ArrayList<ArrayMap<String, Object>> items;
    private TagLogger log = TagLogger.getLogger(OtherControlSwitchAdapter.class.getSimpleName());
    /**
     * Shared across binds: set only when a connected bind finds a SWITCH_TYPE_CONTROL_CHILDREN
     * item, and otherwise keeps its last value, starting at false.
     */
    private boolean childChecked = false;

    public interface OnItemClickListener2 {
        void onItemClick2(View view, int position);
    }

    public OtherControlSwitchAdapter(ArrayList<ArrayMap<String, Object>> items, String mDeviceId) {
        this.items = items;
        this.device = SmartHomeDeviceManager.getInstance().findDeviceInCache(mDeviceId);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.hardware_list_item_power_other_control_switch, (ViewGroup) null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean checked = ((Boolean) this.items.get(position).get("groupButtonChecked")).booleanValue();
        String normalImageUrl = ConfigUtils.getImageUrl(this.context, SmartHomeConstant.SM_CONTROL, (String) this.items.get(position).get("groupButtonNormalImage"));
        String pressImageUrl = ConfigUtils.getImageUrl(this.context, SmartHomeConstant.SM_CONTROL, (String) this.items.get(position).get("groupButtonPressImage"));
        String disabledImageUrl = ConfigUtils.getImageUrl(this.context, SmartHomeConstant.SM_CONTROL, (String) this.items.get(position).get("groupButtonDisImage"));
        // All three images are preloaded at 90x90 into Glide's caches on each bind, so whichever
        // state is shown next can load from cache.
        Glide.with(this.context).load(normalImageUrl).transition(new DrawableTransitionOptions().crossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).preload(90, 90);
        Glide.with(this.context).load(pressImageUrl).transition(new DrawableTransitionOptions().crossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).preload(90, 90);
        Glide.with(this.context).load(disabledImageUrl).transition(new DrawableTransitionOptions().crossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).preload(90, 90);
        // Text colour is applied only when the optional groupButtonColor entry is present.
        if (this.items.get(position).get("groupButtonColor") != null) {
            holder.getText().setTextColor(((Integer) this.items.get(position).get("groupButtonColor")).intValue());
        }
        holder.getText().setText((CharSequence) this.items.get(position).get("groupButtonLabel"));
        if (this.device.isConnected()) {
            holder.getText().setAlpha(1.0f);
            holder.getIcon().setAlpha(1.0f);
            holder.getText().setEnabled(true);
            holder.getIcon().setEnabled(true);
            // Scans the whole list, not just this row, and stops at the first
            // SWITCH_TYPE_CONTROL_CHILDREN item; that item's checked flag decides the state of
            // every row.
            Iterator<ArrayMap<String, Object>> it = this.items.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ArrayMap<String, Object> item = it.next();
                if (item.get("switchType").equals("SWITCH_TYPE_CONTROL_CHILDREN")) {
                    this.childChecked = ((Boolean) item.get("groupButtonChecked")).booleanValue();
                    break;
                }
            }
            // No children switch is on, so all rows stay usable. For example, items [CONTROL
            // checked=true, CONTROL_CHILDREN checked=false] give childChecked false, and row 0
            // loads its press image.
            if (!this.childChecked) {
                holder.getText().setAlpha(1.0f);
                holder.getIcon().setAlpha(1.0f);
                holder.getText().setEnabled(true);
                holder.getIcon().setEnabled(true);
                holder.getIcon().setClickable(true);
                // Control rows show the press or normal image by their own checked flag; the early
                // returns skip the branch below.
                if (this.items.get(position).get("switchType").equals("SWITCH_TYPE_CONTROL")) {
                    this.log.debug(this.items.get(position).get("groupButtonChecked") + "========checked========");
                    if (checked) {
                        Glide.with(this.context).load(pressImageUrl).transition(new DrawableTransitionOptions().crossFade()).error(AppResources.DrawableRes.hardware_icon_onoff_sele).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getIcon());
                        return;
                    }
                    Glide.with(this.context).load(normalImageUrl).transition(new DrawableTransitionOptions().crossFade()).error(AppResources.DrawableRes.hardware_icon_onoff_normal).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getIcon());
                    return;
                }
                // Rows of any other type show the normal image, without a cross-fade.
                Glide.with(this.context).load(normalImageUrl).error(AppResources.DrawableRes.hardware_icon_onoff_normal).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getIcon());
            } else if (this.items.get(position).get("switchType").equals("SWITCH_TYPE_CONTROL_CHILDREN")) {
                Glide.with(this.context).load(pressImageUrl).transition(new DrawableTransitionOptions().crossFade()).error(AppResources.DrawableRes.hardware_icon_onoff_sele).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getIcon());
            } else {
                holder.getText().setAlpha(0.3f);
                holder.getText().setEnabled(false);
                holder.getIcon().setEnabled(false);
                holder.getIcon().setClickable(false);
                Glide.with(this.context).load(disabledImageUrl).transition(new DrawableTransitionOptions().crossFade()).error(AppResources.DrawableRes.hardware_icon_onoff_sele).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getIcon());
            }
        } else {
            // Disconnected: each row shows the disabled image and is disabled, but its alpha is
            // not changed here.
            Glide.with(this.context).load(disabledImageUrl).transition(new DrawableTransitionOptions().crossFade()).error(AppResources.DrawableRes.hardware_icon_onoff_sele).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getIcon());
            holder.getText().setEnabled(false);
            holder.getIcon().setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        // The id is the hash code of the row's map, computed from its entries, so it changes
        // whenever a value in the map changes.
        return (long) this.items.get(position).hashCode();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView text;

        public ViewHolder(final View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(AppResources.IdRes.item_non_control_function_image);
            this.text = (TextView) itemView.findViewById(AppResources.IdRes.item_non_control_function_text);
            // Ignore repeated taps within 1.5 seconds
            RxView.clicks(this.icon).throttleFirst(1500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override // io.reactivex.functions.Consumer
                public void accept(Object o) throws Exception {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder is
                    // not bound at the time of the tap.
                    if (OtherControlSwitchAdapter.this.listener != null) {
                        OtherControlSwitchAdapter.this.listener.onItemClick2(itemView, ViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }

        public TextView getText() {
            return this.text;
        }

        public ImageView getIcon() {
            return this.icon;
        }
    }
}
