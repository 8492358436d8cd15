/*
 * Holds typed references for the list_epidemic_video layout: a ConstraintLayout root, a nested
 * ConstraintLayout and one ImageView. Both inflate overloads build the tree and hand it to bind.
 * bind finds cl_video and then iv_play, and throws if either is absent.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.community.R.ViewIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ListEpidemicVideoBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested ConstraintLayout located by id. findViewById also checks the view it starts from,
     * so a root carrying the id cl_video would itself be returned here.
     */
    @NonNull
    public final ConstraintLayout clVideo;

    @NonNull
    public final ImageView ivPlay;

    private ListEpidemicVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clVideo, @NonNull ImageView ivPlay) {
        this.rootView = rootView;
        this.clVideo = clVideo;
        this.ivPlay = ivPlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListEpidemicVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the new root is detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListEpidemicVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only, which keeps the layout's own root as the
        // value passed to bind.
        View root = inflater.inflate(R.layout.list_epidemic_video, parent, false);
        // A true flag with a null parent fails here, because addView is called on parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListEpidemicVideoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = ViewIds.cl_video;
            ConstraintLayout clVideo = rootView.findViewById(id);
            if (clVideo == null) {
                break missingId;
            }

            id = ViewIds.iv_play;
            ImageView ivPlay = rootView.findViewById(id);
            if (ivPlay == null) {
                break missingId;
            }

            // The cast needs the bound view to be a ConstraintLayout.
            return new ListEpidemicVideoBinding((ConstraintLayout) rootView, clVideo, ivPlay);
        }
        // Reached only through a break. If both views are missing, only cl_video is named, because
        // it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
