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

import d.b.i0;
import d.b.j0;

/**
 * Holds the four views of one list_capture row, each looked up once in bind, so holders can reuse
 * them without repeated findViewById calls.
 */
public final class ListCaptureBinding implements ViewBinding {

    @i0
    private final ConstraintLayout rootView;

    @i0
    public final ImageView ivPlay;

    @i0
    public final ImageView ivThumb;

    @i0
    public final TextView tvDeviceName;

    @i0
    public final TextView tvTime;

    private ListCaptureBinding(@i0 ConstraintLayout rootView, @i0 ImageView ivPlay,
            @i0 ImageView ivThumb, @i0 TextView tvDeviceName,
            @i0 TextView tvTime) {
        this.rootView = rootView;
        this.ivPlay = ivPlay;
        this.ivThumb = ivThumb;
        this.tvDeviceName = tvDeviceName;
        this.tvTime = tvTime;
    }

    @Override
    @i0
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @i0
    public static ListCaptureBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @i0
    public static ListCaptureBinding inflate(@i0 LayoutInflater inflater,
            @j0 ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for parent
        // without adding the row; adding happens below only on request.
        View root = inflater.inflate(R.layout.list_capture, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null. The
            // one-argument inflate never does this because it passes false.
            parent.addView(root);
        }
        return bind(root);
    }

    @i0
    public static ListCaptureBinding bind(@i0 View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Lookups run in field order, so when several ids are missing only the first one reached
        // is reported.
        missingId: {
            id = ViewIds.iv_play;
            ImageView ivPlay = rootView.findViewById(id);
            if (ivPlay == null) {
                break missingId;
            }

            id = ViewIds.iv_thumb;
            ImageView ivThumb = rootView.findViewById(id);
            if (ivThumb == null) {
                break missingId;
            }

            id = ViewIds.tv_device_name;
            TextView tvDeviceName = rootView.findViewById(id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = ViewIds.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout, even when all four
            // children were found.
            return new ListCaptureBinding((ConstraintLayout) rootView, ivPlay, ivThumb,
                    tvDeviceName, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
