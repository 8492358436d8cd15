/*
 * Holds a banner page with an image and a title, found by the ids image and bannerTitle; either
 * field is null if the inflated layout lacks that id.
 */
package com.zenritor.community.feature.home_new.banner_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;

import androidx.annotation.NonNull;

public class ImageTitleHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView title;

    public ImageTitleHolder(@NonNull View view) {
        super(view);
        this.imageView = view.findViewById(R.id.image);
        this.title = view.findViewById(R.id.bannerTitle);
    }
}
