/*
 * Binds cp_empty_view_gd, where the root LinearLayout is also the only view it exposes, so
 * rootView and cpEmptyView are one object.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

public final class CpEmptyViewGdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout cpEmptyView;

    private CpEmptyViewGdBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cpEmptyView) {
        this.rootView = rootView;
        this.cpEmptyView = cpEmptyView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CpEmptyViewGdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CpEmptyViewGdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so parent only lends layout parameters. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.cp_empty_view_gd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CpEmptyViewGdBinding bind(@NonNull View rootView) {
        // This check reports a null root by name before the cast runs. The cast then throws
        // ClassCastException for any root that is not a LinearLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayout view = (LinearLayout) rootView;
        return new CpEmptyViewGdBinding((LinearLayout) rootView, view);
    }
}
