/*
 * Typed view references for the image manage item, built with plain view binding rather than data
 * binding. The parent-taking inflate always inflates detached, attaches the root by hand if
 * requested, then calls bind. bind looks up the five required children by id and throws with the
 * missing view's resource name on the first one absent. The LinearLayout root is kept private and
 * returned by getRoot.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrerel.universalapp.base.view.RoundImageView;
import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemImageManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btDel;

  @NonNull
  public final ImageView btPublish;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ConstraintLayout llDrag;

  @NonNull
  public final TextView title;

  private ItemImageManageBinding(@NonNull LinearLayout rootView, @NonNull ImageView btDel,
      @NonNull ImageView btPublish, @NonNull RoundImageView ivAvatar,
      @NonNull ConstraintLayout llDrag, @NonNull TextView title) {
    this.rootView = rootView;
    this.btDel = btDel;
    this.btPublish = btPublish;
    this.ivAvatar = ivAvatar;
    this.llDrag = llDrag;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageManageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root whose own layout params are not built for any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so inflate returns the item root instead of the parent. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_image_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageManageBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, any failed lookup breaks out with id still set to the view that was
    // searched for.
    missingId: {
      id = R.ViewIds.bt_del;
      ImageView btDel = rootView.findViewById(id);
      if (btDel == null) {
        break missingId;
      }

      id = R.ViewIds.bt_publish;
      ImageView btPublish = rootView.findViewById(id);
      if (btPublish == null) {
        break missingId;
      }

      id = R.ViewIds.iv_avatar;
      RoundImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The assignment to a ConstraintLayout variable throws ClassCastException if the view with
      // this id has another type.
      id = R.ViewIds.ll_drag;
      ConstraintLayout llDrag = rootView.findViewById(id);
      if (llDrag == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the item's root is a LinearLayout.
      return new ItemImageManageBinding((LinearLayout) rootView, btDel, btPublish, ivAvatar, llDrag,
          title);
    }
    // Turns the remembered id into its full resource name; for example, a missing title view
    // yields a message ending in that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
