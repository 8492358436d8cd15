package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import d.b.i0;
import d.b.j0;

/**
 * Binding for home_item_type_section_nohouse; its only required child is the AppCompatButton
 * homeItemAddHouse.
 */
public final class HomeItemTypeSectionNohouseBinding implements ViewBinding {
  @i0
  private final LinearLayout rootView;

  @i0
  public final AppCompatButton homeItemAddHouse;

  private HomeItemTypeSectionNohouseBinding(@i0 LinearLayout rootView,
      @i0 AppCompatButton homeItemAddHouse) {
    this.rootView = rootView;
    this.homeItemAddHouse = homeItemAddHouse;
  }

  @Override
  @i0
  public LinearLayout getRoot() {
    return rootView;
  }

  @i0
  public static HomeItemTypeSectionNohouseBinding inflate(@i0 LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @i0
  public static HomeItemTypeSectionNohouseBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_item_type_section_nohouse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @i0
  public static HomeItemTypeSectionNohouseBinding bind(@i0 View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.home_item_add_house;
      // The view found must be an AppCompatButton or a subclass, or this assignment throws
      // ClassCastException.
      AppCompatButton homeItemAddHouse = rootView.findViewById(R.ViewIds.home_item_add_house);
      if (homeItemAddHouse == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException.
      return new HomeItemTypeSectionNohouseBinding((LinearLayout) rootView, homeItemAddHouse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
