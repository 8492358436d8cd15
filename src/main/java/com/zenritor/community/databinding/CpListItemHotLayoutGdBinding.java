/*
 * Binds cp_list_item_hot_layout_gd, whose root is a RecyclerView exposed both by getRoot() and as
 * cpHotList, so bind does no child lookup.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

public final class CpListItemHotLayoutGdBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;
    @NonNull
    public final RecyclerView cpHotList;

    private CpListItemHotLayoutGdBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView cpHotList) {
        this.rootView = rootView;
        this.cpHotList = cpHotList;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated list has no parent layout parameters and is returned detached.
     */
    @NonNull
    public static CpListItemHotLayoutGdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CpListItemHotLayoutGdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here. The later addView needs it to be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.cp_list_item_hot_layout_gd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CpListItemHotLayoutGdBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Reached only for a non-null root. A root that is not a RecyclerView throws
        // ClassCastException.
        RecyclerView view = (RecyclerView) rootView;
        return new CpListItemHotLayoutGdBinding((RecyclerView) rootView, view);
    }
}
