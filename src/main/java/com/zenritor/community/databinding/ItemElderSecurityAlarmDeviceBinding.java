/*
 * Binds the alarm-device list item layout to typed view references without data binding. Both
 * inflate paths inflate the item detached, add it to the parent by hand if asked, and end in bind.
 * bind looks up each required child by id and fails fast on the first one absent. The layout root
 * also serves as clAlarmList.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemElderSecurityAlarmDeviceBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that bind stores in
   * clAlarmList.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Switch btSwitchState;

  @NonNull
  public final ConstraintLayout clAlarmList;

  @NonNull
  public final ImageView ivDeviceState;

  @NonNull
  public final TextView tvAlarmTime;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPhone;

  private ItemElderSecurityAlarmDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch btSwitchState, @NonNull ConstraintLayout clAlarmList,
      @NonNull ImageView ivDeviceState, @NonNull TextView tvAlarmTime,
      @NonNull TextView tvLocation, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btSwitchState = btSwitchState;
    this.clAlarmList = clAlarmList;
    this.ivDeviceState = ivDeviceState;
    this.tvAlarmTime = tvAlarmTime;
    this.tvLocation = tvLocation;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElderSecurityAlarmDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElderSecurityAlarmDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the item root instead of the parent.
    // Attaching is done by hand below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_elder_security_alarm_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElderSecurityAlarmDeviceBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up resource id, so after a break out of the labelled block the
    // error can name the view that was not found.
    int id;
    missingId: {
      id = R.ViewIds.bt_switch_state;
      Switch btSwitchState = rootView.findViewById(id);
      if (btSwitchState == null) {
        break missingId;
      }

      // There is no lookup here because clAlarmList is the root view itself and cannot be missing.
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clAlarmList = (ConstraintLayout) rootView;

      id = R.ViewIds.iv_device_state;
      ImageView ivDeviceState = rootView.findViewById(id);
      if (ivDeviceState == null) {
        break missingId;
      }

      id = R.ViewIds.tv_alarm_time;
      TextView tvAlarmTime = rootView.findViewById(id);
      if (tvAlarmTime == null) {
        break missingId;
      }

      id = R.ViewIds.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.ViewIds.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      return new ItemElderSecurityAlarmDeviceBinding((ConstraintLayout) rootView, btSwitchState,
          clAlarmList, ivDeviceState, tvAlarmTime, tvLocation, tvPhone);
    }
    // Reached only through a break. For example, if tv_location is absent, id still holds
    // R.ViewIds.tv_location and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
