/*
 * Provides typed access to the list_event layout: a Switch, a nested ConstraintLayout and three
 * TextViews under a ConstraintLayout root. inflate produces the tree and calls bind, and bind can
 * also wrap a tree inflated elsewhere. bind resolves bt_switch_state, cl_event, tv_date, tv_time
 * and tv_title in that order. It throws at the first view it cannot find, so a returned binding
 * never holds null.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.community.R.ViewIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ListEventBinding implements ViewBinding {

    /**
     * The view that bind received, returned by getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as android.widget.Switch, so the view with id bt_switch_state must be a Switch or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Switch btSwitchState;

    /**
     * A nested layout found by id under the root. It is distinct from rootView unless the root
     * itself carries the id cl_event.
     */
    @NonNull
    public final ConstraintLayout clEvent;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    private ListEventBinding(@NonNull ConstraintLayout rootView, @NonNull Switch btSwitchState,
            @NonNull ConstraintLayout clEvent, @NonNull TextView tvDate,
            @NonNull TextView tvTime, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btSwitchState = btSwitchState;
        this.clEvent = clEvent;
        this.tvDate = tvDate;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListEventBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and false, leaving the new root detached and without container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with parent for layout params and attachToRoot false, so the returned view is
        // the layout root rather than the parent.
        View root = inflater.inflate(R.layout.list_event, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListEventBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = ViewIds.bt_switch_state;
            Switch btSwitchState = rootView.findViewById(id);
            if (btSwitchState == null) {
                break missingId;
            }

            id = ViewIds.cl_event;
            ConstraintLayout clEvent = rootView.findViewById(id);
            if (clEvent == null) {
                break missingId;
            }

            id = ViewIds.tv_date;
            TextView tvDate = rootView.findViewById(id);
            if (tvDate == null) {
                break missingId;
            }

            id = ViewIds.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast makes the root type a requirement. A root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new ListEventBinding((ConstraintLayout) rootView, btSwitchState, clEvent,
                    tvDate, tvTime, tvTitle);
        }
        // Only a break leads here. With tv_date and tv_title both absent, the chain stops at
        // tv_date and reports that name alone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
