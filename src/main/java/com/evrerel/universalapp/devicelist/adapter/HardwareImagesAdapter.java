/*
 * Shows a list of hardware banner images, one BannerViewHolder row per HardwareBannerModel, and
 * reports taps to an OnBannerClickListener. setBanners replaces the list and redraws every row.
 * Each bind loads the image through the holder and attaches a click handler that forwards only
 * banners carrying a non-empty jump URL.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.R;
import app.devicelist.holder.BannerViewHolder;

import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 硬件banner图片列表的适配器
 */
public class HardwareImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnBannerClickListener {
        /**
         * 点击banner 回调此方法
         * @param model 当前点击的banner
         */
        void onBannerClick(HardwareBannerModel model);
    }

    private OnBannerClickListener listener;

    public void setListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaced wholesale by setBanners; a null list is tolerated and counts as zero items.
     */
    public List<HardwareBannerModel> banners = new ArrayList<>();

    private Context context;

    public HardwareImagesAdapter(Context context) {
        this.context = context;
    }

    public void setBanners(List<HardwareBannerModel> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    /**
     * 根据位置索引获取对应的banner模型
     * @param position 位置索引
     * @return HardwareBannerModel
     */
    private HardwareBannerModel getItem(int position) {
        HardwareBannerModel model = null;
        // An empty or null list gives null rather than throwing; otherwise position must lie
        // inside the list.
        if (banners != null && banners.size() > 0) {
            model = banners.get(position);
        }
        return model;
    }

    @Override
    public int getItemCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final HardwareBannerModel banner = getItem(position);
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            bannerViewHolder.loadBanner(context, banner);
            // The handler captures this bind's banner, so a recycled row gets a new handler on
            // each rebind.
            bannerViewHolder.bannerIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on a banner with a null or empty jump URL are ignored, and the listener
                    // is not called.
                    if (banner != null  && !TextUtils.isEmpty(banner.getJumpUrl())) {
                        listener.onBannerClick(banner);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Every position uses this one layout because getItemViewType is not overridden; passing
        // false lets RecyclerView attach the view itself.
        View bannerV = inflater.inflate(R.layout.hardware_image_item,
                parent, false);
        viewHolder = new BannerViewHolder(bannerV);
        return viewHolder;
    }
}
