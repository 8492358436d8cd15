/*
 * Gives code typed access to the views of the layout_video_multiple layout: a fullscreen button, a
 * label and four VideoPlayerView players inside a ConstraintLayout root. Both inflate overloads
 * inflate the layout and pass its root to bind. Callers that already hold an inflated root can
 * call bind directly. bind looks up the six children by ID in a fixed order. It builds an instance
 * only when all six are found, and the constructor is private, so every binding it returns holds
 * six non-null views.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.community.widget.VideoPlayerView;

public final class LayoutVideoMultipleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnFullscreen2;

  @NonNull
  public final TextView cameraLable2;

  @NonNull
  public final VideoPlayerView player1;

  @NonNull
  public final VideoPlayerView player2;

  @NonNull
  public final VideoPlayerView player3;

  @NonNull
  public final VideoPlayerView player4;

  private LayoutVideoMultipleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnFullscreen2, @NonNull TextView cameraLable2,
      @NonNull VideoPlayerView player1, @NonNull VideoPlayerView player2,
      @NonNull VideoPlayerView player3, @NonNull VideoPlayerView player4) {
    this.rootView = rootView;
    this.btnFullscreen2 = btnFullscreen2;
    this.cameraLable2 = cameraLable2;
    this.player1 = player1;
    this.player2 = player2;
    this.player3 = player3;
    this.player4 = player4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and adds the view by hand, so bind receives the inflated
    // layout itself rather than the parent. When attachToParent is true, parent must be non-null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_video_multiple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoMultipleBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Example: if camera_lable2 is missing, id still holds R.id.camera_lable2 when the block
      // exits, and the four players are never looked up.
      id = R.id.btn_fullscreen2;
      ImageView btnFullscreen2 = rootView.findViewById(id);
      if (btnFullscreen2 == null) {
        break missingId;
      }

      id = R.id.camera_lable2;
      TextView cameraLable2 = rootView.findViewById(id);
      if (cameraLable2 == null) {
        break missingId;
      }

      id = R.id.player_1;
      VideoPlayerView player1 = rootView.findViewById(id);
      if (player1 == null) {
        break missingId;
      }

      id = R.id.player_2;
      VideoPlayerView player2 = rootView.findViewById(id);
      if (player2 == null) {
        break missingId;
      }

      id = R.id.player_3;
      VideoPlayerView player3 = rootView.findViewById(id);
      if (player3 == null) {
        break missingId;
      }

      id = R.id.player_4;
      VideoPlayerView player4 = rootView.findViewById(id);
      if (player4 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all six children were found.
      return new LayoutVideoMultipleBinding((ConstraintLayout) rootView, btnFullscreen2,
          cameraLable2, player1, player2, player3, player4);
    }
    // id holds the last ID assigned before the break, which is the one not found. getResourceName
    // turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
