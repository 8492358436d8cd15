/*
 * Holds typed references to the views of the item_current_pay_list_nest layout: a View, a
 * CheckBox, an inner ConstraintLayout and two TextViews under a ConstraintLayout root. Both
 * inflate overloads end in bind. bind looks up each child by id in a fixed order and either builds
 * the binding or throws, naming the first view not found.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

public final class ItemCurrentPayListNestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ConstraintLayout clPayItem;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvPayment;

  private ItemCurrentPayListNestBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox checkbox,
      @NonNull ConstraintLayout clPayItem, @NonNull TextView tvAmount,
      @NonNull TextView tvPayment) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.checkbox = checkbox;
    this.clPayItem = clPayItem;
    this.tvAmount = tvAmount;
    this.tvPayment = tvPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrentPayListNestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrentPayListNestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so layout params come from it, but never attaches here: with attach
    // set to true, LayoutInflater would return the parent instead of the new view, and bind needs
    // the inflated root. When attachToParent is true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.item_current_pay_list_nest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrentPayListNestBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    // On the first failed lookup, the break skips the remaining lookups and the constructor. For
    // example, if tv_amount is absent, id still holds R.id.tv_amount and the message names that
    // resource.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = (CheckBox) rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.cl_pay_item;
      ConstraintLayout clPayItem = (ConstraintLayout) rootView.findViewById(id);
      if (clPayItem == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = (TextView) rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_payment;
      TextView tvPayment = (TextView) rootView.findViewById(id);
      if (tvPayment == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ItemCurrentPayListNestBinding((ConstraintLayout) rootView, bottomLine, checkbox,
          clPayItem, tvAmount, tvPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
