/*
 * Supplies BannerInfo items to the banner as image pages with rounded corners. onCreateHolder
 * inflates banner_image as a bare ImageView and wraps it in a BannerHolder. onBindView resolves
 * each picture path against the base URL with AppConstants.withBaseUrl and loads it with Glide,
 * tied to the holder's view.
 */
package com.zenritor.community.feature.my_home.adapter;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import app.config5.AppConstants;

import com.bumptech.glide.Glide;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.BannerInfo;

import androidx.annotation.NonNull;

import java.util.List;

public class MyHomeBannerAdapter extends BannerAdapter<BannerInfo, MyHomeBannerAdapter.BannerHolder> {


    public MyHomeBannerAdapter(List<BannerInfo> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerHolder holder, BannerInfo data, int position, int pageSize) {
        // The relative picture path becomes a full URL before loading.
        String uri = AppConstants.withBaseUrl(data.getPicUrl());

        Glide.with(holder.itemView)
                .load(uri)
                .into(holder.imageView);
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int layoutId) {

        // The cast requires the root of banner_image to be an ImageView.
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);
        // Corners are rounded with radius 20 only on API 21 and later; older devices show square
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BannerUtils.setBannerRound(imageView, 20);
        }
        BannerHolder holder = new BannerHolder(imageView);
        return holder;

    }


    public static class BannerHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerHolder(@NonNull ImageView itemView) {
            super(itemView);
            imageView = itemView;

        }
    }
}
