/*
 * Binds banner entries to image pages. Each holder's view is inflated from banner_image and
 * rounded when requested. Each bind loads the entry's imageUrl with Glide, center-cropped and with
 * no placeholder, fallback or error image. An optional OnCommonRequestListener learns whether each
 * load succeeded or failed. The constructors only choose rounding, radius and listener.
 */
package com.zenritor.community.feature.home_new.banner_new;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenritor.community.R;
import com.zenritor.interfaces.OnCommonRequestListener;

import androidx.annotation.Nullable;

import java.util.List;

public class ImageNetAdapter extends BannerAdapter<DataBean, ImageHolder> {
    private boolean isRoundCorner = false;
    /**
     * Used when rounding is on but no radius is passed, as with the (list, true) constructor.
     */
    private float cornerRadius = 20f;
    private OnCommonRequestListener listener;


    public ImageNetAdapter(List<DataBean> mDatas) {
        super(mDatas);
    }

    public ImageNetAdapter(List<DataBean> mDatas, boolean isRoundCorner) {
        super(mDatas);
        this.isRoundCorner = isRoundCorner;
    }

    public ImageNetAdapter(List<DataBean> mDatas, int cornerRadius) {
        super(mDatas);
        this.isRoundCorner = true;
        this.cornerRadius = cornerRadius;
    }

    public ImageNetAdapter(List<DataBean> mDatas, boolean isRoundCorner, float cornerRadius) {
        super(mDatas);
        this.isRoundCorner = isRoundCorner;
        this.cornerRadius = cornerRadius;
    }

    public ImageNetAdapter(List<DataBean> mDatas, int cornerRadius, OnCommonRequestListener listener) {
        super(mDatas);
        this.isRoundCorner = true;
        this.cornerRadius = cornerRadius;
        this.listener = listener;
    }


    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The root of banner_image must be an ImageView, since it is cast here and again in
        // ImageHolder.
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);
        // Rounding applies only when isRoundCorner is true. Constructors that take only a radius
        // set it true.
        if (isRoundCorner) {
            BannerUtils.setBannerRound(imageView, cornerRadius);
        }
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, DataBean data, int position, int size) {
        // Glide.with on the item view ties the request to that view's lifecycle, and into() on a
        // reused holder replaces the request it held before.
        Glide.with(holder.itemView)
                .applyDefaultRequestOptions(new RequestOptions()
                        .centerCrop()
                        .placeholder(null)
                        .fallback(null)
                        .error(null))
                .load(data.imageUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onFail();
                        }
                        // Returning false lets Glide go on with its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        if (listener != null) {
                            listener.onSuccess();
                        }
                        // Returning false lets Glide set the drawable on the ImageView itself.
                        return false;
                    }
                })
                .into(holder.imageView);
    }
}
