/*
 * Holds typed references to the views of the lock-order item layout, so callers avoid repeated
 * findViewById lookups. Both inflate overloads inflate the layout detached, add the root to the
 * parent themselves when asked, then hand the root to bind. bind looks up each required child by
 * ID and builds the instance. The constructor is private, so bind is the single way to obtain one,
 * and a missing child view makes bind throw instead of returning a partial binding.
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

public final class ItemLockOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTag;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ConstraintLayout llDrag;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleLineTop;

  @NonNull
  public final TextView tvTag;

  private ItemLockOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTag, @NonNull ImageView ivMove, @NonNull ImageView ivTop,
      @NonNull ConstraintLayout llDrag, @NonNull TextView title, @NonNull View titleLineTop,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.clTag = clTag;
    this.ivMove = ivMove;
    this.ivTop = ivTop;
    this.llDrag = llDrag;
    this.title = title;
    this.titleLineTop = titleLineTop;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLockOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container, and passing false keeps it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLockOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent's layout params are
    // applied but the returned root is the item view itself; when attachToParent is true, parent
    // must be non-null because it receives the view through addView.
    View root = inflater.inflate(R.layout.item_lock_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLockOrderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id first, so breaking out of this block leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.cl_tag;
      ConstraintLayout clTag = rootView.findViewById(R.id.cl_tag);
      if (clTag == null) {
        break missingId;
      }

      id = R.id.iv_move;
      ImageView ivMove = rootView.findViewById(R.id.iv_move);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(R.id.iv_top);
      if (ivTop == null) {
        break missingId;
      }

      // llDrag needs no lookup because it is the root view itself cast to ConstraintLayout, so
      // llDrag and getRoot() return the same object.
      ConstraintLayout llDrag = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_line_top;
      View titleLineTop = rootView.findViewById(R.id.title_line_top);
      if (titleLineTop == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(R.id.tv_tag);
      if (tvTag == null) {
        break missingId;
      }

      return new ItemLockOrderBinding((ConstraintLayout) rootView, clTag, ivMove, ivTop, llDrag,
          title, titleLineTop, tvTag);
    }
    // Reached only through a break, with id still holding the missing view's ID; getResourceName
    // turns it into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
