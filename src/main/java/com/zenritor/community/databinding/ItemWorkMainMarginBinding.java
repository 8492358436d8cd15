/*
 * View binding for the item_work_main_margin layout, whose root view is itself the decoration
 * view, so both fields refer to the same object. Inflation is done without attaching, the root is
 * added to the parent afterwards on request, and bind then wraps it.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import java.util.Objects;

public final class ItemWorkMainMarginBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View viewDecoration;

    private ItemWorkMainMarginBinding(@NonNull View rootView, @NonNull View viewDecoration) {
        this.rootView = rootView;
        this.viewDecoration = viewDecoration;
    }

    @NonNull
    public static ItemWorkMainMarginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWorkMainMarginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root rather than the parent, which
        // bind needs. If attachToParent is true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.item_work_main_margin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWorkMainMarginBinding bind(@NonNull View rootView) {
        return new ItemWorkMainMarginBinding(Objects.requireNonNull(rootView, "rootView"), rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
