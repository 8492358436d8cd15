/*
 * Gives typed access to the views of the cp_list_item_location_layout_gd layout. inflate loads the
 * layout and hands its root to bind, which looks up each required child by ID and throws a
 * NullPointerException naming the first one absent. The root itself doubles as the container
 * field, so bind assumes the inflated root is a LinearLayout.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CpListItemLocationLayoutGdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cpListItemLocation;

  @NonNull
  public final LinearLayout cpListItemLocationContainer;

  @NonNull
  public final FrameLayout cpListItemLocationLayout;

  private CpListItemLocationLayoutGdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cpListItemLocation, @NonNull LinearLayout cpListItemLocationContainer,
      @NonNull FrameLayout cpListItemLocationLayout) {
    this.rootView = rootView;
    this.cpListItemLocation = cpListItemLocation;
    this.cpListItemLocationContainer = cpListItemLocationContainer;
    this.cpListItemLocationLayout = cpListItemLocationLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpListItemLocationLayoutGdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpListItemLocationLayoutGdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed to false so the parent only supplies layout parameters;
    // attaching is done by hand below, so bind still receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.cp_list_item_location_layout_gd, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here would throw, so callers
      // passing true need a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpListItemLocationLayoutGdBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before checking, so a break leaves id naming the missing
    // view for the error message after the block.
    missingId: {
      id = R.ViewIds.cp_list_item_location;
      TextView cpListItemLocation = rootView.findViewById(R.ViewIds.cp_list_item_location);
      if (cpListItemLocation == null) {
        break missingId;
      }

      // No lookup here: the container is the root view itself, cast without a check, so a root of
      // another type fails with ClassCastException rather than the missing-ID error.
      LinearLayout cpListItemLocationContainer = (LinearLayout) rootView;

      id = R.ViewIds.cp_list_item_location_layout;
      FrameLayout cpListItemLocationLayout = rootView.findViewById(R.ViewIds.cp_list_item_location_layout);
      if (cpListItemLocationLayout == null) {
        break missingId;
      }

      return new CpListItemLocationLayoutGdBinding((LinearLayout) rootView, cpListItemLocation,
          cpListItemLocationContainer, cpListItemLocationLayout);
    }
    // Reached only via break; resolves the recorded ID to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
