/*
 * Wraps the list_more layout: a ConstraintLayout root holding a WrapContentHeightGridView and a
 * TextView. inflate creates the tree and hands it to bind. bind checks grid_view and then tv_group
 * and throws on the first one missing.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.community.R.ViewIds;
import com.zenritor.widget.WrapContentHeightGridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ListMoreBinding implements ViewBinding {

    /**
     * Same view as the one passed to bind, exposed by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by the generic findViewById, so the view with id grid_view must be a
     * WrapContentHeightGridView, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final WrapContentHeightGridView gridView;

    @NonNull
    public final TextView tvGroup;

    private ListMoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull WrapContentHeightGridView gridView, @NonNull TextView tvGroup) {
        this.rootView = rootView;
        this.gridView = gridView;
        this.tvGroup = tvGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives layout params from the parent while returning the layout
        // root that bind needs.
        View root = inflater.inflate(R.layout.list_more, parent, false);
        // A non-null parent is needed when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListMoreBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = ViewIds.grid_view;
            WrapContentHeightGridView gridView = rootView.findViewById(id);
            if (gridView == null) {
                break missingId;
            }

            id = ViewIds.tv_group;
            TextView tvGroup = rootView.findViewById(id);
            if (tvGroup == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout for this cast to succeed.
            return new ListMoreBinding((ConstraintLayout) rootView, gridView, tvGroup);
        }
        // Only a break reaches this line. If both views are missing, grid_view is reported because
        // it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
