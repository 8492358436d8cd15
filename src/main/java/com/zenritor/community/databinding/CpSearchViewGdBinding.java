/*
 * Binds the four required child views of the cp_search_view_gd layout, a text box and three image
 * views, to public final fields under a LinearLayout root. The inflate overloads funnel into bind,
 * which looks the children up in a fixed order and throws on the first one absent, so a returned
 * binding holds all four.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CpSearchViewGdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cpClearAll;

  @NonNull
  public final EditText cpSearchBox;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private CpSearchViewGdBinding(@NonNull LinearLayout rootView, @NonNull ImageView cpClearAll,
      @NonNull EditText cpSearchBox, @NonNull ImageView ivBack, @NonNull ImageView ivSearch) {
    this.rootView = rootView;
    this.cpClearAll = cpClearAll;
    this.cpSearchBox = cpSearchBox;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpSearchViewGdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpSearchViewGdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is passed only for layout parameters; attachment happens on the next
    // line so that bind gets the inflated layout root.
    View root = inflater.inflate(R.layout.cp_search_view_gd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpSearchViewGdBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by break on the first null lookup, with id holding that view's ID; for
    // example, if cp_clear_all is found but cp_search_box is not, id ends as cp_search_box.
    missingId: {
      id = R.ViewIds.cp_clear_all;
      ImageView cpClearAll = rootView.findViewById(R.ViewIds.cp_clear_all);
      if (cpClearAll == null) {
        break missingId;
      }

      id = R.ViewIds.cp_search_box;
      EditText cpSearchBox = rootView.findViewById(R.ViewIds.cp_search_box);
      if (cpSearchBox == null) {
        break missingId;
      }

      id = R.ViewIds.iv_back;
      ImageView ivBack = rootView.findViewById(R.ViewIds.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      id = R.ViewIds.iv_search;
      ImageView ivSearch = rootView.findViewById(R.ViewIds.iv_search);
      if (ivSearch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check.
      return new CpSearchViewGdBinding((LinearLayout) rootView, cpClearAll, cpSearchBox, ivBack,
          ivSearch);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
