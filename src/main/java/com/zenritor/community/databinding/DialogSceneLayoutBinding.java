package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import lib.annotation.NonNull2;
import lib.annotation.NonNull3;

/**
 * Typed references for dialog_scene_layout, whose root must be a ConstraintLayout. clBottomTitle
 * is found by id, unlike a root-derived field.
 */
public final class DialogSceneLayoutBinding implements ViewBinding {
  @NonNull2
  private final ConstraintLayout rootView;

  @NonNull2
  public final ConstraintLayout clBottomTitle;

  @NonNull2
  public final RecyclerView recycler;

  @NonNull2
  public final TextView tvConnect;

  @NonNull2
  public final TextView tvSmart;

  @NonNull2
  public final TextView tvTitle;

  private DialogSceneLayoutBinding(@NonNull2 ConstraintLayout rootView,
      @NonNull2 ConstraintLayout clBottomTitle, @NonNull2 RecyclerView recycler,
      @NonNull2 TextView tvConnect, @NonNull2 TextView tvSmart, @NonNull2 TextView tvTitle) {
    this.rootView = rootView;
    this.clBottomTitle = clBottomTitle;
    this.recycler = recycler;
    this.tvConnect = tvConnect;
    this.tvSmart = tvSmart;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull2
  public static DialogSceneLayoutBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static DialogSceneLayoutBinding inflate(@NonNull2 LayoutInflater inflater,
      @NonNull3 ViewGroup parent, boolean attachToParent) {
    // attach is false so bind receives the layout root rather than the parent. The parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_scene_layout, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static DialogSceneLayoutBinding bind(@NonNull2 View rootView) {
    int id;
    // Five lookups run in field order, and the first null stops the scan with id naming that view.
    // Later views are not checked, so only one missing id is reported.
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

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // with every child present.
      return new DialogSceneLayoutBinding((ConstraintLayout) rootView, clBottomTitle, recycler,
          tvConnect, tvSmart, tvTitle);
    }
    // getResourceName resolves the id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
