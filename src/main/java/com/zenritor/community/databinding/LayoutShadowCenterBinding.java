/*
 * Wraps the layout_shadow_center layout, whose root is a RelativeLayout, together with three
 * ImageView children found by id. Inflation goes through bind, which checks arrow, btn_i_know and
 * tip in that order and throws naming the first missing one. Otherwise it builds an immutable
 * holder that callers read through its public fields and getRoot.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

public final class LayoutShadowCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView btnIKnow;

  @NonNull
  public final ImageView tip;

  private LayoutShadowCenterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView btnIKnow, @NonNull ImageView tip) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.btnIKnow = btnIKnow;
    this.tip = tip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShadowCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShadowCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as the one-argument inflate passes, the inflated root gets no layout
    // params from a parent. Attaching is left to the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_shadow_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShadowCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(R.id.arrow);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.btn_i_know;
      ImageView btnIKnow = rootView.findViewById(R.id.btn_i_know);
      if (btnIKnow == null) {
        break missingId;
      }

      id = R.id.tip;
      ImageView tip = rootView.findViewById(R.id.tip);
      if (tip == null) {
        break missingId;
      }

      // Casting to RelativeLayout means bind rejects a root of any other type with
      // ClassCastException, even when all three ids were found.
      return new LayoutShadowCenterBinding((RelativeLayout) rootView, arrow, btnIKnow, tip);
    }
    // id still holds the value set just before the failing lookup, so if only tip is absent the
    // message names tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
