package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import d.b.i0;
import d.b.j0;

/**
 * 无数据
 *
 */
public final class HomeItemTypeSectionEmptyBinding implements ViewBinding {
  @i0
  private final RelativeLayout rootView;

  /**
   * Same object as the root view; it is not found by id.
   */
  @i0
  public final RelativeLayout itemNotifyAnnounceContent;

  /**
   * 标题
   */
  @i0
  public final TextView title;

  private HomeItemTypeSectionEmptyBinding(@i0 RelativeLayout rootView,
      @i0 RelativeLayout itemNotifyAnnounceContent, @i0 TextView title) {
    this.rootView = rootView;
    this.itemNotifyAnnounceContent = itemNotifyAnnounceContent;
    this.title = title;
  }

  @Override
  @i0
  public RelativeLayout getRoot() {
    return rootView;
  }

  @i0
  public static HomeItemTypeSectionEmptyBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @i0
  public static HomeItemTypeSectionEmptyBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_item_type_section_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @i0
  public static HomeItemTypeSectionEmptyBinding bind(@i0 View rootView) {
    int id;
    missingId: {
      // The root cast runs before any id is set, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout itemNotifyAnnounceContent = (RelativeLayout) rootView;

      id = R.ViewIds.title;
      // In this layout the title id must be a TextView; the repair binding looks up the same id as
      // a RelativeLayout.
      TextView title = rootView.findViewById(R.ViewIds.title);
      if (title == null) {
        break missingId;
      }

      return new HomeItemTypeSectionEmptyBinding((RelativeLayout) rootView,
          itemNotifyAnnounceContent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
