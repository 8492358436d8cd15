/*
 * Holds direct references to the four required child views of item_my_home_nb_door (an image, a
 * line view and two text views) and to its CardView root. inflate builds the view tree and passes
 * it to bind. bind looks up the children in a fixed order, iv_lock, line, tv_open and tv_title,
 * and stops at the first one it cannot find. No state changes after construction.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

public final class ItemNbDoorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTitle;

  private ItemNbDoorBinding(@NonNull CardView rootView, @NonNull ImageView ivLock,
      @NonNull View line, @NonNull TextView tvOpen, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.line = line;
    this.tvOpen = tvOpen;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNbDoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNbDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the view is added explicitly,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_nb_door, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNbDoorBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so after a break id names the first missing view.
    // For example, if tv_open is absent, id holds R.id.tv_open and the message reports that
    // resource name.
    missingId: {
      id = R.id.iv_lock;
      ImageView ivLock = (ImageView) rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = (TextView) rootView.findViewById(id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to CardView, so bind on a view with another root type throws
      // ClassCastException.
      return new ItemNbDoorBinding((CardView) rootView, ivLock, line, tvOpen, tvTitle);
    }
    // getResourceName turns the stored id back into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
