/*
 * Holds the icon, the add image, the description text and the rule-name text of the
 * item_scene_bean_commend layout, whose root is a ConstraintLayout. Inflation always detaches
 * first and attaches afterwards if asked. bind then resolves the four children by id in a fixed
 * order and throws on the first one that is absent, so a returned binding has every field set.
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

public final class ItemSceneBeanCommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivSceneAdd;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvRuleName;

  private ItemSceneBeanCommendBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivSceneAdd, @NonNull TextView tvDescribe, @NonNull TextView tvRuleName) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivSceneAdd = ivSceneAdd;
    this.tvDescribe = tvDescribe;
    this.tvRuleName = tvRuleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneBeanCommendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back unparented.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneBeanCommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the view is added with addView
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.item_scene_bean_commend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneBeanCommendBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.ViewIds.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.ViewIds.iv_scene_add;
      ImageView ivSceneAdd = rootView.findViewById(id);
      if (ivSceneAdd == null) {
        break missingId;
      }

      id = R.ViewIds.tv_describe;
      TextView tvDescribe = rootView.findViewById(id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.ViewIds.tv_rule_name;
      TextView tvRuleName = rootView.findViewById(id);
      if (tvRuleName == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout, otherwise the cast throws
      // ClassCastException.
      return new ItemSceneBeanCommendBinding((ConstraintLayout) rootView, icon, ivSceneAdd,
          tvDescribe, tvRuleName);
    }
    // id holds the lookup that failed. Lookups run icon, iv_scene_add, tv_describe, tv_rule_name,
    // so if both icon and tv_describe are absent, only icon is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
