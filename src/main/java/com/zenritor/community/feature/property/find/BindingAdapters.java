/*
 * Data-binding adapters that let layouts set an ImageView from a resource id or load a URL through
 * Glide. Each URL adapter uses one drawable for the placeholder, the error image and the null-URL
 * fallback.
 */
package com.zenritor.community.feature.property.find;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenritor.community.R;

public class BindingAdapters {
    @BindingAdapter("imageResId")
    public static void setImageResId(ImageView img, int resId) {
        img.setImageResource(resId);
    }

    /**
     * Crops to fill the view. The default head icon shows while loading, when loading fails, and
     * when url is null.
     */
    @BindingAdapter("imageUrl")
    public static void setImageUrl(ImageView img, String url) {
        RequestOptions options = new RequestOptions().centerCrop().
                placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head).fallback(R.drawable.icon_default_head);
        Glide.with(img).applyDefaultRequestOptions(options).load(url).into(img);
    }

    /**
     * Same loading as imageUrl, but with the isolation device default image.
     */
    @BindingAdapter("isolationImageUrl")
    public static void setIsolationImageUrl(ImageView img, String url) {
        RequestOptions options = new RequestOptions().centerCrop().
                placeholder(R.drawable.image_isolation_device_default)
                .error(R.drawable.image_isolation_device_default)
                .fallback(R.drawable.image_isolation_device_default);
        Glide.with(img).applyDefaultRequestOptions(options).load(url).into(img);
    }
}
