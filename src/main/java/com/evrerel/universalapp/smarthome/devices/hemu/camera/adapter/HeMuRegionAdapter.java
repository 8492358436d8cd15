/*
 * Shows motion-detection regions as cells, painting enabled cells in the enabled color and leaving
 * the rest transparent. Tapping a cell does not change the cell itself; instead, the adapter asks
 * RegionToggleListener to flip it. The exception is the last enabled region, which cannot be
 * turned off: a tip toast is shown instead. A single sensitivity value is held by the adapter and
 * copied onto regions by setSensitivity and mergeRegions, while getRegions and getEnabledRegions
 * expose the current state.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources.ColorRes;
import app.speaker.AppResources.LayoutRes;
import app.speaker.AppResources.StringRes;
import app.common.core.smarthome.ui.widget.BaseDateAdapter;
import app.log2.ToastUtil;

import com.v2.settings.bean.MotionRegionValue;

import java.util.ArrayList;
import java.util.List;

public class HeMuRegionAdapter extends BaseDateAdapter<MotionRegionValue> {

    private Context context;
    private RegionToggleListener listener;
    /**
     * Starts at 80, but the constructor always replaces it with the caller's value.
     */
    private int sensitivity = 80;

    public HeMuRegionAdapter(Context context, int sensitivity, RegionToggleListener listener) {
        this.context = context;
        this.sensitivity = sensitivity;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RegionViewHolder(LayoutInflater.from(context)
                .inflate(LayoutRes.hardware_region_item_view, parent, false));
    }

    /**
     * Writes the value into every region in place. There is no rebind because the cells do not
     * show sensitivity.
     */
    public void setSensitivity(int sensitivity) {

        this.sensitivity = sensitivity;

        for (MotionRegionValue regionValue : items) {
            regionValue.setSensitivity(sensitivity);
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it change what the adapter binds.
     */
    public List<MotionRegionValue> getRegions() {
        return items;
    }

    public void setRegions(List<MotionRegionValue> regions) {
        setData(regions);
    }

    public List<MotionRegionValue> getEnabledRegions() {

        // A new list in adapter order holding only the enabled regions; it is empty when none are
        // enabled.
        List<MotionRegionValue> values = new ArrayList<>();

        for (MotionRegionValue regionValue : items) {

            if (regionValue.isEnable()) {
                values.add(regionValue);
            }
        }

        return values;
    }

    /**
     * 合并传入的区域配置
     *
     * @param values 传入的区域配置
     */
    public void mergeRegions(List<MotionRegionValue> values) {

        // Regions match only when all four bounds are equal. A matched region takes the incoming
        // enable flag but the adapter's sensitivity, not the incoming one. Unmatched regions are
        // left alone, and if several incoming entries match one region, the last one wins. Nothing
        // is rebound here.
        if (values == null || values.isEmpty()) {
            return;
        }

        for (MotionRegionValue regionValue1 : this.items) {

            for (MotionRegionValue regionValue2 : values) {

                if (regionValue1.getLeft().equals(regionValue2.getLeft()) &&
                        regionValue1.getTop().equals(regionValue2.getTop()) &&
                        regionValue1.getRight().equals(regionValue2.getRight()) &&
                        regionValue1.getBottom().equals(regionValue2.getBottom())) {

                    regionValue1.setEnable(regionValue2.isEnable());
                    regionValue1.setSensitivity(this.sensitivity);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        RegionViewHolder viewHolder = (RegionViewHolder) holder;
        final MotionRegionValue regionValue = this.items.get(position);

        // When the item is null, the recycled cell keeps its previous background.
        if (regionValue != null) {

            viewHolder.itemView.setBackgroundColor(
                    context.getResources().getColor(regionValue.isEnable() ?
                            ColorRes.hardware_hemu_region_enable : ColorRes.transparent));

        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {

                    // Example: with one enabled region, tapping that region shows the tip and
                    // stops, while tapping any disabled cell calls onRegionToggle(position, true).
                    // With no listener set, taps do nothing, not even the tip.
                    int enableCount = getEnabledRegions().size();

                    if (enableCount == 1 && regionValue.isEnable()) {
                        ToastUtil.showToastRes(context, StringRes.hardware_hemu_setting_sensitivity_tip, Toast.LENGTH_SHORT);
                        return;
                    }

                    listener.onRegionToggle(position, !regionValue.isEnable());
                }
            }
        });
    }

    public class RegionViewHolder extends RecyclerView.ViewHolder {

        public RegionViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface RegionToggleListener {

        void onRegionToggle(int position, boolean enable);

    }
}
