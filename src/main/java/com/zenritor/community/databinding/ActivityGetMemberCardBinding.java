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

import d.b.i0;
import d.b.j0;

/**
 * bind looks up every field once, and each id must exist in activity_get_member_card.
 */
public final class ActivityGetMemberCardBinding implements ViewBinding {

    @i0
    private final ConstraintLayout rootView;

    @i0
    public final Button bt1;

    @i0
    public final ConstraintLayout cl1;

    @i0
    public final ConstraintLayout cl2;

    @i0
    public final ImageView iv1;

    @i0
    public final RecyclerView recycler;

    @i0
    public final TopBar topBar;

    @i0
    public final TextView tv1;

    @i0
    public final TextView tv11;

    @i0
    public final TextView tv2;

    private ActivityGetMemberCardBinding(@i0 ConstraintLayout rootView, @i0 Button bt1,
            @i0 ConstraintLayout cl1, @i0 ConstraintLayout cl2,
            @i0 ImageView iv1, @i0 RecyclerView recycler, @i0 TopBar topBar,
            @i0 TextView tv1, @i0 TextView tv11, @i0 TextView tv2) {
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
    @i0
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @i0
    public static ActivityGetMemberCardBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @i0
    public static ActivityGetMemberCardBinding inflate(@i0 LayoutInflater inflater,
            @j0 ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, with parent supplying only layout params. parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_get_member_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @i0
    public static ActivityGetMemberCardBinding bind(@i0 View rootView) {
        int id;
        // A null lookup breaks out of this block with id still holding the missing view's id. The
        // exception below is then built from that id.
        missingId: {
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

            id = R.id.tv_1;
            TextView tv11 = rootView.findViewById(id);
            if (tv11 == null) {
                break missingId;
            }

            id = R.id.tv_2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityGetMemberCardBinding((ConstraintLayout) rootView, bt1, cl1, cl2, iv1,
                    recycler, topBar, tv1, tv11, tv2);
        }
        // getResourceName yields a name of the form package:id/entry, so the message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
