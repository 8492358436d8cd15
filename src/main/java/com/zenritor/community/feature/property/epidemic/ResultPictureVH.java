/*
 * Holder for one result picture: it loads the image with Glide, shows or hides the delete button,
 * and reports delete taps with the bound position.
 */
package com.zenritor.community.feature.property.epidemic;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenritor.community.databinding.ItemResultPictureBinding;
import com.zenritor.community.feature.property.epidemic.listener.OnPictureRemoveListener;

public class ResultPictureVH extends RecyclerView.ViewHolder {
    private ItemResultPictureBinding binding;
    private Context context;

    public ResultPictureVH(@NonNull View itemView, Context c) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        context = c;

    }

    public void updateView(String path, boolean handled, final int position, OnPictureRemoveListener listener) {
        if (handled) {
            // INVISIBLE keeps the button's space, so the tile layout does not shift once the alarm
            // is handled.
            binding.delete.setVisibility(View.INVISIBLE);
        } else {
            binding.delete.setVisibility(View.VISIBLE);
        }
        // Loads with fitCenter and no placeholder, fallback or error drawables, so a failed load
        // leaves the view blank.
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .fitCenter()
                        .placeholder(null)
                        .fallback(null)
                        .error(null))
                .load(path)
                .into(binding.picture);

        // Rebound on every bind, so the position is the one from the most recent bind.
        binding.delete.setOnClickListener((v) -> {
            listener.onRemovePicture(position);
        });
    }
}
