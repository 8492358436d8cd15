/*
 * Binds the home_item_type_section_empty layout, whose root is a RelativeLayout. bind needs only
 * one child, a TextView found by the title ID. The root is reused as itemNotifyAnnounceContent.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 无数据
 *
 */
public final class HomeItemTypeSectionEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field holds the same object as rootView, since bind fills it by casting the root rather
   * than by an ID lookup.
   */
  @NonNull
  public final RelativeLayout itemNotifyAnnounceContent;

  /**
   * 标题
   */
  @NonNull
  public final TextView title;

  private HomeItemTypeSectionEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemNotifyAnnounceContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.itemNotifyAnnounceContent = itemNotifyAnnounceContent;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemTypeSectionEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemTypeSectionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens afterwards, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.home_item_type_section_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemTypeSectionEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before id is set. A root that is not a RelativeLayout throws
      // ClassCastException and never reaches the missing-view path.
      RelativeLayout itemNotifyAnnounceContent = (RelativeLayout) rootView;

      id = R.ViewIds.title;
      TextView title = rootView.findViewById(R.ViewIds.title);
      if (title == null) {
        break missingId;
      }

      return new HomeItemTypeSectionEmptyBinding((RelativeLayout) rootView,
          itemNotifyAnnounceContent, title);
    }
    // title is the only lookup that can break out of the block, so this message can only name that
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
