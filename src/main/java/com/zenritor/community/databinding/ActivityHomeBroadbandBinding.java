package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

import d.b.i0;
import d.b.j0;

/**
 * Only topBar is required from activity_home_broadband.
 */
public final class ActivityHomeBroadbandBinding implements ViewBinding {

    @i0
    private final ConstraintLayout rootView;

    @i0
    public final TopBar topBar;

    private ActivityHomeBroadbandBinding(@i0 ConstraintLayout rootView,
            @i0 TopBar topBar) {
        this.rootView = rootView;
        this.topBar = topBar;
    }

    @Override
    @i0
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @i0
    public static ActivityHomeBroadbandBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @i0
    public static ActivityHomeBroadbandBinding inflate(@i0 LayoutInflater inflater,
            @j0 ViewGroup parent, boolean attachToParent) {
        // This inflates unattached and adds the root afterwards. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_home_broadband, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @i0
    public static ActivityHomeBroadbandBinding bind(@i0 View rootView) {
        int id;
        // If topBar is missing, control leaves the block with its id set, and the exception names
        // it.
        missingId: {
            id = R.id.topBar;
            TopBar topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws.
            return new ActivityHomeBroadbandBinding((ConstraintLayout) rootView, topBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
