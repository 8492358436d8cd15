/*
 * Gives typed access to the Banner view in the item_work_main_banner layout. inflate builds the
 * tree without attaching it, adds it to parent only on request, and passes the root to bind. bind
 * finds work_main_banner by id and either returns a binding that holds it and the root, or throws
 * an exception naming the missing id.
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

public final class ItemWorkMainBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner workMainBanner;

  private ItemWorkMainBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner workMainBanner) {
    this.rootView = rootView;
    this.workMainBanner = workMainBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkMainBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkMainBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root, which bind then casts.
    View root = inflater.inflate(R.layout.item_work_main_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkMainBannerBinding bind(@NonNull View rootView) {
    // Remembers the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.work_main_banner;
      Banner workMainBanner = (Banner) rootView.findViewById(id);
      if (workMainBanner == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ItemWorkMainBannerBinding((ConstraintLayout) rootView, workMainBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
