/*
 * Holds typed references to the views of the activity_shop_details layout: one button, five image
 * views, a top bar and two text views, all reachable without repeated lookups. The inflate methods
 * always inflate the layout unattached, add it to the parent only when asked, and hand the root to
 * bind. bind looks up each child by id in a fixed order and builds the instance only when every
 * lookup succeeds. If any lookup fails, it throws a NullPointerException that names the first
 * missing id. The root view must be a ConstraintLayout, because bind casts it to one.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

/**
 * Every field is final and set once by the private constructor, so the only way to get an instance
 * is through inflate or bind, which check each view first.
 */
public final class ActivityShopDetailsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bt1;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private ActivityShopDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull Button bt1,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView iv3,
      @NonNull ImageView iv4, @NonNull ImageView iv5, @NonNull TopBar topBar,
      @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.bt1 = bt1;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.topBar = topBar;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout_* attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // the parent. The parent is still passed so that the root's layout parameters are resolved
    // against it.
    View root = inflater.inflate(R.layout.activity_shop_details, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break leaves this block, skips the return and falls through to the error path, with id
    // still holding the lookup that came back null.
    missingId: {
      id = R.ViewIds.bt_1;
      Button bt1 = rootView.findViewById(R.ViewIds.bt_1);
      if (bt1 == null) {
        break missingId;
      }

      id = R.ViewIds.iv_1;
      ImageView iv1 = rootView.findViewById(R.ViewIds.iv_1);
      if (iv1 == null) {
        break missingId;
      }

      id = R.ViewIds.iv_2;
      ImageView iv2 = rootView.findViewById(R.ViewIds.iv_2);
      if (iv2 == null) {
        break missingId;
      }

      id = R.ViewIds.iv_3;
      ImageView iv3 = rootView.findViewById(R.ViewIds.iv_3);
      if (iv3 == null) {
        break missingId;
      }

      id = R.ViewIds.iv_4;
      ImageView iv4 = rootView.findViewById(R.ViewIds.iv_4);
      if (iv4 == null) {
        break missingId;
      }

      id = R.ViewIds.iv_5;
      ImageView iv5 = rootView.findViewById(R.ViewIds.iv_5);
      if (iv5 == null) {
        break missingId;
      }

      id = R.ViewIds.topBar;
      TopBar topBar = rootView.findViewById(R.ViewIds.topBar);
      if (topBar == null) {
        break missingId;
      }

      id = R.ViewIds.tv_1;
      TextView tv1 = rootView.findViewById(R.ViewIds.tv_1);
      if (tv1 == null) {
        break missingId;
      }

      id = R.ViewIds.tv_2;
      TextView tv2 = rootView.findViewById(R.ViewIds.tv_2);
      if (tv2 == null) {
        break missingId;
      }

      // This is reached only after all nine lookups have succeeded. The cast throws
      // ClassCastException if the bound root is not a ConstraintLayout.
      return new ActivityShopDetailsBinding((ConstraintLayout) rootView, bt1, iv1, iv2, iv3, iv4,
          iv5, topBar, tv1, tv2);
    }
    // getResourceName gives the id in package:type/entry form, so the message shows the layout
    // name of the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
