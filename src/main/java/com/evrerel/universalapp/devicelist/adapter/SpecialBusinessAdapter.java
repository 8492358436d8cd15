/*
 * Shows banner tiles, each a title plus an image loaded with a placeholder. A tap gives the banner
 * the next sort number in BannerManager's sort map and schedules a redraw on the main thread. It
 * then saves the sort map to the sort-order file store and opens the banner's action URL as an H5
 * page.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.base.R;
import device.recommend.banner.BannerManager;
import smarthome.hardware.store.SpecialBusinessSortOrderFileStore;
import app.smarthome.util.IconLoader;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;

import java.util.ArrayList;
import java.util.List;

public class SpecialBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Replaced by reference in setBanners; a null list is treated as empty by getItemCount.
     */
    private List<BannerItem> banners = new ArrayList<>();
    private Context context;


    public SpecialBusinessAdapter(Context context) {
        this.context = context;
    }

    public static Context getContext(SpecialBusinessAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns null past the end; bindBanner then leaves that row's views unchanged.
     */
    private BannerItem getBanner(int position) {
        if (banners.size() > position) {
            return banners.get(position);
        }
        return null;
    }

    /**
     * Keeps the caller's list itself, not a copy, then redraws every row.
     */
    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return  banners == null ? 0 : banners.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BannerItem item = getBanner(position);
        BannerViewHolder itemHolder = (BannerViewHolder) holder;
        itemHolder.bindBanner(item);
        itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagLogger.getLogger("business").debug("onClick: "+item.getBannerId());
                // The map key is the banner id turned into a string.
                BannerManager.getInstance().loadSortNums().put("" + item.getBannerId(), BannerManager.getInstance().getNextSortNum());
                // The redraw is posted to the main handler, so it runs after this handler has
                // saved the sort order and requested the H5 page.
                ThreadUtil.postOnMainHandler(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
                new SpecialBusinessSortOrderFileStore().saveSpecialBusinessSortOrder(BannerManager.getInstance().loadSortNums());
                SmartHomeModuleInterface.getInstance().goToH5Page(context, item.getActionUrl());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_activity_item_special_business, parent, false);
        return new BannerViewHolder(view);
    }

    /**
     * Looks up the tile container, icon and title once per inflated view; clicks are attached to
     * the container in onBindViewHolder.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout itemLayout;
        public ImageView imageView;
        public TextView titleView;

        public BannerViewHolder(View view) {
            super(view);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.sm_sp_business_item);
            this.imageView = (ImageView) view.findViewById(R.id.sm_sp_business_item_iv);
            this.titleView = (TextView) view.findViewById(R.id.sm_sp_business_item_name);

        }

        public void bindBanner(BannerItem banner){
            if (banner == null){
                return;
            }

            titleView.setText(banner.getTitle());
            IconLoader.loadImageWithPlaceholder(imageView,banner.getImgUrl(),R.drawable.hardware_icon_default_nor);
        }
    }
}
