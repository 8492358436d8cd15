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

import d.b.i0;
import d.b.j0;

/**
 * Binding for one list_community_video row. Every field is final and set only in the private
 * constructor, so instances come only from bind.
 */
public final class ListCommunityVideoBinding implements ViewBinding {

    @i0
    private final ConstraintLayout rootView;

    @i0
    public final ImageView image;

    @i0
    public final RoundCornerImageView ivVideoPriview;

    @i0
    public final TextView tvVideoLoc;

    @i0
    public final TextView tvVideoName;

    @i0
    public final TextView tvVideoStatus;

    private ListCommunityVideoBinding(@i0 ConstraintLayout rootView,
            @i0 ImageView image, @i0 RoundCornerImageView ivVideoPriview,
            @i0 TextView tvVideoLoc, @i0 TextView tvVideoName,
            @i0 TextView tvVideoStatus) {
        this.rootView = rootView;
        this.image = image;
        this.ivVideoPriview = ivVideoPriview;
        this.tvVideoLoc = tvVideoLoc;
        this.tvVideoName = tvVideoName;
        this.tvVideoStatus = tvVideoStatus;
    }

    @Override
    @i0
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @i0
    public static ListCommunityVideoBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @i0
    public static ListCommunityVideoBinding inflate(@i0 LayoutInflater inflater,
            @j0 ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root layout params for parent without
        // adding it; attaching is a separate, optional step.
        View root = inflater.inflate(R.layout.list_community_video, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @i0
    public static ListCommunityVideoBinding bind(@i0 View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // The order of lookups decides which id the error names when more than one view is absent.
        missingId: {
            id = ViewIds.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.iv_video_priview;
            // The cast happens at assignment, so a view with this id but another type fails with
            // ClassCastException rather than the missing-view message.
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

            return new ListCommunityVideoBinding((ConstraintLayout) rootView, image, ivVideoPriview,
                    tvVideoLoc, tvVideoName, tvVideoStatus);
        }
        // getResourceName throws Resources.NotFoundException if id names no resource, and that
        // replaces the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
