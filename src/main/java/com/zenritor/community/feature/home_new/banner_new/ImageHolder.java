/*
 * Holds one banner page whose item view is itself the ImageView; the constructor casts it, so any
 * other view type throws ClassCastException.
 */
package com.zenritor.community.feature.home_new.banner_new;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(@NonNull View view) {
        super(view);
        this.imageView = (ImageView)view;
    }
}
