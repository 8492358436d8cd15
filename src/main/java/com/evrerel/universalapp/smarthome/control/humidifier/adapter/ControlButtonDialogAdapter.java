/*
 * Shows a single-choice list of SwitchButton2 options in a RecyclerView, each row an icon and a
 * label whose look follows the button's selected flag. A row click marks that button selected and
 * every other one unselected in the caller's own list, tells the OnItemSelectListener, then
 * rebinds all rows. Icons come from a resource id by default or from the status text once
 * setUseUrl(true) is called, and setVisible switches whether rows are enabled.
 */
package com.evrerel.universalapp.smarthome.control.humidifier.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.util.ViewAnimUtil;

import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.smarthome.control.humidifier.model.ControlButtonStatus;

import control.switchbutton.model.DefaultSwitchButton;
import control.switchbutton.model.SwitchButton2;

import java.util.ArrayList;

public class ControlButtonDialogAdapter extends RecyclerView.Adapter<ControlButtonDialogAdapter.ControlButtonDialogViewHolder> {
    
    private OnItemSelectListener listener;
    /**
     * The constructor keeps the caller's list itself, so selection changes made here are seen by
     * its owner; it must not be null because getItemCount reads its size.
     */
    private ArrayList<? extends SwitchButton2> items;
    private Context context;
    /**
     * Passed to ViewAnimUtil.setViewEnabled on each bind; starts true.
     */
    private boolean visible = true;
    /**
     * Chooses the Glide model: false loads getStatusIconId, true loads the string from
     * getStatusText instead.
     */
    private boolean useUrl = false;

    public ControlButtonDialogAdapter(ArrayList<? extends SwitchButton2> items) {
        this.items = items;
    }

    @Override
    @NonNull
    public ControlButtonDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for the Glide and color lookups in bindItem.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_list_item_power_other_control_switch_black, null);
        ControlButtonDialogViewHolder viewHolder = new ControlButtonDialogViewHolder(view);
        return viewHolder;
    }
    
    private void bindItem(ControlButtonDialogViewHolder holder, SwitchButton2 button) {
        // Selected buttons get the SELECTED icon and the brand_color2 label color; others get
        // NORMAL and black_80_transparent, each with its matching on/off drawable as the error
        // fallback.
        if (button.isSelected()) {
            RequestOptions selRequestOptions = new RequestOptions();
            // centerCrop scales the icon to fill the image view, and the ALL strategy caches both
            // the source and the transformed image on disk.
            selRequestOptions.centerCrop()
                    .error(AppResources.DrawableRes.hardware_icon_onoff_sel)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestBuilder<Drawable> selRequestBuilder;
            if (useUrl) {
                selRequestBuilder = Glide.with(context).load(button.getStatusText(ControlButtonStatus.SELECTED));
            } else {
                selRequestBuilder = Glide.with(context).load(button.getStatusIconId(ControlButtonStatus.SELECTED));
            }
            selRequestBuilder.transition(DrawableTransitionOptions.withCrossFade(500))
                    .apply(selRequestOptions)
                    .into(holder.image);
            holder.text.setText(button.getLabel());
            holder.text.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.brand_color2));
        } else {
            RequestOptions norRequestOptions = new RequestOptions();
            norRequestOptions.centerCrop()
                    .error(AppResources.DrawableRes.hardware_icon_onoff_nor)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestBuilder<Drawable> norRequestBuilder;
            if (useUrl) {
                norRequestBuilder = Glide.with(context).load(button.getStatusText(ControlButtonStatus.NORMAL));
            } else {
                norRequestBuilder = Glide.with(context).load(button.getStatusIconId(ControlButtonStatus.NORMAL));
            }
            norRequestBuilder.transition(DrawableTransitionOptions.withCrossFade(500))
                    .apply(norRequestOptions)
                    .into(holder.image);
            holder.text.setText(button.getLabel());
            holder.text.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.black_80_transparent));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ControlButtonDialogViewHolder holder, int position) {
        SwitchButton2 button = items.get(position);
        // Runs on every bind, so a setVisible change reaches all rows through the
        // notifyDataSetChanged it triggers.
        ViewAnimUtil.setViewEnabled(holder.itemView, visible);
        bindItem(holder, button);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ControlButtonDialogViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView text;

        public ControlButtonDialogViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(AppResources.IdRes.item_non_control_function_image);
            text = (TextView) itemView.findViewById(AppResources.IdRes.item_non_control_function_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder whose item was removed or not yet laid out reports NO_POSITION,
                    // which would index outside the list.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Single selection: only the clicked item stays selected
                    for (int i = 0; i < items.size(); i++) {
                        // Example: with three buttons and a click on row 1, rows 0 and 2 become
                        // unselected and row 1 selected, whether or not it was selected before.
                        if (i != getAdapterPosition()) {
                            items.get(i).setSelected(false);
                        } else {
                            items.get(i).setSelected(true);
                        }
                    }
                    if (listener != null) {
                        listener.onItemSelected(v, getAdapterPosition(), items.get(getAdapterPosition()));
                    }
                    // Two or more rows may have changed, so every row is rebound to redraw icons
                    // and label colors.
                    ControlButtonDialogAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // Rebinds so each row's enabled state follows the new flag at once.
        notifyDataSetChanged();
    }

    public void setUseUrl(boolean useUrl) {
        // Does not rebind, so the new source applies only to rows bound after this call.
        this.useUrl = useUrl;
    }

    public interface OnItemSelectListener {
        void onItemSelected(View v, int pos, SwitchButton2 button);
    }
}
