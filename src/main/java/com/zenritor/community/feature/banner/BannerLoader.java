/*
 * Loads banner images with Glide into the banner widget's ImageView. Corners are rounded by the
 * dp_3 dimension, and one drawable serves as the placeholder, the fallback and the error image.
 */
package com.zenritor.community.feature.banner;

import android.content.Context;
import android.widget.ImageView;

import app.util3.ResourceUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenritor.community.R;
import com.youth.banner.loader.ImageLoader;

public class BannerLoader extends ImageLoader {

    /**
     * Zero means no drawable was given, so displayImage substitutes banner_open_door on its first
     * call and keeps that value for later calls.
     */
    private int defaultResId = 0;


    public BannerLoader() {
        super();
    }

    public BannerLoader(int defaultResId) {
        this.defaultResId = defaultResId;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (defaultResId == 0) {
            defaultResId = R.drawable.banner_open_door;
        }
        // The request builder below repeats these three settings with the same drawable, so the
        // image shown does not depend on which copy Glide applies.
        RequestOptions requestOptions = RequestOptions
                .bitmapTransform(new RoundedCorners(ResourceUtils.getDimensionOffset(context,R.dimen.dp_3)))
                .placeholder(defaultResId)
                .fallback(defaultResId)
                .error(defaultResId);
        Glide.with(context)
                .load(path)
                .apply(requestOptions)
                .placeholder(defaultResId)
                .fallback(defaultResId)
                .error(defaultResId)
                .into(imageView);
    }
}
