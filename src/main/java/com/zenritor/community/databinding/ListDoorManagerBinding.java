package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.community.R.ViewIds;

import d.b.i0;
import d.b.j0;

/**
 * Binding for one list_door_manager row. All five child views must exist, or bind throws before an
 * instance is created.
 */
public final class ListDoorManagerBinding implements ViewBinding {

    @i0
    private final ConstraintLayout rootView;

    @i0
    public final View bottomLine;

    @i0
    public final ImageView ivDeviceState;

    @i0
    public final TextView tvDeviceName;

    @i0
    public final TextView tvDeviceState;

    @i0
    public final TextView tvSignal;

    private ListDoorManagerBinding(@i0 ConstraintLayout rootView,
            @i0 View bottomLine, @i0 ImageView ivDeviceState,
            @i0 TextView tvDeviceName, @i0 TextView tvDeviceState,
            @i0 TextView tvSignal) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.ivDeviceState = ivDeviceState;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceState = tvDeviceState;
        this.tvSignal = tvSignal;
    }

    @Override
    @i0
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @i0
    public static ListDoorManagerBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @i0
    public static ListDoorManagerBinding inflate(@i0 LayoutInflater inflater,
            @j0 ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root layout params for parent while
        // leaving attachment to the step below.
        View root = inflater.inflate(R.layout.list_door_manager, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @i0
    public static ListDoorManagerBinding bind(@i0 View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // The checks run top to bottom, and only the first missing id reaches the error message.
        missingId: {
            id = ViewIds.bottom_line;
            // Typed as View, so any view with bottom_line passes; only its absence fails.
            View bottomLine = rootView.findViewById(id);
            if (bottomLine == null) {
                break missingId;
            }

            id = ViewIds.iv_device_state;
            ImageView ivDeviceState = rootView.findViewById(id);
            if (ivDeviceState == null) {
                break missingId;
            }

            id = ViewIds.tv_device_name;
            TextView tvDeviceName = rootView.findViewById(id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = ViewIds.tv_device_state;
            TextView tvDeviceState = rootView.findViewById(id);
            if (tvDeviceState == null) {
                break missingId;
            }

            id = ViewIds.tv_signal;
            TextView tvSignal = rootView.findViewById(id);
            if (tvSignal == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new ListDoorManagerBinding((ConstraintLayout) rootView, bottomLine,
                    ivDeviceState, tvDeviceName, tvDeviceState, tvSignal);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
