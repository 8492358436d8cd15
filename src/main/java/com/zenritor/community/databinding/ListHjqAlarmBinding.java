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
 * Binding for one list_hjq_alarm row with seven required child views. If any is absent, bind
 * throws and no instance exists.
 */
public final class ListHjqAlarmBinding implements ViewBinding {

    @i0
    private final ConstraintLayout rootView;

    @i0
    public final View bottomLine;

    @i0
    public final ImageView ivDeviceCover;

    @i0
    public final ImageView ivDeviceState;

    @i0
    public final ImageView ivWaringVideo;

    @i0
    public final TextView tvAlarmType;

    @i0
    public final TextView tvDuration;

    @i0
    public final TextView tvTime;

    private ListHjqAlarmBinding(@i0 ConstraintLayout rootView, @i0 View bottomLine,
            @i0 ImageView ivDeviceCover, @i0 ImageView ivDeviceState,
            @i0 ImageView ivWaringVideo, @i0 TextView tvAlarmType,
            @i0 TextView tvDuration, @i0 TextView tvTime) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.ivDeviceCover = ivDeviceCover;
        this.ivDeviceState = ivDeviceState;
        this.ivWaringVideo = ivWaringVideo;
        this.tvAlarmType = tvAlarmType;
        this.tvDuration = tvDuration;
        this.tvTime = tvTime;
    }

    @Override
    @i0
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @i0
    public static ListHjqAlarmBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @i0
    public static ListHjqAlarmBinding inflate(@i0 LayoutInflater inflater,
            @j0 ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives layout params for parent without
        // attaching; attaching is done separately below.
        View root = inflater.inflate(R.layout.list_hjq_alarm, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @i0
    public static ListHjqAlarmBinding bind(@i0 View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Seven lookups run in order. For example, with both tv_duration and tv_time absent, the
        // message names tv_duration.
        missingId: {
            id = ViewIds.bottom_line;
            // Typed as View, so the view type behind bottom_line is not checked; only its presence
            // is.
            View bottomLine = rootView.findViewById(id);
            if (bottomLine == null) {
                break missingId;
            }

            id = ViewIds.iv_device_cover;
            ImageView ivDeviceCover = rootView.findViewById(id);
            if (ivDeviceCover == null) {
                break missingId;
            }

            id = ViewIds.iv_device_state;
            ImageView ivDeviceState = rootView.findViewById(id);
            if (ivDeviceState == null) {
                break missingId;
            }

            id = ViewIds.iv_waring_video;
            ImageView ivWaringVideo = rootView.findViewById(id);
            if (ivWaringVideo == null) {
                break missingId;
            }

            id = ViewIds.tv_alarm_type;
            TextView tvAlarmType = rootView.findViewById(id);
            if (tvAlarmType == null) {
                break missingId;
            }

            id = ViewIds.tv_duration;
            TextView tvDuration = rootView.findViewById(id);
            if (tvDuration == null) {
                break missingId;
            }

            id = ViewIds.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new ListHjqAlarmBinding((ConstraintLayout) rootView, bottomLine, ivDeviceCover,
                    ivDeviceState, ivWaringVideo, tvAlarmType, tvDuration, tvTime);
        }
        // The message holds the full resource name of the first missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
