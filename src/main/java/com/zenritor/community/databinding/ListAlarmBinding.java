/*
 * Gives code typed access to the views of the list_alarm layout: a divider view, a device-state
 * icon and four text views under a ConstraintLayout root. The inflate overloads inflate the layout
 * and delegate to bind. bind searches the children by ID in a fixed order and builds the binding
 * only when all six exist. Otherwise it throws, naming the first missing ID.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

public final class ListAlarmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view carrying R.id.bottom_line satisfies bind.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivDeviceState;

  @NonNull
  public final TextView tvAlarmGroup;

  @NonNull
  public final TextView tvAlarmType;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvTime;

  private ListAlarmBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView ivDeviceState, @NonNull TextView tvAlarmGroup,
      @NonNull TextView tvAlarmType, @NonNull TextView tvDeviceName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivDeviceState = ivDeviceState;
    this.tvAlarmGroup = tvAlarmGroup;
    this.tvAlarmType = tvAlarmType;
    this.tvDeviceName = tvDeviceName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards, so the binding always wraps the inflated
    // layout. attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAlarmBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.bottom_line;
      // Example: if bottom_line is missing, the block exits immediately with id equal to
      // R.id.bottom_line, and none of the other five IDs are checked.
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.iv_device_state;
      ImageView ivDeviceState = rootView.findViewById(id);
      if (ivDeviceState == null) {
        break missingId;
      }

      id = R.id.tv_alarm_group;
      TextView tvAlarmGroup = rootView.findViewById(id);
      if (tvAlarmGroup == null) {
        break missingId;
      }

      id = R.id.tv_alarm_type;
      TextView tvAlarmType = rootView.findViewById(id);
      if (tvAlarmType == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException after all
      // lookups succeed.
      return new ListAlarmBinding((ConstraintLayout) rootView, bottomLine, ivDeviceState,
          tvAlarmGroup, tvAlarmType, tvDeviceName, tvTime);
    }
    // id holds the ID that was not found, and getResourceName makes it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
