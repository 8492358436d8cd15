/*
 * Binds the door alarm popup layout: a LinearLayout root with a phone setting text view and a user
 * guide text view. inflate creates the layout and hands its root to bind. bind finds the two
 * children by id and throws NullPointerException naming the first one it cannot find.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

/**
 * 门禁报警PopWindow
 */
public final class PopupDoorAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPhoneSetting;

  @NonNull
  public final TextView tvUserGuide;

  private PopupDoorAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPhoneSetting, @NonNull TextView tvUserGuide) {
    this.rootView = rootView;
    this.tvPhoneSetting = tvPhoneSetting;
    this.tvUserGuide = tvUserGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDoorAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDoorAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that the parent, when present, only provides layout params; the
    // explicit addView below attaches it instead.
    View root = inflater.inflate(R.layout.popup_door_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDoorAlarmBinding bind(@NonNull View rootView) {
    // id of the view being looked up; reported by name if it is missing
    int id;
    // tv_phone_setting is checked before tv_user_guide. If both are missing, only tv_phone_setting
    // is named, because the first break leaves the block.
    missingId: {
      id = R.id.tv_phone_setting;
      TextView tvPhoneSetting = (TextView) rootView.findViewById(id);
      if (tvPhoneSetting == null) {
        break missingId;
      }

      id = R.id.tv_user_guide;
      TextView tvUserGuide = (TextView) rootView.findViewById(id);
      if (tvUserGuide == null) {
        break missingId;
      }

      // The root cast happens last, so a root of another type fails with ClassCastException after
      // both views are found.
      return new PopupDoorAlarmBinding((LinearLayout) rootView, tvPhoneSetting, tvUserGuide);
    }
    // Only reached through a break, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
