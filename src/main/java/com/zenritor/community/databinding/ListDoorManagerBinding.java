/*
 * Maps the list_door_manager layout onto typed fields: a plain View, one ImageView and three
 * TextViews under a ConstraintLayout root. inflate creates the tree and passes it to bind, and
 * bind can also be used alone on an existing tree. bind resolves bottom_line, iv_device_state,
 * tv_device_name, tv_device_state and tv_signal in that order and throws on the first that is
 * absent. A returned instance therefore always has all six references set.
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
import com.zenritor.community.R.ViewIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ListDoorManagerBinding implements ViewBinding {

    /**
     * Same object as the view handed to bind. getRoot returns it as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared only as View, so any view class carrying the id bottom_line satisfies the lookup.
     */
    @NonNull
    public final View bottomLine;

    @NonNull
    public final ImageView ivDeviceState;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvDeviceState;

    @NonNull
    public final TextView tvSignal;

    private ListDoorManagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomLine, @NonNull ImageView ivDeviceState,
            @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceState,
            @NonNull TextView tvSignal) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.ivDeviceState = ivDeviceState;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceState = tvDeviceState;
        this.tvSignal = tvSignal;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListDoorManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params. The caller decides where the row
        // goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListDoorManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent for layout params only. The returned view is the layout
        // root, which bind expects.
        View root = inflater.inflate(R.layout.list_door_manager, parent, false);
        // When this is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListDoorManagerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = ViewIds.bottom_line;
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

            // bind accepts only a root that is itself a ConstraintLayout. Otherwise this cast
            // throws ClassCastException.
            return new ListDoorManagerBinding((ConstraintLayout) rootView, bottomLine,
                    ivDeviceState, tvDeviceName, tvDeviceState, tvSignal);
        }
        // Reached only by a break. getResourceName turns the numeric id into its full resource
        // name. For example, if tv_device_state and tv_signal are both missing, the message names
        // tv_device_state, the earlier lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
