/*
 * Binds the home_item_type_section_nohouse layout. The root is a LinearLayout holding one required
 * AppCompatButton. inflate delegates to bind, which either returns both views in a final holder or
 * throws if the button ID is not in the tree.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HomeItemTypeSectionNohouseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton homeItemAddHouse;

  private HomeItemTypeSectionNohouseBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton homeItemAddHouse) {
    this.rootView = rootView;
    this.homeItemAddHouse = homeItemAddHouse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemTypeSectionNohouseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemTypeSectionNohouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A true attachToParent requires a non-null parent,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.home_item_type_section_nohouse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemTypeSectionNohouseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.home_item_add_house;
      AppCompatButton homeItemAddHouse = rootView.findViewById(R.ViewIds.home_item_add_house);
      if (homeItemAddHouse == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout. Any other root type gives
      // ClassCastException.
      return new HomeItemTypeSectionNohouseBinding((LinearLayout) rootView, homeItemAddHouse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
