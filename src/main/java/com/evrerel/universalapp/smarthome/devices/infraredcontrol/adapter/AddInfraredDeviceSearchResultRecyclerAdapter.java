/*
 * Shows the brands that match a search query, with a header row or an empty-result row depending
 * on the filter state. The constructor shares the caller's brand list and copies it into
 * filteredBrands, and filterBrands rebuilds filteredBrands and redraws. Item count, view type and
 * getBrand all come from the same comparison of the two list sizes, so they agree on whether
 * position 0 is the header. Brand rows carry their position in the view tag, and the click handler
 * created once per holder uses that tag to look up the brand when a row is tapped.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.Brand;

import java.util.ArrayList;
import java.util.List;

public class AddInfraredDeviceSearchResultRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnSearchBrandClickListener clickListener;
    private LayoutInflater inflater;

    private List<Brand> allBrands = new ArrayList<>();
    private List<Brand> filteredBrands = new ArrayList<>();
    private String query;

    public AddInfraredDeviceSearchResultRecyclerAdapter(Context context, List<Brand> brands) {
        this.inflater = LayoutInflater.from(context);
        // Keeps the caller's list itself, so later changes to it feed into the next filterBrands
        // call.
        this.allBrands = brands;
        this.filteredBrands.addAll(brands);
    }

    public void setClickListener(OnSearchBrandClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Case-insensitive substring match; query must be non-null because toLowerCase is called on
     * it. An empty query restores every brand. Example: the query "SO" becomes "so" and keeps a
     * brand named Sony.
     */
    public void filterBrands(String query) {
        this.query = query.toLowerCase();

        filteredBrands.clear();
        if (TextUtils.isEmpty(this.query)) {
            filteredBrands.addAll(allBrands);
        } else {
            for (Brand brand : allBrands) {
                String brandName = brand.getBrand().toLowerCase();
                if (brandName.contains(this.query)) filteredBrands.add(brand);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Compares sizes only, so a query that matches every brand also counts as unfiltered and
     * brings back the header. With no brands at all this is also true, and the header shows rather
     * than the empty row.
     */
    private boolean isUnfiltered() {
        return allBrands.size() == filteredBrands.size();
    }

    private boolean isEmptyResult() {
        return filteredBrands.size() == 0 ? true : false;
    }

    @Override
    public int getItemCount() {
        // Example with 10 brands: no filter gives 11 rows (the header plus 10), 3 matches give 3
        // rows, and no match gives the single empty row.
        if (isUnfiltered()) {
            return 1 /*the header*/ + filteredBrands.size();
        }

        if (isEmptyResult()) {
            return 1;
        }

        return filteredBrands.size();
    }

    // view types: 0 = header, 1 = brand item, 2 = empty search result
    @Override
    public int getItemViewType(int position) {
        if (isUnfiltered()) {
            return position == 0 ? 0 : 1;
        }

        if (isEmptyResult()) {
            return 2;
        }

        return 1;
    }

    public Brand getBrand(int position) {
        if (isUnfiltered()) {
            // Shifts by one to skip the header at position 0. This is only called for brand rows,
            // which start at 1 in this state.
            return filteredBrands.get(position - 1);
        }

        if (isEmptyResult()) {
            return null;
        }

        return filteredBrands.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (1 == type) {
            if (getBrand(position) != null && getBrand(position).getBrand() != null) {
                BrandItemViewHolder vh = (BrandItemViewHolder) holder;
                vh.brandNameView.setText(getBrand(position).getBrand());
                // The tag lets the click handler made in onCreateViewHolder find the brand at this
                // holder's current position.
                vh.itemView.setTag(position);
            }
        }
    }

    public class BrandItemViewHolder extends RecyclerView.ViewHolder {

        public TextView brandNameView;

        public BrandItemViewHolder(View itemView) {
            super(itemView);
            brandNameView = (TextView) itemView.findViewById(AppResources.IdRes.text_brand_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;

        switch (viewType) {
            case 0:
                itemView = inflater.inflate(AppResources.LayoutRes.hardware_list_item_add_device_search_result_header, parent, false);

                holder = new PlaceholderViewHolder(itemView);
                break;
            case 1:
                itemView = inflater.inflate(AppResources.LayoutRes.hardware_recycler_view_infrared_add_device, parent, false);

                holder = new BrandItemViewHolder(itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // The brand is looked up against the filter state at the moment of the
                            // click.
                            clickListener.onBrandClick(getBrand((Integer) v.getTag()));
                        }
                    }
                });
                break;

            case 2:
                itemView = inflater.inflate(AppResources.LayoutRes.hardware_list_item_add_device_search_result_empty, parent, false);

                holder = new PlaceholderViewHolder(itemView);
                break;


            default:
                break;
        }

        return holder;
    }

    public interface OnSearchBrandClickListener {
        void onBrandClick(Brand brand);
    }

    public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
