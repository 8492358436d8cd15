/*
 * Binds the list_contacts layout to typed fields. The root is a ConstraintLayout with a Guideline,
 * an ImageView and two TextViews. Inflation goes through inflate, which delegates to bind. bind
 * can also be called on a tree inflated elsewhere. Lookups run in the order guideline,
 * iv_contact_delete, tv_name, tv_phone, and any missing view aborts the binding with a
 * NullPointerException naming its id.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.community.R.ViewIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ListContactsBinding implements ViewBinding {

    /**
     * The tree root given to bind, exposed through getRoot, which narrows its type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Guideline is a View, so it is looked up by id like the visible children. Its absence also
     * makes bind throw.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView ivContactDelete;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhone;

    private ListContactsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guideline, @NonNull ImageView ivContactDelete,
            @NonNull TextView tvName, @NonNull TextView tvPhone) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.ivContactDelete = ivContactDelete;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListContactsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false. The root is left unattached and gets no
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListContactsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout params from the parent while
        // still returning the layout's own root for bind.
        View root = inflater.inflate(R.layout.list_contacts, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListContactsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = ViewIds.guideline;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = ViewIds.iv_contact_delete;
            ImageView ivContactDelete = rootView.findViewById(id);
            if (ivContactDelete == null) {
                break missingId;
            }

            id = ViewIds.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = ViewIds.tv_phone;
            TextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            // The cast requires the bound view to be a ConstraintLayout. A different root type
            // throws ClassCastException here, after all four lookups have succeeded.
            return new ListContactsBinding((ConstraintLayout) rootView, guideline, ivContactDelete,
                    tvName, tvPhone);
        }
        // id is set before each lookup, so it names the view that broke out. With both tv_name and
        // tv_phone missing, only tv_name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
