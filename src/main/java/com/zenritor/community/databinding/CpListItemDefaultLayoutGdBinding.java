/*
 * Binds cp_list_item_default_layout_gd, whose root is a lone TextView, so getRoot() and
 * cpListItemName return the same view.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

public final class CpListItemDefaultLayoutGdBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView cpListItemName;

    private CpListItemDefaultLayoutGdBinding(@NonNull TextView rootView,
            @NonNull TextView cpListItemName) {
        this.rootView = rootView;
        this.cpListItemName = cpListItemName;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no parent layout parameters and stays detached.
     */
    @NonNull
    public static CpListItemDefaultLayoutGdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CpListItemDefaultLayoutGdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, then adds the view to parent itself. Attaching with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.cp_list_item_default_layout_gd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CpListItemDefaultLayoutGdBinding bind(@NonNull View rootView) {
        // Reports a null root by name before the cast can fail.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a TextView throws ClassCastException here.
        TextView view = (TextView) rootView;
        return new CpListItemDefaultLayoutGdBinding((TextView) rootView, view);
    }
}
