/*
 * Holds typed references to the views of the activity_update layout: button container, cancel
 * icon, dialog and progress layouts, a progress bar, a title row and five text views. The inflate
 * methods always inflate the layout unattached and optionally add it to the parent before calling
 * bind. bind looks up twelve children by id and returns an instance only when all of them are
 * found; otherwise it throws a NullPointerException naming the first missing id. The root itself
 * is not looked up. It is cast to ConstraintLayout and stored twice, as the private root and as
 * clLayoutRoot.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

public final class ActivityUpdateBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBtnContainer;

  @NonNull
  public final ConstraintLayout clLayoutRoot;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout llDialogLayout;

  @NonNull
  public final LinearLayout llDownProgress;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvLogTip;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final TextView tvUpdateVersion;

  private ActivityUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBtnContainer, @NonNull ConstraintLayout clLayoutRoot,
      @NonNull ImageView ivCancel, @NonNull LinearLayout llDialogLayout,
      @NonNull LinearLayout llDownProgress, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvContent, @NonNull TextView tvIgnore,
      @NonNull TextView tvLogTip, @NonNull TextView tvUpdate, @NonNull TextView tvUpdateTitle,
      @NonNull TextView tvUpdateVersion) {
    // rootView and clLayoutRoot are set to the same object, so getRoot() and clLayoutRoot are
    // interchangeable.
    this.rootView = rootView;
    this.clBtnContainer = clBtnContainer;
    this.clLayoutRoot = clLayoutRoot;
    this.ivCancel = ivCancel;
    this.llDialogLayout = llDialogLayout;
    this.llDownProgress = llDownProgress;
    this.pbLoading = pbLoading;
    this.rlTitle = rlTitle;
    this.tvContent = tvContent;
    this.tvIgnore = tvIgnore;
    this.tvLogTip = tvLogTip;
    this.tvUpdate = tvUpdate;
    this.tvUpdateTitle = tvUpdateTitle;
    this.tvUpdateVersion = tvUpdateVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's own root is returned without being attached, and its layout
    // parameters stay unresolved until it is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the value returned is always the layout's root and
    // not the parent. This is why attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the error path, and id still holds the lookup that
    // failed.
    missingId: {
      id = R.ViewIds.cl_btn_container;
      ConstraintLayout clBtnContainer = rootView.findViewById(R.ViewIds.cl_btn_container);
      if (clBtnContainer == null) {
        break missingId;
      }

      // The root is its own clLayoutRoot, so there is no lookup and no id for it. The cast runs
      // after cl_btn_container is found but before the other lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException before they run.
      ConstraintLayout clLayoutRoot = (ConstraintLayout) rootView;

      id = R.ViewIds.iv_cancel;
      ImageView ivCancel = rootView.findViewById(R.ViewIds.iv_cancel);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.ViewIds.ll_dialog_layout;
      LinearLayout llDialogLayout = rootView.findViewById(R.ViewIds.ll_dialog_layout);
      if (llDialogLayout == null) {
        break missingId;
      }

      id = R.ViewIds.ll_down_progress;
      LinearLayout llDownProgress = rootView.findViewById(R.ViewIds.ll_down_progress);
      if (llDownProgress == null) {
        break missingId;
      }

      id = R.ViewIds.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(R.ViewIds.pb_loading);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.ViewIds.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(R.ViewIds.rl_title);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_content;
      TextView tvContent = rootView.findViewById(R.ViewIds.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.ViewIds.tv_ignore;
      TextView tvIgnore = rootView.findViewById(R.ViewIds.tv_ignore);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.ViewIds.tv_log_tip;
      TextView tvLogTip = rootView.findViewById(R.ViewIds.tv_log_tip);
      if (tvLogTip == null) {
        break missingId;
      }

      id = R.ViewIds.tv_update;
      TextView tvUpdate = rootView.findViewById(R.ViewIds.tv_update);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.ViewIds.tv_update_title;
      TextView tvUpdateTitle = rootView.findViewById(R.ViewIds.tv_update_title);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_update_version;
      TextView tvUpdateVersion = rootView.findViewById(R.ViewIds.tv_update_version);
      if (tvUpdateVersion == null) {
        break missingId;
      }

      // clLayoutRoot is passed twice, once as the private root and once as the public field.
      return new ActivityUpdateBinding(clLayoutRoot, clBtnContainer, clLayoutRoot, ivCancel,
          llDialogLayout, llDownProgress, pbLoading, rlTitle, tvContent, tvIgnore, tvLogTip,
          tvUpdate, tvUpdateTitle, tvUpdateVersion);
    }
    // The id is turned into its package:type/entry resource name so the exception points to the
    // exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
