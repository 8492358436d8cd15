/*
 * Wraps the open-door record header layout in an object whose fields hold its two guidelines and
 * three text views, so callers can reach them without repeated lookups. Callers either use one of
 * the two inflate methods, which create the layout and pass its root to bind, or call bind
 * directly on a view that already holds this layout. bind looks up the five children by id in a
 * fixed order. It builds the object only when all five are found, and otherwise throws an
 * exception naming the first missing id.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

/**
 * 开门记录表头 布局
 */
public final class ListOpenDoorRecordHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so a layout with a
   * different root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvDoorType;

  @NonNull
  public final TextView tvTime;

  private ListOpenDoorRecordHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull TextView tvDevice,
      @NonNull TextView tvDoorType, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.tvDevice = tvDevice;
    this.tvDoorType = tvDoorType;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root gets no layout params from a parent and is attached
   * to nothing.
   */
  @NonNull
  public static ListOpenDoorRecordHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListOpenDoorRecordHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view. A non-null parent only supplies
    // layout params here, and attaching is done below. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.list_open_door_record_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListOpenDoorRecordHeaderBinding bind(@NonNull View rootView) {
    // id of the view being looked up; reported by name if it is missing
    int id;
    // A null lookup breaks out of this block with id still holding that lookup's id, so the code
    // after the block reports the first absent view. For example, if tv_device is absent, both
    // guidelines pass, id holds R.id.tv_device, and the exception names it.
    missingId: {
      id = R.id.guideline1;
      Guideline guideline1 = (Guideline) rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = (TextView) rootView.findViewById(id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_door_type;
      TextView tvDoorType = (TextView) rootView.findViewById(id);
      if (tvDoorType == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ListOpenDoorRecordHeaderBinding((ConstraintLayout) rootView, guideline1,
          guideline2, tvDevice, tvDoorType, tvTime);
    }
    // getResourceName turns the int id into its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
