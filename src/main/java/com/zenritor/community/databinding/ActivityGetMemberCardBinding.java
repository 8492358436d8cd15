/*
 * View-binding holder for the get-member-card layout. inflate builds the view tree, and bind looks
 * up nine required child views by id and wraps them with the root in an object whose fields are
 * final. Any lookup that fails stops binding with an exception naming the missing id, so a holder
 * exists only when every view is present.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityGetMemberCardBinding implements ViewBinding {

    /**
     * The layout root, returned by getRoot already typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button bt1;

    @NonNull
    public final ConstraintLayout cl1;

    @NonNull
    public final ConstraintLayout cl2;

    @NonNull
    public final ImageView iv1;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TopBar topBar;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv11;

    @NonNull
    public final TextView tv2;

    private ActivityGetMemberCardBinding(@NonNull ConstraintLayout rootView, @NonNull Button bt1,
            @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2,
            @NonNull ImageView iv1, @NonNull RecyclerView recycler, @NonNull TopBar topBar,
            @NonNull TextView tv1, @NonNull TextView tv11, @NonNull TextView tv2) {
        this.rootView = rootView;
        this.bt1 = bt1;
        this.cl1 = cl1;
        this.cl2 = cl2;
        this.iv1 = iv1;
        this.recycler = recycler;
        this.topBar = topBar;
        this.tv1 = tv1;
        this.tv11 = tv11;
        this.tv2 = tv2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGetMemberCardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGetMemberCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding afterwards lets the parent supply layout params while
        // bind still receives the layout's own root. attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_get_member_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGetMemberCardBinding bind(@NonNull View rootView) {
        int id;
        // On a failed lookup the labeled block jumps to the exception below, with id still holding
        // the id searched last, which is the missing one.
        missingId: {
            // Lookups run in this fixed order. When several views are absent, the first missing
            // one in this order is the one reported.
            id = R.id.bt_1;
            Button bt1 = rootView.findViewById(id);
            if (bt1 == null) {
                break missingId;
            }

            id = R.id.cl_1;
            ConstraintLayout cl1 = rootView.findViewById(id);
            if (cl1 == null) {
                break missingId;
            }

            id = R.id.cl_2;
            ConstraintLayout cl2 = rootView.findViewById(id);
            if (cl2 == null) {
                break missingId;
            }

            id = R.id.iv_1;
            ImageView iv1 = rootView.findViewById(id);
            if (iv1 == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.topBar;
            TopBar topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tv_1;
            TextView tv1 = rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv_11;
            TextView tv11 = rootView.findViewById(id);
            if (tv11 == null) {
                break missingId;
            }

            id = R.id.tv_2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout, and any other root type throws
            // ClassCastException.
            return new ActivityGetMemberCardBinding((ConstraintLayout) rootView, bt1, cl1, cl2, iv1,
                    recycler, topBar, tv1, tv11, tv2);
        }
        // getResourceName turns the numeric id into its package:type/name form so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
