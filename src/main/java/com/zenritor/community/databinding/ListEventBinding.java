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

import d.b.i0;
import d.b.j0;

/**
 * Binding for one list_event row. Both the root and clEvent are ConstraintLayouts, but only
 * clEvent is found by id.
 */
public final class ListEventBinding implements ViewBinding {

    @i0
    private final ConstraintLayout rootView;

    @i0
    public final Switch btSwitchState;

    @i0
    public final ConstraintLayout clEvent;

    @i0
    public final TextView tvDate;

    @i0
    public final TextView tvTime;

    @i0
    public final TextView tvTitle;

    private ListEventBinding(@i0 ConstraintLayout rootView, @i0 Switch btSwitchState,
            @i0 ConstraintLayout clEvent, @i0 TextView tvDate,
            @i0 TextView tvTime, @i0 TextView tvTitle) {
        this.rootView = rootView;
        this.btSwitchState = btSwitchState;
        this.clEvent = clEvent;
        this.tvDate = tvDate;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @i0
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @i0
    public static ListEventBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @i0
    public static ListEventBinding inflate(@i0 LayoutInflater inflater,
            @j0 ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives layout params for parent without
        // attaching; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.list_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @i0
    public static ListEventBinding bind(@i0 View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // With several ids missing, the error names the first one in this sequence:
        // bt_switch_state, cl_event, tv_date, tv_time, then tv_title.
        missingId: {
            id = ViewIds.bt_switch_state;
            // Expects android.widget.Switch. Another switch class under this id fails with
            // ClassCastException instead of the missing-view message.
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

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new ListEventBinding((ConstraintLayout) rootView, btSwitchState, clEvent,
                    tvDate, tvTime, tvTitle);
        }
        // getResourceName throws Resources.NotFoundException if id names no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
