/*
 * Holds typed references to the item_current_pay_list_parent layout: a LinearLayout root
 * containing a NestFullListView and a TextView. inflate creates the view, optionally adds it to
 * the parent, and hands it to bind. bind finds both children by id or throws a
 * NullPointerException naming the missing one.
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

public final class ItemCurrentPayListParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestFullListView cstFullShowListView2;

  @NonNull
  public final TextView tv;

  private ItemCurrentPayListParentBinding(@NonNull LinearLayout rootView,
      @NonNull NestFullListView cstFullShowListView2, @NonNull TextView tv) {
    this.rootView = rootView;
    this.cstFullShowListView2 = cstFullShowListView2;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrentPayListParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrentPayListParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the inflated view, not the parent, is returned for
    // bind. Attachment happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_current_pay_list_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrentPayListParentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    // The list view is looked up before the TextView, so when both are absent the message names
    // cstFullShowListView2.
    missingId: {
      id = R.id.cstFullShowListView2;
      NestFullListView cstFullShowListView2 = (NestFullListView) rootView.findViewById(id);
      if (cstFullShowListView2 == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = (TextView) rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemCurrentPayListParentBinding((LinearLayout) rootView, cstFullShowListView2, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
