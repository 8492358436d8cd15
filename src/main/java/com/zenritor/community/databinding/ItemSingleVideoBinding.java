/*
 * Finds the ten child views of the single video item by id and holds them together with the root
 * ConstraintLayout. Both inflate overloads end in bind. bind checks each view in a fixed order and
 * stops at the first one that is missing, so an instance is only built when all ten are present.
 * No data, listeners or dirty state are kept, so an instance is a fixed set of view references.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemSingleVideoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, with the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnFullscreen;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final TextView cameraLable;

  @NonNull
  public final FrameLayout flPlayer;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final RelativeLayout layoutController;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvNoVideo;

  @NonNull
  public final TextView tvRecoding;

  private ItemSingleVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnFullscreen, @NonNull ImageButton btnPlay,
      @NonNull TextView cameraLable, @NonNull FrameLayout flPlayer, @NonNull ImageView ivDefault,
      @NonNull ImageView ivVoice, @NonNull RelativeLayout layoutController,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvNoVideo, @NonNull TextView tvRecoding) {
    this.rootView = rootView;
    this.btnFullscreen = btnFullscreen;
    this.btnPlay = btnPlay;
    this.cameraLable = cameraLable;
    this.flPlayer = flPlayer;
    this.ivDefault = ivDefault;
    this.ivVoice = ivVoice;
    this.layoutController = layoutController;
    this.pbLoading = pbLoading;
    this.tvNoVideo = tvNoVideo;
    this.tvRecoding = tvRecoding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is created unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent build the layout params, and attaching is done
    // separately below. When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_single_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the view was attached, the binding is built from the same inflated root.
    return bind(root);
  }

  @NonNull
  public static ItemSingleVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was not
    // found. For example, if btn_fullscreen and btn_play exist but camera_lable does not, id holds
    // R.ViewIds.camera_lable at the break and the message below names it.
    missingId: {
      id = R.ViewIds.btn_fullscreen;
      ImageView btnFullscreen = rootView.findViewById(R.ViewIds.btn_fullscreen);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.ViewIds.btn_play;
      ImageButton btnPlay = rootView.findViewById(R.ViewIds.btn_play);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.ViewIds.camera_lable;
      TextView cameraLable = rootView.findViewById(R.ViewIds.camera_lable);
      if (cameraLable == null) {
        break missingId;
      }

      id = R.ViewIds.fl_player;
      FrameLayout flPlayer = rootView.findViewById(R.ViewIds.fl_player);
      if (flPlayer == null) {
        break missingId;
      }

      id = R.ViewIds.iv_default;
      ImageView ivDefault = rootView.findViewById(R.ViewIds.iv_default);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.ViewIds.iv_voice;
      ImageView ivVoice = rootView.findViewById(R.ViewIds.iv_voice);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.ViewIds.layout_controller;
      RelativeLayout layoutController = rootView.findViewById(R.ViewIds.layout_controller);
      if (layoutController == null) {
        break missingId;
      }

      id = R.ViewIds.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(R.ViewIds.pb_loading);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.ViewIds.tv_no_video;
      TextView tvNoVideo = rootView.findViewById(R.ViewIds.tv_no_video);
      if (tvNoVideo == null) {
        break missingId;
      }

      id = R.ViewIds.tv_recoding;
      TextView tvRecoding = rootView.findViewById(R.ViewIds.tv_recoding);
      if (tvRecoding == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ItemSingleVideoBinding((ConstraintLayout) rootView, btnFullscreen, btnPlay,
          cameraLable, flPlayer, ivDefault, ivVoice, layoutController, pbLoading, tvNoVideo,
          tvRecoding);
    }
    // getResourceName turns the int id into its full package:type/name form for the message. It
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
