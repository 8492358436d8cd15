/*
 * Gives typed access to the four views of the item_video layout: a play button, a player
 * container, a default image and a loading progress bar. inflate builds the tree and passes its
 * root to bind, which resolves each view by id in a fixed order and throws on the first one that
 * is absent. The binding is therefore created only when all four exist, and its fields are final
 * and set once in the private constructor.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final FrameLayout flPlayer;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ProgressBar pbLoading;

  private ItemVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnPlay, @NonNull FrameLayout flPlayer,
      @NonNull ImageView ivDefault, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.flPlayer = flPlayer;
    this.ivDefault = ivDefault;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout root that bind casts. When
    // attachment to parent is asked for, it happens through addView afterwards.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // Remembers the id of the first missing view for the error message.
    int id;
    missingId: {
      // The lookup order decides which id is reported. If btn_play and pb_loading are both absent,
      // the message names btn_play, because the first break skips every later lookup.
      id = R.id.btn_play;
      ImageButton btnPlay = (ImageButton) rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.fl_player;
      FrameLayout flPlayer = (FrameLayout) rootView.findViewById(id);
      if (flPlayer == null) {
        break missingId;
      }

      id = R.id.iv_default;
      ImageView ivDefault = (ImageView) rootView.findViewById(id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = (ProgressBar) rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a ConstraintLayout.
      return new ItemVideoBinding((ConstraintLayout) rootView, btnPlay, flPlayer, ivDefault,
          pbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
