/*
 * Binds the layout_rubbish_order_item layout into one object holding its root and seven child
 * views found by id. The short inflate delegates with no parent. The long one inflates, optionally
 * attaches and passes the root to bind, so every route through this class checks the same seven
 * ids in a fixed order. Callers read the public final fields directly, and nothing in the holder
 * changes after construction.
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

public final class LayoutRubbishOrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOrder;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvTime;

  private LayoutRubbishOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOrder, @NonNull ImageView image, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvButton, @NonNull TextView tvMark,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clOrder = clOrder;
    this.image = image;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvButton = tvButton;
    this.tvMark = tvMark;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRubbishOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRubbishOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done separately. A null parent
    // works with attachToParent false, but attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_rubbish_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRubbishOrderItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Lookups run in field order, so when several views are absent the exception names the
    // earliest one, for example cl_order before tv_time.
    missingId: {
      id = R.id.cl_order;
      ConstraintLayout clOrder = rootView.findViewById(R.id.cl_order);
      if (clOrder == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(R.id.tv_1);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = rootView.findViewById(R.id.tv_2);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_button;
      TextView tvButton = rootView.findViewById(R.id.tv_button);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      TextView tvMark = rootView.findViewById(R.id.tv_mark);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed. Otherwise it throws
      // ClassCastException after all seven lookups.
      return new LayoutRubbishOrderItemBinding((ConstraintLayout) rootView, clOrder, image, tv1, tv2,
          tvButton, tvMark, tvTime);
    }
    // getResourceName turns the id recorded before the failed lookup into its full resource name,
    // which becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
