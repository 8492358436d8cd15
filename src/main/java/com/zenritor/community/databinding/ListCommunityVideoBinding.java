/*
 * Wraps the list_community_video layout. It holds typed references to a ConstraintLayout root, one
 * ImageView, one RoundCornerImageView and three TextViews. The inflate overloads create the tree
 * and then call bind, while callers with an existing tree call bind themselves. bind checks the
 * views in the order image, iv_video_priview, tv_video_loc, tv_video_name, tv_video_status. It
 * stops at the first missing one, so a returned binding never has a null field.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.community.R.ViewIds;
import com.zenritor.community.widget.RoundCornerImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ListCommunityVideoBinding implements ViewBinding {

    /**
     * Returned by getRoot. It is the same object that bind received, not a copy or a wrapper.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    /**
     * Found through the generic findViewById, so the view with id iv_video_priview must be a
     * RoundCornerImageView or a subclass. Any other view class fails the assignment in bind with a
     * ClassCastException rather than returning null.
     */
    @NonNull
    public final RoundCornerImageView ivVideoPriview;

    @NonNull
    public final TextView tvVideoLoc;

    @NonNull
    public final TextView tvVideoName;

    @NonNull
    public final TextView tvVideoStatus;

    private ListCommunityVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView image, @NonNull RoundCornerImageView ivVideoPriview,
            @NonNull TextView tvVideoLoc, @NonNull TextView tvVideoName,
            @NonNull TextView tvVideoStatus) {
        this.rootView = rootView;
        this.image = image;
        this.ivVideoPriview = ivVideoPriview;
        this.tvVideoLoc = tvVideoLoc;
        this.tvVideoName = tvVideoName;
        this.tvVideoStatus = tvVideoStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListCommunityVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached tree with no container layout params. The caller must attach it or
        // supply params later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListCommunityVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params here. The view is never attached by the inflater,
        // so root is always the layout's own top view.
        View root = inflater.inflate(R.layout.list_community_video, parent, false);
        // A parent is required when this is true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListCommunityVideoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = ViewIds.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.iv_video_priview;
            RoundCornerImageView ivVideoPriview = rootView.findViewById(id);
            if (ivVideoPriview == null) {
                break missingId;
            }

            id = ViewIds.tv_video_loc;
            TextView tvVideoLoc = rootView.findViewById(id);
            if (tvVideoLoc == null) {
                break missingId;
            }

            id = ViewIds.tv_video_name;
            TextView tvVideoName = rootView.findViewById(id);
            if (tvVideoName == null) {
                break missingId;
            }

            id = ViewIds.tv_video_status;
            TextView tvVideoStatus = rootView.findViewById(id);
            if (tvVideoStatus == null) {
                break missingId;
            }

            // The cast requires the bound view to be a ConstraintLayout itself, not merely to
            // contain one.
            return new ListCommunityVideoBinding((ConstraintLayout) rootView, image, ivVideoPriview,
                    tvVideoLoc, tvVideoName, tvVideoStatus);
        }
        // Only a break reaches this line. If tv_video_loc and tv_video_status were both missing,
        // lookups stop at tv_video_loc, which becomes the only name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
