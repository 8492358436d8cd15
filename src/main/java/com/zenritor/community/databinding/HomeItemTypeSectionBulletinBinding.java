/*
 * Binds the home_item_type_section_bulletin layout. inflate builds the tree, and bind looks up
 * four children by ID in a fixed order. bind returns an immutable holder of those children plus
 * the ConstraintLayout root, or throws NullPointerException naming the first ID it could not find.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 公告
 *
 */
public final class HomeItemTypeSectionBulletinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView announceDetail;

  @NonNull
  public final ImageView announceImg;

  /**
   * 标题
   */
  @NonNull
  public final TextView announceTitle;

  @NonNull
  public final BannerNew bannerNew;

  /**
   * This is the same ConstraintLayout object as rootView, because bind takes it from the root
   * itself instead of looking it up by ID.
   */
  @NonNull
  public final ConstraintLayout itemNotifyAnnounceContent;

  private HomeItemTypeSectionBulletinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView announceDetail, @NonNull ImageView announceImg,
      @NonNull TextView announceTitle, @NonNull BannerNew bannerNew,
      @NonNull ConstraintLayout itemNotifyAnnounceContent) {
    this.rootView = rootView;
    this.announceDetail = announceDetail;
    this.announceImg = announceImg;
    this.announceTitle = announceTitle;
    this.bannerNew = bannerNew;
    this.itemNotifyAnnounceContent = itemNotifyAnnounceContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemTypeSectionBulletinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemTypeSectionBulletinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching it gives the root that parent's layout
    // params. A true attachToParent then calls addView on the parent, so the parent must not be
    // null in that case.
    View root = inflater.inflate(R.layout.home_item_type_section_bulletin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemTypeSectionBulletinBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and stop at the first miss. If both announce_img and banner_new
    // are absent, the message names announce_img only.
    missingId: {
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
      BannerNew bannerNew = rootView.findViewById(R.ViewIds.banner_new);
      if (bannerNew == null) {
        break missingId;
      }

      ConstraintLayout itemNotifyAnnounceContent = (ConstraintLayout) rootView;

      // Both casts require the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new HomeItemTypeSectionBulletinBinding((ConstraintLayout) rootView, announceDetail,
          announceImg, announceTitle, bannerNew, itemNotifyAnnounceContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
