/*
 * Holds direct references to three required child views of item_my_home_top_tab and to its
 * ConstraintLayout root, with no data binding or rebind state. inflate creates the view and passes
 * it to bind. bind looks up each child by id and returns the holder object. If any child is
 * absent, bind throws instead of returning a partial binding.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

public final class ItemMyHomeTopTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTopTab;

  @NonNull
  public final View line;

  @NonNull
  public final TextView text;

  private ItemMyHomeTopTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopTab, @NonNull View line, @NonNull TextView text) {
    this.rootView = rootView;
    this.clTopTab = clTopTab;
    this.line = line;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyHomeTopTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyHomeTopTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so parent supplies only layout
    // parameters. The view is added explicitly below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_my_home_top_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyHomeTopTabBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves id holding the first view that
    // was not found. That id is turned into a resource name for the exception message.
    missingId: {
      id = R.id.cl_top_tab;
      ConstraintLayout clTopTab = (ConstraintLayout) rootView.findViewById(id);
      if (clTopTab == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Casts the root itself, so a root that is not a ConstraintLayout throws ClassCastException
      // here.
      return new ItemMyHomeTopTabBinding((ConstraintLayout) rootView, clTopTab, line, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
