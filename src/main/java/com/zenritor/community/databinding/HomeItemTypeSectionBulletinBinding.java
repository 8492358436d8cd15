package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.youth.banner2.BannerNew;

import d.b.i0;
import d.b.j0;

/**
 * 公告
 *
 */
public final class HomeItemTypeSectionBulletinBinding implements ViewBinding {
  @i0
  private final ConstraintLayout rootView;

  @i0
  public final TextView announceDetail;

  @i0
  public final ImageView announceImg;

  /**
   * 标题
   */
  @i0
  public final TextView announceTitle;

  @i0
  public final BannerNew bannerNew;

  @i0
  public final ConstraintLayout itemNotifyAnnounceContent;

  private HomeItemTypeSectionBulletinBinding(@i0 ConstraintLayout rootView,
      @i0 TextView announceDetail, @i0 ImageView announceImg,
      @i0 TextView announceTitle, @i0 BannerNew bannerNew,
      @i0 ConstraintLayout itemNotifyAnnounceContent) {
    this.rootView = rootView;
    this.announceDetail = announceDetail;
    this.announceImg = announceImg;
    this.announceTitle = announceTitle;
    this.bannerNew = bannerNew;
    this.itemNotifyAnnounceContent = itemNotifyAnnounceContent;
  }

  @Override
  @i0
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @i0
  public static HomeItemTypeSectionBulletinBinding inflate(@i0 LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @i0
  public static HomeItemTypeSectionBulletinBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attachToParent is applied afterwards through addView.
    View root = inflater.inflate(R.layout.home_item_type_section_bulletin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @i0
  public static HomeItemTypeSectionBulletinBinding bind(@i0 View rootView) {
    int id;
    missingId: {
      // Views are checked in this order, and only the first missing one is reported even if later
      // ones are missing too.
      id = R.ViewIds.announce_detail;
      TextView announceDetail = rootView.findViewById(R.ViewIds.announce_detail);
      if (announceDetail == null) {
        break missingId;
      }

      id = R.ViewIds.announce_img;
      ImageView announceImg = rootView.findViewById(R.ViewIds.announce_img);
      if (announceImg == null) {
        break missingId;
      }

      id = R.ViewIds.announce_title;
      TextView announceTitle = rootView.findViewById(R.ViewIds.announce_title);
      if (announceTitle == null) {
        break missingId;
      }

      id = R.ViewIds.banner_new;
      // The view found must be a BannerNew, or this assignment throws ClassCastException.
      BannerNew bannerNew = rootView.findViewById(R.ViewIds.banner_new);
      if (bannerNew == null) {
        break missingId;
      }

      // No lookup here: this field is the root view itself, the same object getRoot() returns.
      ConstraintLayout itemNotifyAnnounceContent = (ConstraintLayout) rootView;

      return new HomeItemTypeSectionBulletinBinding((ConstraintLayout) rootView, announceDetail,
          announceImg, announceTitle, bannerNew, itemNotifyAnnounceContent);
    }
    // getResourceName turns the id into a "package:type/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
