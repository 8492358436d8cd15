package com.zenritor.community.feature.home_new.banner_new;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import d.b.i0;

/**
 * The whole item view must be an ImageView, or the cast throws.
 */
public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(@i0 View view) {
        super(view);
        this.imageView = (ImageView)view;
    }
}
