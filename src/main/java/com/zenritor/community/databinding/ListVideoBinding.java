/*
 * Binds the video list item layout: a ConstraintLayout root with a bottom line, a share text view,
 * an image, a state icon and two text views. inflate creates the layout, optionally adds it to a
 * parent, and passes the root to bind; bind can also be called on a view that already holds this
 * layout. bind finds the children in field order and throws NullPointerException naming the first
 * id it cannot find. clItem is not looked up at all: it is the root view itself.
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

public final class ListVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView btnDeviceShare;

  /**
   * Holds the same object as rootView, because bind assigns the root here instead of searching for
   * a child.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivDeviceState;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvDeviceState;

  private ListVideoBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull TextView btnDeviceShare, @NonNull ConstraintLayout clItem,
      @NonNull ImageView image, @NonNull ImageView ivDeviceState, @NonNull TextView tvDevice,
      @NonNull TextView tvDeviceState) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnDeviceShare = btnDeviceShare;
    this.clItem = clItem;
    this.image = image;
    this.ivDeviceState = ivDeviceState;
    this.tvDevice = tvDevice;
    this.tvDeviceState = tvDeviceState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so the parent only provides layout params.
    // The explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListVideoBinding bind(@NonNull View rootView) {
    // id of the view being looked up; reported by name if it is missing
    int id;
    // Each failed lookup breaks here with id set to the view just searched. For example, a missing
    // iv_device_state leaves id equal to R.id.iv_device_state after bottom_line, btn_device_share
    // and image have passed.
    missingId: {
      id = R.id.bottom_line;
      // Kept as a plain View, so a view of any type with this id is accepted. The cast lookups
      // fail with ClassCastException if the found view has another type.
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_device_share;
      TextView btnDeviceShare = (TextView) rootView.findViewById(id);
      if (btnDeviceShare == null) {
        break missingId;
      }

      // No lookup or null check here, so id keeps R.id.btn_device_share; no break can happen at
      // this step. getRoot() and clItem return the same ConstraintLayout.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_device_state;
      ImageView ivDeviceState = (ImageView) rootView.findViewById(id);
      if (ivDeviceState == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = (TextView) rootView.findViewById(id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_state;
      TextView tvDeviceState = (TextView) rootView.findViewById(id);
      if (tvDeviceState == null) {
        break missingId;
      }

      return new ListVideoBinding((ConstraintLayout) rootView, bottomLine, btnDeviceShare, clItem,
          image, ivDeviceState, tvDevice, tvDeviceState);
    }
    // The message carries the resource name of the id that broke the block, not its raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
