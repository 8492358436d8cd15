/*
 * Binds the item_pay_detail_more layout, a LinearLayout of eight TxtArrowItemView rows: the five
 * of item_pay_detail plus pay_no, pay_time and pay_way. Both inflate overloads inflate detached,
 * optionally add the view to the parent, and delegate to bind, which is also the entry point for
 * an already inflated view. bind looks the rows up in field order and stops at the first null, so
 * every row id must be present for construction to succeed.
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

public final class ItemPayDetailMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TxtArrowItemView amount;

  @NonNull
  public final TxtArrowItemView baseline;

  @NonNull
  public final TxtArrowItemView cycle;

  @NonNull
  public final TxtArrowItemView payNo;

  @NonNull
  public final TxtArrowItemView payTime;

  @NonNull
  public final TxtArrowItemView payWay;

  @NonNull
  public final TxtArrowItemView price;

  @NonNull
  public final TxtArrowItemView title;

  private ItemPayDetailMoreBinding(@NonNull LinearLayout rootView, @NonNull TxtArrowItemView amount,
      @NonNull TxtArrowItemView baseline, @NonNull TxtArrowItemView cycle,
      @NonNull TxtArrowItemView payNo, @NonNull TxtArrowItemView payTime,
      @NonNull TxtArrowItemView payWay, @NonNull TxtArrowItemView price,
      @NonNull TxtArrowItemView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.baseline = baseline;
    this.cycle = cycle;
    this.payNo = payNo;
    this.payTime = payTime;
    this.payWay = payWay;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayDetailMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayDetailMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pay_detail_more, parent, false);
    // parent is dereferenced only here, so a null parent is acceptable when attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayDetailMoreBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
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

      // These three rows are checked after cycle and before price, so a layout missing both pay_no
      // and price reports pay_no.
      id = R.ViewIds.pay_no;
      TxtArrowItemView payNo = rootView.findViewById(id);
      if (payNo == null) {
        break missingId;
      }

      id = R.ViewIds.pay_time;
      TxtArrowItemView payTime = rootView.findViewById(id);
      if (payTime == null) {
        break missingId;
      }

      id = R.ViewIds.pay_way;
      TxtArrowItemView payWay = rootView.findViewById(id);
      if (payWay == null) {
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

      // The cast assumes the layout's top element is a LinearLayout. Any other root type throws
      // ClassCastException, even after all lookups have passed.
      return new ItemPayDetailMoreBinding((LinearLayout) rootView, amount, baseline, cycle, payNo,
          payTime, payWay, price, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
