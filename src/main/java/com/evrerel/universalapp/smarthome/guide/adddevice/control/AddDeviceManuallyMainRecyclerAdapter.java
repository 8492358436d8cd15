/*
 * A RecyclerView adapter that shows a flat list of brands, one row per brand with an icon and a
 * name. setBrands copies the input and swaps it in on the main handler, then notifies. Each row's
 * view is tagged with its brand when bound, and a tap reports that tagged brand to
 * OnBrandClickListener if one is set.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.util.IconLoader;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceManuallyMainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnBrandClickListener listener;
    /**
     * Null until the first posted setBrands runs; getItemCount reports 0 in that state.
     */
    private List<SmartHomeDeviceBrand> brands;
    private LayoutInflater layoutInflater;

    public interface OnBrandClickListener {
        void onBrandClick(SmartHomeDeviceBrand brand);
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder {
        public ImageView brandIcon;
        public TextView brandName;

        public BrandViewHolder(View itemView) {
            super(itemView);
            brandIcon = (ImageView) itemView.findViewById(AppResources.IdRes.image_brand_icon);
            brandName = (TextView) itemView.findViewById(AppResources.IdRes.text_brand_name);
        }
    }

    public AddDeviceManuallyMainRecyclerAdapter(Context context) {
        // Only the inflater is kept; the context itself is not stored.
        layoutInflater = LayoutInflater.from(context);
    }

    public void setListener(OnBrandClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies into an internal list, so later edits to the caller's list do not show here. Null
     * clears the list. The list swap and the notify are posted to the main handler.
     */
    public void setBrands(List<SmartHomeDeviceBrand> brands) {
        final List<SmartHomeDeviceBrand> newBrands = new ArrayList<>();
        if (brands != null) {
            newBrands.addAll(brands);
        }
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                AddDeviceManuallyMainRecyclerAdapter.this.brands = newBrands;
                notifyDataSetChanged();
            }
        });
    }

    private boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise its size.
        return isEmpty(brands) ? 0 : brands.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the list swapped in on the main handler, so binding sees the copy set last.
        SmartHomeDeviceBrand smartHomeDeviceBrand = brands.get(position);
        BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
        brandViewHolder.brandName.setText(smartHomeDeviceBrand.getBrandName());
        IconLoader.loadBrandIcon(brandViewHolder.brandIcon, smartHomeDeviceBrand);
        // The tag is what the click listener reports, so a recycled row reports its current brand.
        holder.itemView.setTag(smartHomeDeviceBrand);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(AppResources.LayoutRes.hardware_recycler_view_item_add_device_brand, parent, false);
        BrandViewHolder brandViewHolder = new BrandViewHolder(view);

        final View finalView = view;
        // A tap with no listener set does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onBrandClick((SmartHomeDeviceBrand) finalView.getTag());
                }
            }
        });
        return brandViewHolder;
    }
}
