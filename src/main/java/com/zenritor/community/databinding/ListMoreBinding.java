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

import d.b.i0;
import d.b.j0;

/**
 * Binding for one list_more row, holding a grid and its group label.
 */
public final class ListMoreBinding implements ViewBinding {

    @i0
    private final ConstraintLayout rootView;

    @i0
    public final WrapContentHeightGridView gridView;

    @i0
    public final TextView tvGroup;

    private ListMoreBinding(@i0 ConstraintLayout rootView,
            @i0 WrapContentHeightGridView gridView, @i0 TextView tvGroup) {
        this.rootView = rootView;
        this.gridView = gridView;
        this.tvGroup = tvGroup;
    }

    @Override
    @i0
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @i0
    public static ListMoreBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @i0
    public static ListMoreBinding inflate(@i0 LayoutInflater inflater,
            @j0 ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives layout params for parent without
        // attaching; a null parent only works with attachToParent false.
        View root = inflater.inflate(R.layout.list_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @i0
    public static ListMoreBinding bind(@i0 View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = ViewIds.grid_view;
            // The cast happens at assignment, so a view with grid_view of another type throws
            // ClassCastException, not the missing-view error.
            WrapContentHeightGridView gridView = rootView.findViewById(id);
            if (gridView == null) {
                break missingId;
            }

            id = ViewIds.tv_group;
            TextView tvGroup = rootView.findViewById(id);
            if (tvGroup == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new ListMoreBinding((ConstraintLayout) rootView, gridView, tvGroup);
        }
        // Only the first missing id in lookup order, grid_view before tv_group, is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
