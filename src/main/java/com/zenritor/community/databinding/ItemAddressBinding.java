/*
 * Binds the ConstraintLayout root of item_address to a select ImageView, a title TextView and a
 * top divider View, and exposes the root a second time as llDrag. bind looks up three ids by
 * findViewById, and each can end the process with a NullPointerException naming it. llDrag is
 * taken from the root itself.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivSelect;

    /**
     * Always the same object as rootView, so changes made through llDrag apply to the whole item.
     */
    @NonNull
    public final ConstraintLayout llDrag;

    @NonNull
    public final TextView title;

    @NonNull
    public final View titleLineTop;

    private ItemAddressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSelect,
            @NonNull ConstraintLayout llDrag, @NonNull TextView title, @NonNull View titleLineTop) {
        this.rootView = rootView;
        this.ivSelect = ivSelect;
        this.llDrag = llDrag;
        this.title = title;
        this.titleLineTop = titleLineTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; attaching, if requested, is done by addView, so the binding wraps the
        // item root and not the parent.
        View root = inflater.inflate(R.layout.item_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddressBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            ImageView ivSelect = rootView.findViewById(R.id.iv_select);
            if (ivSelect == null) {
                id = R.id.iv_select;
                break missingId;
            }
            // No lookup or null check: llDrag is the root view itself, so it is cast directly. A
            // root that is not a ConstraintLayout throws ClassCastException at this step.
            ConstraintLayout llDrag = (ConstraintLayout) rootView;

            TextView title = rootView.findViewById(R.id.title);
            if (title == null) {
                id = R.id.title;
                break missingId;
            }
            View titleLineTop = rootView.findViewById(R.id.title_line_top);
            if (titleLineTop == null) {
                id = R.id.title_line_top;
                break missingId;
            }
            // rootView is passed twice, once as the root and once as llDrag.
            return new ItemAddressBinding((ConstraintLayout) rootView, ivSelect, llDrag, title,
                    titleLineTop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
