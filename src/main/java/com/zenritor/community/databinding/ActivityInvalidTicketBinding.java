package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

import d.b.i0;
import d.b.j0;

/**
 * bind requires all three views from activity_invalid_ticket.
 */
public final class ActivityInvalidTicketBinding implements ViewBinding {

    @i0
    private final ConstraintLayout rootView;

    @i0
    public final ImageView iv1;

    @i0
    public final ImageView iv2;

    @i0
    public final TopBar topBar;

    private ActivityInvalidTicketBinding(@i0 ConstraintLayout rootView, @i0 ImageView iv1,
            @i0 ImageView iv2, @i0 TopBar topBar) {
        this.rootView = rootView;
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.topBar = topBar;
    }

    @Override
    @i0
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @i0
    public static ActivityInvalidTicketBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @i0
    public static ActivityInvalidTicketBinding inflate(@i0 LayoutInflater inflater,
            @j0 ViewGroup parent, boolean attachToParent) {
        // This inflates unattached and adds the root afterwards. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_invalid_ticket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @i0
    public static ActivityInvalidTicketBinding bind(@i0 View rootView) {
        int id;
        // The first null lookup leaves the block with id set to that view's id, which names it in
        // the exception.
        missingId: {
            id = R.id.iv_1;
            ImageView iv1 = rootView.findViewById(id);
            if (iv1 == null) {
                break missingId;
            }

            id = R.id.iv_2;
            ImageView iv2 = rootView.findViewById(id);
            if (iv2 == null) {
                break missingId;
            }

            id = R.id.topBar;
            TopBar topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws.
            return new ActivityInvalidTicketBinding((ConstraintLayout) rootView, iv1, iv2, topBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
