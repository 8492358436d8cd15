/*
 * Binds the list_hjq_alarm layout, which has the most children in this set: a plain View, three
 * ImageViews and three TextViews under a ConstraintLayout root. inflate builds the tree and passes
 * it to bind, which can also be called directly on an existing tree. bind resolves the seven ids
 * in declaration order and throws a NullPointerException naming the first id not found. Every
 * binding it returns has all eight references non-null.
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

public final class ListHjqAlarmBinding implements ViewBinding {

    /**
     * The bound root, returned by getRoot. It is the same view that was given to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as View, so the lookup for bottom_line accepts any view class.
     */
    @NonNull
    public final View bottomLine;

    @NonNull
    public final ImageView ivDeviceCover;

    @NonNull
    public final ImageView ivDeviceState;

    /**
     * The view with id iv_waring_video. It is required like every other field, so a layout without
     * it cannot be bound.
     */
    @NonNull
    public final ImageView ivWaringVideo;

    @NonNull
    public final TextView tvAlarmType;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvTime;

    private ListHjqAlarmBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
            @NonNull ImageView ivDeviceCover, @NonNull ImageView ivDeviceState,
            @NonNull ImageView ivWaringVideo, @NonNull TextView tvAlarmType,
            @NonNull TextView tvDuration, @NonNull TextView tvTime) {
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
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListHjqAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false. The root stays detached and has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListHjqAlarmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attachment is done below, so bind always
        // receives the layout's own root.
        View root = inflater.inflate(R.layout.list_hjq_alarm, parent, false);
        // Calling with true and a null parent fails at addView, so a parent is required whenever
        // this flag is set.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListHjqAlarmBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = ViewIds.bottom_line;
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

            // All seven lookups have succeeded by this point. The cast then requires the root
            // itself to be a ConstraintLayout, or ClassCastException is thrown.
            return new ListHjqAlarmBinding((ConstraintLayout) rootView, bottomLine, ivDeviceCover,
                    ivDeviceState, ivWaringVideo, tvAlarmType, tvDuration, tvTime);
        }
        // Reached only through a break. For example, if iv_device_state and tv_duration are both
        // missing, lookups stop at the third id, iv_device_state, and only that name appears after
        // the message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
