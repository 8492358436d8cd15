/*
 * Holds the RelativeLayout root of home_item_type_section_repair_empty and its single title
 * TextView. Inflation always goes through bind, which either finds the title by id or throws a
 * NullPointerException naming the resource.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HomeItemTypeSectionRepairEmptyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView title;

    private HomeItemTypeSectionRepairEmptyBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeItemTypeSectionRepairEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeItemTypeSectionRepairEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only for layout params here. addView below performs the
        // attach, so the returned binding's root is the inflated view either way.
        View root = inflater.inflate(R.layout.home_item_type_section_repair_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeItemTypeSectionRepairEmptyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            TextView title = rootView.findViewById(R.id.title);
            if (title == null) {
                id = R.id.title;
                break missingId;
            }
            // The cast assumes the inflated or supplied root is a RelativeLayout; any other root
            // type fails here with ClassCastException.
            return new HomeItemTypeSectionRepairEmptyBinding((RelativeLayout) rootView, title);
        }
        // Resolves the int id to its full resource name, so the message names the absent child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
