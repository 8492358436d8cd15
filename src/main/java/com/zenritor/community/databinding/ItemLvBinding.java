/*
 * Binds the list item layout whose LinearLayout root holds a NestFullListView and two TextViews,
 * and exposes them as final fields. inflate inflates the layout detached, adds the root to the
 * parent only when asked, then calls bind. bind checks the three children in order and fails on
 * the first one missing.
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
import com.mcxtzhang.nestlistview.NestFullListView;

public final class ItemLvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestFullListView cstFullShowListView2;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvTotalPrice;

  private ItemLvBinding(@NonNull LinearLayout rootView,
      @NonNull NestFullListView cstFullShowListView2, @NonNull TextView tv,
      @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.cstFullShowListView2 = cstFullShowListView2;
    this.tv = tv;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params even though attaching is left to addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_lv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLvBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id before searching, so when, for example, tv is missing, id equals R.id.tv
    // and the message reports that resource name.
    missingId: {
      id = R.id.cstFullShowListView2;
      NestFullListView cstFullShowListView2 = rootView.findViewById(R.id.cstFullShowListView2);
      if (cstFullShowListView2 == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(R.id.tv);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = rootView.findViewById(R.id.tv_total_price);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; calling bind on a view of another type
      // fails here with ClassCastException.
      return new ItemLvBinding((LinearLayout) rootView, cstFullShowListView2, tv, tvTotalPrice);
    }
    // Only reached after a failed lookup; the resource name makes the error point at the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
