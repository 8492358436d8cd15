/*
 * Binds cp_grid_item_layout_gd: a FrameLayout root, exposed both by getRoot() and as
 * cpGridItemLayout, around one name TextView. bind finds that TextView by ID and throws if it is
 * absent.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

public final class CpGridItemLayoutGdBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView cpGirdItemName;
    @NonNull
    public final FrameLayout cpGridItemLayout;

    private CpGridItemLayoutGdBinding(@NonNull FrameLayout rootView, @NonNull TextView cpGirdItemName,
            @NonNull FrameLayout cpGridItemLayout) {
        this.rootView = rootView;
        this.cpGirdItemName = cpGirdItemName;
        this.cpGridItemLayout = cpGridItemLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CpGridItemLayoutGdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CpGridItemLayoutGdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is attached by addView below, not by the inflater, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.cp_grid_item_layout_gd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CpGridItemLayoutGdBinding bind(@NonNull View rootView) {
        // With only one lookup, the error path can only report cp_gird_item_name.
        int id;
        missingId: {
            id = R.id.cp_gird_item_name;
            TextView cpGirdItemName = rootView.findViewById(R.id.cp_gird_item_name);
            if (cpGirdItemName == null) {
                break missingId;
            }
            // The root is cast once for each field, so both fields hold the same FrameLayout. A
            // root of another type throws ClassCastException.
            return new CpGridItemLayoutGdBinding((FrameLayout) rootView, cpGirdItemName, (FrameLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
