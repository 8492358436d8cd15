/*
 * Builds a two-section brand picker for adding an infrared device. addBrandList flattens a
 * BrandList into one list of AddInfraredItemWrapper rows, each tagged with a view type, and the
 * RecyclerView callbacks read that list by position. A title row heads the hot brands, which use
 * the grid layout, and a second title row heads the full brand list, which uses the list layout.
 * Every view type is inflated into a BrandViewHolder, which writes either the title string or the
 * brand name into the same text view. Clicks on brand rows go to the OnBrandClickListener set
 * through setClickListener.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.Brand;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.BrandList;

import java.util.ArrayList;
import java.util.List;

public class AddInfraredDeviceMainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Flat display list: the adapter position is the index into it, and each row's item type picks
     * its layout.
     */
    private List<AddInfraredItemWrapper> items = new ArrayList<>();
    /**
     * Holds every brand added, hot ones first and then the full list, so a brand in both lists
     * appears twice. getBrands hands out this same list.
     */
    private List<Brand> brands = new ArrayList<>();


    private OnBrandClickListener clickListener;

    public AddInfraredDeviceMainRecyclerAdapter(Context context) {
        this.context = context;
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public void setClickListener(OnBrandClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Appends to the existing rows without clearing them, so each call adds another pair of
     * sections. Both title rows are added even when their brand list is empty. Example: 2 hot
     * brands and 5 brands give 9 rows, with a title at 0, grid rows at 1 and 2, a title at 3 and
     * list rows at 4 to 8.
     */
    public void addBrandList(BrandList brandList) {

        this.items.add(new AddInfraredItemWrapper(context.getString(AppResources.StringRes.hardware_hot_brand), AddInfraredItemWrapper.ITEM_TYPE_BRAND_TITLE));
        List<Brand> hotBrands = new ArrayList<>();
        hotBrands.addAll(brandList.getHotList());
        if (hotBrands.size() > 0) {
            this.brands.addAll(hotBrands);
            for (Brand brand : hotBrands) {
                this.items.add(new AddInfraredItemWrapper(brand, AddInfraredItemWrapper.ITEM_TYPE_GRID_BRAND));
            }
        }

        this.items.add(new AddInfraredItemWrapper(context.getString(AppResources.StringRes.hardware_brand_choose), AddInfraredItemWrapper.ITEM_TYPE_BRAND_TITLE));
        List<Brand> allBrands = new ArrayList<>();
        allBrands.addAll(brandList.getBrandList());
        if (allBrands.size() > 0) {
            this.brands.addAll(allBrands);
            for (Brand brand : allBrands) {
                this.items.add(new AddInfraredItemWrapper(brand, AddInfraredItemWrapper.ITEM_TYPE_LIST_BRAND));
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        AddInfraredItemWrapper item = this.items.get(position);
        return item.getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < this.items.size()) {
            final AddInfraredItemWrapper item = this.items.get(position);

            // The cast holds for every row because onCreateViewHolder builds a BrandViewHolder for
            // all three view types.
            BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
            brandViewHolder.bind(item);

            int type = getItemViewType(position);
            if (AddInfraredItemWrapper.ITEM_TYPE_GRID_BRAND == type ||
                    AddInfraredItemWrapper.ITEM_TYPE_LIST_BRAND == type) {
                // Only brand rows get a click handler, since title rows carry a String payload
                // rather than a Brand. The listener is called without a null check, so
                // setClickListener must run before a brand row can be clicked.
                final Brand brand = (Brand) item.getObject();
                brandViewHolder.brandLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onBrandClick(brand);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;

        // A view type other than the three wrapper constants leaves holder null; addBrandList only
        // produces those three.
        switch (viewType) {
            case AddInfraredItemWrapper.ITEM_TYPE_BRAND_TITLE:
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_item_add_infrared_device_title, parent, false);
                holder = new BrandViewHolder(view);
                break;
            case AddInfraredItemWrapper.ITEM_TYPE_GRID_BRAND:
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_grid_view_infrared_add_device, parent, false);
                holder = new BrandViewHolder(view);
                break;
            case AddInfraredItemWrapper.ITEM_TYPE_LIST_BRAND:
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_recycler_view_infrared_add_device, parent, false);
                holder = new BrandViewHolder(view);
                break;
            default:
                break;
        }

        return holder;
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder {

        private TextView brandNameView;
        private RelativeLayout brandLayout;

        public BrandViewHolder(View itemView) {
            super(itemView);
            // The title, grid and list layouts all need a text_brand_name view, because bind
            // writes into it for every row type.
            brandNameView = (TextView) itemView.findViewById(AppResources.IdRes.text_brand_name);
            brandLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.ll_brand_name);
        }

        public void bind(AddInfraredItemWrapper item) {
            switch (item.getItemType()) {
                case AddInfraredItemWrapper.ITEM_TYPE_BRAND_TITLE:
                    brandNameView.setText((String) item.getObject());
                    break;
                case AddInfraredItemWrapper.ITEM_TYPE_GRID_BRAND:
                case AddInfraredItemWrapper.ITEM_TYPE_LIST_BRAND:
                    brandNameView.setText(((Brand) item.getObject()).getBrand());
                    break;
            }
        }
    }

    public interface OnBrandClickListener {
        void onBrandClick(Brand brand);
    }
}
