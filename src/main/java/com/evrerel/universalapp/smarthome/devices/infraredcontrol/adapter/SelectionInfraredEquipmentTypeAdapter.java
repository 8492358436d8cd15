/*
 * Lists the infrared device types a user can pick from when adding a device, as rows in a
 * RecyclerView. setSupportType swaps in the list from a SupportType but does not notify the
 * RecyclerView itself. Each bind stores the row's DevType as the item view's tag. The click
 * listener, attached once in onCreateViewHolder, reads that tag back at click time, so a recycled
 * row reports the type it was last bound to. A selection goes to the one registered listener, if
 * there is one.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.TagLogger;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.DevType;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.SupportType;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加红外设备时选择设备类型的适配器
 */
public class SelectionInfraredEquipmentTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Starts empty, and becomes null if getTypeList returns null; getItemCount then reports zero
     * rows, so onBindViewHolder is not reached with a null list.
     */
    private List<DevType> devTypes = new ArrayList<>();
    private OnEquipmentTypeSelectedListener listener;

    public interface OnEquipmentTypeSelectedListener {
        void onEquipmentTypeSelected(DevType devTypeGrouping);
    }

    public SelectionInfraredEquipmentTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnEquipmentTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the list reference taken from supportType instead of copying it; supportType must not
     * be null.
     */
    public void setSupportType(SupportType supportType) {
        devTypes = supportType.getTypeList();
    }

    @Override
    public int getItemCount() {
        TagLogger.getLogger("getItemCount").debug("mData SelectionEquipmentTypePresenter" + devTypes);
        return devTypes != null ? devTypes.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DevType data = devTypes.get(position);
        TagLogger.getLogger("onBindViewHolder").debug("onBindViewHolder SelectionEquipmentTypePresenter" + data);
        // The cast holds because onCreateViewHolder only ever creates EquipmentTypeViewHolder
        // instances.
        EquipmentTypeViewHolder typeHolder = (EquipmentTypeViewHolder) holder;
        typeHolder.nameText.setText(data.getDevtype());
        // The click listener in onCreateViewHolder reads this tag, so it must be set on every
        // bind, not just the first.
        typeHolder.itemView.setTag(data);
        // Only type ids 1 and 3 get their own background. Other ids get the layout's original background.
        switch (data.getDevtypeid()) {
            case 1: // 电视
                typeHolder.backgroundLayout.setBackgroundResource(AppResources.DrawableRes.hardware_bg_tv);
                break;
            case 3: // 空调
                typeHolder.backgroundLayout.setBackgroundResource(AppResources.DrawableRes.hardware_bg_aircondition);
                break;
            default:
                // Putting the saved background back matters for recycled rows: a row first bound
                // to a TV or air-conditioner type would otherwise keep that background.
                typeHolder.backgroundLayout.setBackground(typeHolder.defaultBackground);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = inflater.inflate(AppResources.LayoutRes.hardware_adapter_selection_equipment_type, parent, false);
        EquipmentTypeViewHolder mHolder = new EquipmentTypeViewHolder(itemView);
        // The listener is attached once per view, not once per bind; reading the tag when the
        // click happens keeps it right after the view is rebound.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEquipmentTypeSelected(((DevType) itemView.getTag()));
                }
            }
        });
        return mHolder;
    }

    public class EquipmentTypeViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public RelativeLayout backgroundLayout;
        /**
         * Captured from the freshly inflated layout before any bind changes it, so rows of other
         * types can be reset to it.
         */
        private Drawable defaultBackground;

        public EquipmentTypeViewHolder(View view) {
            super(view);
            TextView textView = (TextView) view.findViewById(AppResources.IdRes.adapter_selection_equipment_type);
            nameText = (TextView) view.findViewById(AppResources.IdRes.adapter_selection_equipment_name);
            backgroundLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.relative_back_ground);
            defaultBackground = backgroundLayout.getBackground();
        }
    }
}
