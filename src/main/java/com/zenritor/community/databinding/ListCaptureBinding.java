/*
 * Gives typed access to the four child views of the list_capture layout and to its
 * ConstraintLayout root. Either inflate overload builds the view tree and passes it to bind. A
 * caller that already holds an inflated tree, such as a recycled list row, can call bind directly.
 * bind looks up each view by id in a fixed order and throws on the first one it cannot find. Every
 * instance it returns therefore holds five non-null references.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ListCaptureBinding implements ViewBinding {

    /**
     * The exact view passed to bind, narrowed to ConstraintLayout. getRoot hands it back
     * unchanged, so it is the view a caller adds to a container or returns as a list row.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvTime;

    private ListCaptureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPlay,
            @NonNull ImageView ivThumb, @NonNull TextView tvDeviceName,
            @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivPlay = ivPlay;
        this.ivThumb = ivThumb;
        this.tvDeviceName = tvDeviceName;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListCaptureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so LayoutInflater can build layout params
        // from it without adding the view. With attachToRoot true, inflate would return the parent
        // instead of the new root, and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.list_capture, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListCaptureBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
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

            // Narrowing the root requires the bound view itself to be a ConstraintLayout. Any
            // other root class fails here with a ClassCastException.
            return new ListCaptureBinding((ConstraintLayout) rootView, ivPlay, ivThumb,
                    tvDeviceName, tvTime);
        }
        // This line is reached only through a break, so id holds the failed lookup. If iv_thumb
        // and tv_time are both absent, the check stops at iv_thumb once iv_play is found, and only
        // iv_thumb is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
