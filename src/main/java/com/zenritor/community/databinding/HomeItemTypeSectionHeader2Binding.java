/*
 * Binds the home_item_type_section_header2 layout. inflate builds the tree from a RelativeLayout
 * root, and bind resolves five children by ID in a fixed order. Each child is checked for null
 * before the next lookup, and the first one missing aborts with a NullPointerException naming its
 * resource. Once built, the holder's fields are final, so one binding stays tied to one inflated
 * tree.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HomeItemTypeSectionHeader2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView homeItemSectionTitleIcon;

  @NonNull
  public final TextView homeItemSectionTitleMore;

  @NonNull
  public final TextView homeItemSectionTitleName;

  /**
   * top is kept as a plain View, so a caller needs a cast to use anything more specific.
   */
  @NonNull
  public final View top;

  private HomeItemTypeSectionHeader2Binding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView homeItemSectionTitleIcon,
      @NonNull TextView homeItemSectionTitleMore, @NonNull TextView homeItemSectionTitleName,
      @NonNull View top) {
    this.rootView = rootView;
    this.content = content;
    this.homeItemSectionTitleIcon = homeItemSectionTitleIcon;
    this.homeItemSectionTitleMore = homeItemSectionTitleMore;
    this.homeItemSectionTitleName = homeItemSectionTitleName;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemTypeSectionHeader2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemTypeSectionHeader2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false only sizes the root with the parent's layout
    // params. addView below adds it by hand and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.home_item_type_section_header2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemTypeSectionHeader2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so on a break id holds the ID that failed. For
      // example, if only top is missing, the four earlier lookups succeed and the message ends
      // with the resource name for top.
      id = R.ViewIds.content;
      ConstraintLayout content = rootView.findViewById(R.ViewIds.content);
      if (content == null) {
        break missingId;
      }

      id = R.ViewIds.home_item_section_title_icon;
      ImageView homeItemSectionTitleIcon = rootView.findViewById(R.ViewIds.home_item_section_title_icon);
      if (homeItemSectionTitleIcon == null) {
        break missingId;
      }

      id = R.ViewIds.home_item_section_title_more;
      TextView homeItemSectionTitleMore = rootView.findViewById(R.ViewIds.home_item_section_title_more);
      if (homeItemSectionTitleMore == null) {
        break missingId;
      }

      id = R.ViewIds.home_item_section_title_name;
      TextView homeItemSectionTitleName = rootView.findViewById(R.ViewIds.home_item_section_title_name);
      if (homeItemSectionTitleName == null) {
        break missingId;
      }

      id = R.ViewIds.top;
      View top = rootView.findViewById(R.ViewIds.top);
      if (top == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException even
      // though all five children were found.
      return new HomeItemTypeSectionHeader2Binding((RelativeLayout) rootView, content,
          homeItemSectionTitleIcon, homeItemSectionTitleMore, homeItemSectionTitleName, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
