/*
 * Binds the home_item_type_banner layout. inflate builds the view tree and passes its root to
 * bind, which finds the single Banner child by ID. bind stores that child and the ConstraintLayout
 * root in final fields, or throws if the child is absent, so no instance ever holds a null view.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.youth.banner.Banner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HomeItemTypeBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner homeItemBanner;

  private HomeItemTypeBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner homeItemBanner) {
    this.rootView = rootView;
    this.homeItemBanner = homeItemBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemTypeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemTypeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done by hand
    // on the next lines, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.home_item_type_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemTypeBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so that after a break it names the view that was not found.
    // getResourceName turns that number into a readable name for the exception message.
    missingId: {
      id = R.ViewIds.home_item_banner;
      Banner homeItemBanner = rootView.findViewById(R.ViewIds.home_item_banner);
      if (homeItemBanner == null) {
        break missingId;
      }

      return new HomeItemTypeBannerBinding((ConstraintLayout) rootView, homeItemBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
