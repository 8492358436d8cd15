/*
 * Binds banner_image_title: a RelativeLayout root holding a title TextView and an ImageView. Both
 * inflate paths end in bind, which finds each child by ID and throws if one is absent.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

public final class BannerImageTitleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView bannerTitle;
    @NonNull
    public final ImageView image;

    private BannerImageTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView bannerTitle,
            @NonNull ImageView image) {
        this.rootView = rootView;
        this.bannerTitle = bannerTitle;
        this.image = image;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerImageTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerImageTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and adds the view to parent afterwards. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.banner_image_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerImageTitleBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names the view that was not found.
        int id;
        // The block ends in a return, so the code after it runs only when a break leaves the
        // block.
        missingId: {
            id = R.id.bannerTitle;
            TextView bannerTitle = rootView.findViewById(R.id.bannerTitle);
            if (bannerTitle == null) {
                break missingId;
            }
            id = R.id.image;
            ImageView image = rootView.findViewById(R.id.image);
            if (image == null) {
                break missingId;
            }
            return new BannerImageTitleBinding((RelativeLayout) rootView, bannerTitle, image);
        }
        // For example, if the title is found but the image is not, id is R.id.image, and
        // getResourceName gives its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
