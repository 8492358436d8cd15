package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import d.b.i0;
import d.b.j0;

/**
 * Binding for home_item_type_section_pic; it exposes one required ImageView under a
 * ConstraintLayout root.
 */
public final class HomeItemTypeSectionPicBinding implements ViewBinding {
  @i0
  private final ConstraintLayout rootView;

  @i0
  public final ImageView homeItemSectionPic;

  private HomeItemTypeSectionPicBinding(@i0 ConstraintLayout rootView,
      @i0 ImageView homeItemSectionPic) {
    this.rootView = rootView;
    this.homeItemSectionPic = homeItemSectionPic;
  }

  @Override
  @i0
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @i0
  public static HomeItemTypeSectionPicBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @i0
  public static HomeItemTypeSectionPicBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens separately and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.home_item_type_section_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @i0
  public static HomeItemTypeSectionPicBinding bind(@i0 View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.home_item_section_pic;
      // Any ImageView subclass satisfies this lookup; another view type throws ClassCastException.
      ImageView homeItemSectionPic = rootView.findViewById(R.ViewIds.home_item_section_pic);
      if (homeItemSectionPic == null) {
        break missingId;
      }

      return new HomeItemTypeSectionPicBinding((ConstraintLayout) rootView, homeItemSectionPic);
    }
    // Reached only from the break above, so id is always home_item_section_pic here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
