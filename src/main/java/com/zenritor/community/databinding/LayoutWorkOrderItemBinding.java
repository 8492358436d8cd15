/*
 * Gives code typed access to the views of the layout_work_order_item layout: a nested
 * ConstraintLayout, an image and five text views under a ConstraintLayout root. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks each child up by ID in
 * declaration order. It builds a binding only when all seven children exist; otherwise it throws
 * with the resource name of the first ID not found. The root reference stays private and is
 * reached through getRoot.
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

public final class LayoutWorkOrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested container found by R.id.cl_order, separate from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clOrder;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvTime;

  private LayoutWorkOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOrder, @NonNull ImageView image, @NonNull TextView tvAddress,
      @NonNull TextView tvButton, @NonNull TextView tvDetail, @NonNull TextView tvOrderType,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clOrder = clOrder;
    this.image = image;
    this.tvAddress = tvAddress;
    this.tvButton = tvButton;
    this.tvDetail = tvDetail;
    this.tvOrderType = tvOrderType;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWorkOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWorkOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false and attaches manually, so the binding always wraps the inflated
    // layout. If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_work_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWorkOrderItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The normal path returns from inside the labeled block. Example: if tv_detail is missing, the
    // block exits with id equal to R.id.tv_detail, and tv_order_type and tv_time are never looked
    // up.
    missingId: {
      id = R.id.cl_order;
      ConstraintLayout clOrder = rootView.findViewById(id);
      if (clOrder == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_button;
      TextView tvButton = rootView.findViewById(id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = rootView.findViewById(id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new LayoutWorkOrderItemBinding((ConstraintLayout) rootView, clOrder, image, tvAddress,
          tvButton, tvDetail, tvOrderType, tvTime);
    }
    // getResourceName throws Resources.NotFoundException instead if the ID is unknown to this
    // view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
