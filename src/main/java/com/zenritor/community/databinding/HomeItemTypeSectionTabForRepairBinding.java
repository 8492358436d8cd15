/*
 * Binds the home_item_type_section_tab_for_repair layout, whose root is itself a TabLayout. There
 * is no child lookup: the root view is exposed both through getRoot and as the tabForRepair field.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HomeItemTypeSectionTabForRepairBinding implements ViewBinding {
    @NonNull
    private final TabLayout rootView;

    @NonNull
    public final TabLayout tabForRepair;

    private HomeItemTypeSectionTabForRepairBinding(@NonNull TabLayout rootView,
            @NonNull TabLayout tabForRepair) {
        this.rootView = rootView;
        this.tabForRepair = tabForRepair;
    }

    @Override
    @NonNull
    public TabLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeItemTypeSectionTabForRepairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeItemTypeSectionTabForRepairBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_item_type_section_tab_for_repair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeItemTypeSectionTabForRepairBinding bind(@NonNull View rootView) {
        // Explicit null guard, since no findViewById call on rootView would otherwise fail first.
        // The message is just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Same object as the root, cast once more; a root that is not a TabLayout throws
        // ClassCastException here.
        TabLayout tabForRepair = (TabLayout) rootView;

        return new HomeItemTypeSectionTabForRepairBinding((TabLayout) rootView, tabForRepair);
    }
}
