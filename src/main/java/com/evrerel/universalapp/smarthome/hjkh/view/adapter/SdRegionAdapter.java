/*
 * Backs a grid of motion-detection cells, each a MotionRegionValue with bounds, an enabled flag
 * and a sensitivity, and cells with the flag set get a filled background. applyRegions copies
 * enabled flags from a saved list onto cells with the same bounds. setSensitivity pushes one value
 * to every cell. A tap does not change a cell; it asks the listener to toggle it, unless that
 * would leave no cell enabled.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.R;
import app.core.base.ui.widget.adapter.BaseDateAdapter;
import app.log2.ToastUtil;

import com.bradevio.settings.bean.MotionRegionValue;

import java.util.ArrayList;
import java.util.List;

public class SdRegionAdapter extends BaseDateAdapter<MotionRegionValue> {

    private Context context;
    /**
     * Starts at 80 but is replaced by the constructor value, and applyRegions stamps it onto every
     * matched cell.
     */
    private int sensitivity = 80;
    private OnRegionSelectListener listener;

    /**
     * Writes the value into each cell but does not redraw, since binding here draws a cell only
     * from its enabled flag.
     */
    public void setSensitivity(int sensitive) {
        sensitivity = sensitive;
        for (MotionRegionValue regionValue : items) {
            regionValue.setSensitivity(sensitive);
        }
    }

    public SdRegionAdapter(Context context, int sensitive, OnRegionSelectListener listener) {
        this.context = context;
        this.sensitivity = sensitive;
        this.listener = listener;
    }
    /** All regions of the grid, in grid order (the adapter's own list). */
    public List<MotionRegionValue> getRegions() {
        return items;
    }

    public void setRegions(List<MotionRegionValue> regions) {
        setData(regions);
    }

    public List<MotionRegionValue> getEnabledRegions(){
        List<MotionRegionValue> list = new ArrayList<>();
        for (MotionRegionValue regionValue : super.items) {
            if(regionValue.isEnable()){
                list.add(regionValue);
            }
        }
        return list;
    }
    /**
     * Null or empty input leaves all cells unchanged. Each cell is compared with every entry on
     * all four bounds using equals, so two cells with the same bounds both take the entry's flag.
     * If several entries match one cell, the last one wins.
     */
    public void applyRegions(List<MotionRegionValue> enabledRegions) {
        if(null == enabledRegions || enabledRegions.isEmpty()){
            return;
        }
        for (MotionRegionValue region : super.items) {
            for (MotionRegionValue enable: enabledRegions) {
                if(region.getLeft().equals(enable.getLeft())
                        && region.getTop().equals(enable.getTop())
                        && region.getRight().equals(enable.getRight())
                        && region.getBottom().equals(enable.getBottom())){
                    region.setEnable(enable.isEnable());
                    region.setSensitivity(sensitivity);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RegionHolder(LayoutInflater.from(context).inflate(R.layout.hardware_region_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        RegionHolder regionHolder = (RegionHolder) holder;
        MotionRegionValue region = items.get(position);
        if(null != region){
            regionHolder.itemView.setBackgroundColor(context.getResources().getColor(region.isEnable() ? R.color.bg_color3 : R.color.transparent));
        }
        regionHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // at least one region has to stay enabled
                    if(getEnabledRegions().size() == 1 && region.isEnable()){
                        ToastUtil.showToastRes(context, R.string.hardware_hemu_setting_sensitivity_tip, Toast.LENGTH_SHORT);
                        return;
                    }
                    // Reports only the wanted new state; the listener has to update the cell and
                    // redraw for the change to appear.
                    listener.onRegionSelected(position, !region.isEnable());
                }
            }
        });
    }

    public class RegionHolder extends RecyclerView.ViewHolder {

        public RegionHolder(View itemView) {
            super(itemView);

        }
    }

    public interface OnRegionSelectListener {
        void onRegionSelected(int position, boolean status);
    }
}
