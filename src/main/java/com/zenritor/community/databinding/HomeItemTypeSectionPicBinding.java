/*
 * Binds the home_item_type_section_pic layout: a ConstraintLayout root with one required
 * ImageView. inflate hands the new tree to bind. bind finds the image by ID and returns a final
 * holder, or throws NullPointerException naming the missing ID.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HomeItemTypeSectionPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeItemSectionPic;

  private HomeItemTypeSectionPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeItemSectionPic) {
    this.rootView = rootView;
    this.homeItemSectionPic = homeItemSectionPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemTypeSectionPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemTypeSectionPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it. With attachToParent true,
    // addView is called on the parent, which must not be null.
    View root = inflater.inflate(R.layout.home_item_type_section_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemTypeSectionPicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.home_item_section_pic;
      ImageView homeItemSectionPic = rootView.findViewById(R.ViewIds.home_item_section_pic);
      if (homeItemSectionPic == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException after
      // the image lookup has already succeeded.
      return new HomeItemTypeSectionPicBinding((ConstraintLayout) rootView, homeItemSectionPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
