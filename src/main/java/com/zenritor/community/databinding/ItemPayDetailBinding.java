/*
 * Binds the item_pay_detail layout, a LinearLayout of five TxtArrowItemView rows: amount,
 * baseline, cycle, price and title. inflate always inflates detached and then delegates to bind,
 * so both entry points share one lookup path. bind resolves the rows in that order and throws a
 * NullPointerException naming the first missing id. For example, a layout lacking both cycle and
 * title reports only cycle.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TxtArrowItemView;

public final class ItemPayDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TxtArrowItemView amount;

  @NonNull
  public final TxtArrowItemView baseline;

  @NonNull
  public final TxtArrowItemView cycle;

  @NonNull
  public final TxtArrowItemView price;

  @NonNull
  public final TxtArrowItemView title;

  private ItemPayDetailBinding(@NonNull LinearLayout rootView, @NonNull TxtArrowItemView amount,
      @NonNull TxtArrowItemView baseline, @NonNull TxtArrowItemView cycle,
      @NonNull TxtArrowItemView price, @NonNull TxtArrowItemView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.baseline = baseline;
    this.cycle = cycle;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent still lets the inflater build layout params from it, even though attachment
    // is done by hand below.
    View root = inflater.inflate(R.layout.item_pay_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      // The assignment casts the found view to TxtArrowItemView. A view with this id but another
      // type fails with ClassCastException rather than the missing-view message.
      id = R.ViewIds.amount;
      TxtArrowItemView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.ViewIds.baseline;
      TxtArrowItemView baseline = rootView.findViewById(id);
      if (baseline == null) {
        break missingId;
      }

      id = R.ViewIds.cycle;
      TxtArrowItemView cycle = rootView.findViewById(id);
      if (cycle == null) {
        break missingId;
      }

      id = R.ViewIds.price;
      TxtArrowItemView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TxtArrowItemView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemPayDetailBinding((LinearLayout) rootView, amount, baseline, cycle, price,
          title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
