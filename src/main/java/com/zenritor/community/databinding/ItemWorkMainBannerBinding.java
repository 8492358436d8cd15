package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.youth.banner.Banner;

import d.b.i0;
import d.b.j0;

/**
 * Keeps the root and the Banner of item_work_main_banner; it has no data variables.
 */
public final class ItemWorkMainBannerBinding implements ViewBinding {
  @i0
  private final ConstraintLayout rootView;

  @i0
  public final Banner workMainBanner;

  private ItemWorkMainBannerBinding(@i0 ConstraintLayout rootView,
      @i0 Banner workMainBanner) {
    this.rootView = rootView;
    this.workMainBanner = workMainBanner;
  }

  @Override
  @i0
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @i0
  public static ItemWorkMainBannerBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @i0
  public static ItemWorkMainBannerBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added afterwards, when attachToParent is
    // true. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_work_main_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @i0
  public static ItemWorkMainBannerBinding bind(@i0 View rootView) {
    // Remembers the id of the first missing view for the error message.
    int id;
    // Only one view is required, so a missing work_main_banner is the only failure reported.
    missingId: {
      id = R.id.work_main_banner;
      Banner workMainBanner = (Banner) rootView.findViewById(id);
      if (workMainBanner == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ItemWorkMainBannerBinding((ConstraintLayout) rootView, workMainBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
