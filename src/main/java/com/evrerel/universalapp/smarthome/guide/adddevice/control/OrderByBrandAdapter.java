/*
 * Shows a flat list of device brands, each held in a wrapper built with item type 4, and exposes
 * items by position through the StickyAdapter getItem method. setBrands builds a new wrapper list
 * on the calling thread and, when a context is present, swaps it in and notifies on the main
 * thread. Each bound row stores its brand as the view tag, and a tap passes that brand to
 * OnBrandClickListener.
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

import com.evrerel.universalapp.base.view.stickyrecycler.StickyAdapter;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.AddDeviceMainListItemWrapper;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 通过品牌添加设备
 */
public class OrderByBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyAdapter {

    private Context context;
    private List<AddDeviceMainListItemWrapper<SmartHomeDeviceBrand>> brands;
    private LayoutInflater inflater;
    private OnBrandClickListener listener;
    /**
     * Only stored by setCatetory; no method shown here reads it.
     */
    private SmartHomeDeviceCategory category;

    public OrderByBrandAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnBrandClickListener listener) {
        this.listener = listener;
    }

    /** The category whose brands the list shows. */
    public void setCatetory(SmartHomeDeviceCategory category) {
        this.category = category;
    }

    /**
     * Lazily creates the list so counting and lookup never see null.
     */
    private List<AddDeviceMainListItemWrapper<SmartHomeDeviceBrand>> getBrandList() {
        if (brands == null) {
            brands = new ArrayList<>();

        }
        return brands;
    }

    /**
     * Null or empty input is ignored, so the current list stays on screen; otherwise the whole
     * list is replaced, not merged.
     */
    public synchronized void setBrands(final List<SmartHomeDeviceBrand> brands) {
        if (brands == null || brands.size() <= 0) {
            return;
        }

        final List<AddDeviceMainListItemWrapper<SmartHomeDeviceBrand>> deviceBrands = new ArrayList<>();
        // The new list is built on the calling thread, then swapped in on the main thread with the notify.

        List<SmartHomeDeviceBrand> list = new ArrayList<>(brands);

        for (ListIterator<SmartHomeDeviceBrand> iter = list.listIterator(); iter.hasNext(); ) {
            SmartHomeDeviceBrand brand = iter.next();
            AddDeviceMainListItemWrapper<SmartHomeDeviceBrand> wrapper = new AddDeviceMainListItemWrapper(4, brand);
            deviceBrands.add(wrapper);
        }

        // Without a context the list is set directly and no change is notified.
        if (context != null) {
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    OrderByBrandAdapter.this.brands = deviceBrands;
                    notifyDataSetChanged();
                }
            });
        } else {
            this.brands = deviceBrands;
        }
    }

    @Override
    public AddDeviceMainListItemWrapper<SmartHomeDeviceBrand> getItem(int position) {
        if (position < getBrandList().size()) {
            return getBrandList().get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return getBrandList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddDeviceMainListItemWrapper<SmartHomeDeviceBrand> deviceBrand = getItem(position);

        SmartHomeDeviceBrand brand = deviceBrand.getContent();

        BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
        brandViewHolder.name.setText(brand.getBrandName());
        IconLoader.loadBrandIcon(brandViewHolder.icon, brand);

        // Read by the click handler, so a tap reports the brand currently shown in the row.
        brandViewHolder.itemView.setTag(brand);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = inflater.inflate(AppResources.LayoutRes.hardware_recycler_view_item_add_device_brand, parent, false);
        final BrandViewHolder brandViewHolder = new BrandViewHolder(itemView);
        // The listener is checked at tap time, so setListener works even after rows are created.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBrandClick((SmartHomeDeviceBrand) itemView.getTag());
                }
            }
        });

        return brandViewHolder;
    }

    public interface OnBrandClickListener {
        void onBrandClick(SmartHomeDeviceBrand brand);
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;

        public BrandViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(AppResources.IdRes.image_brand_icon);
            name = (TextView) itemView.findViewById(AppResources.IdRes.text_brand_name);
        }
    }
}
