/*
 * Binds the dialog_scene_layout layout, a ConstraintLayout root holding a nested ConstraintLayout,
 * a RecyclerView and three text views, to public final fields. inflate loads the layout without
 * attaching, optionally adds it to the parent, then calls bind. bind looks up the five children in
 * a fixed order and throws a NullPointerException naming the first one absent, so a returned
 * binding has every field set.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogSceneLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomTitle;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvSmart;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller, and only after all five lookups succeed.
   */
  private DialogSceneLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomTitle, @NonNull RecyclerView recycler,
      @NonNull TextView tvConnect, @NonNull TextView tvSmart, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clBottomTitle = clBottomTitle;
    this.recycler = recycler;
    this.tvConnect = tvConnect;
    this.tvSmart = tvSmart;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, a narrower type than ViewBinding's View return type.
    return rootView;
  }

  @NonNull
  public static DialogSceneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSceneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here; adding the view is done below so bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.dialog_scene_layout, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; the parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSceneLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cl_bottom_title, recycler, tv_connect, tv_smart, tv_title; id is updated before
    // each, so a break leaves it at the first missing one.
    missingId: {
      id = R.ViewIds.cl_bottom_title;
      ConstraintLayout clBottomTitle = rootView.findViewById(R.ViewIds.cl_bottom_title);
      if (clBottomTitle == null) {
        break missingId;
      }

      id = R.ViewIds.recycler;
      RecyclerView recycler = rootView.findViewById(R.ViewIds.recycler);
      if (recycler == null) {
        break missingId;
      }

      id = R.ViewIds.tv_connect;
      TextView tvConnect = rootView.findViewById(R.ViewIds.tv_connect);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.ViewIds.tv_smart;
      TextView tvSmart = rootView.findViewById(R.ViewIds.tv_smart);
      if (tvSmart == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = rootView.findViewById(R.ViewIds.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check; a different root type fails with
      // ClassCastException.
      return new DialogSceneLayoutBinding((ConstraintLayout) rootView, clBottomTitle, recycler,
          tvConnect, tvSmart, tvTitle);
    }
    // Reached only through break; the name lets the message say which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
