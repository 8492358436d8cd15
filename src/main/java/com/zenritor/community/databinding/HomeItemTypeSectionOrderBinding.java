/*
 * Binds the home_item_type_section_order layout, a CardView root with six required children.
 * inflate builds the tree, optionally adds it to a parent, then calls bind. bind looks the
 * children up by ID one after another and stops at the first missing one, throwing
 * NullPointerException with its resource name. Otherwise it passes all six, in constructor order,
 * into a holder whose fields are final.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 工单
 *
 */
public final class HomeItemTypeSectionOrderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * 创建时间
   */
  @NonNull
  public final TextView createTime;

  /**
   * Unlike the bulletin binding's content field, this container is found by its own ID, not taken
   * from the root.
   */
  @NonNull
  public final RelativeLayout itemNotifyContent;

  @NonNull
  public final TextView itemNotifyDetail;

  @NonNull
  public final TextView workOrderStatus;

  /**
   * 标题
   */
  @NonNull
  public final TextView workOrderTitle;

  @NonNull
  public final TextView workOrderType;

  private HomeItemTypeSectionOrderBinding(@NonNull CardView rootView,
      @NonNull TextView createTime, @NonNull RelativeLayout itemNotifyContent,
      @NonNull TextView itemNotifyDetail, @NonNull TextView workOrderStatus,
      @NonNull TextView workOrderTitle, @NonNull TextView workOrderType) {
    this.rootView = rootView;
    this.createTime = createTime;
    this.itemNotifyContent = itemNotifyContent;
    this.itemNotifyDetail = itemNotifyDetail;
    this.workOrderStatus = workOrderStatus;
    this.workOrderTitle = workOrderTitle;
    this.workOrderType = workOrderType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemTypeSectionOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemTypeSectionOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. When attachToParent is true, addView
    // runs on the parent, so it must then be non-null.
    View root = inflater.inflate(R.layout.home_item_type_section_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemTypeSectionOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Six lookups run in this order: create_time, item_notify_content, item_notify_detail,
      // work_order_status, work_order_title, work_order_type. If both item_notify_detail and
      // work_order_type are absent, only item_notify_detail is reported.
      id = R.ViewIds.create_time;
      TextView createTime = rootView.findViewById(R.ViewIds.create_time);
      if (createTime == null) {
        break missingId;
      }

      id = R.ViewIds.item_notify_content;
      RelativeLayout itemNotifyContent = rootView.findViewById(R.ViewIds.item_notify_content);
      if (itemNotifyContent == null) {
        break missingId;
      }

      id = R.ViewIds.item_notify_detail;
      TextView itemNotifyDetail = rootView.findViewById(R.ViewIds.item_notify_detail);
      if (itemNotifyDetail == null) {
        break missingId;
      }

      id = R.ViewIds.work_order_status;
      TextView workOrderStatus = rootView.findViewById(R.ViewIds.work_order_status);
      if (workOrderStatus == null) {
        break missingId;
      }

      id = R.ViewIds.work_order_title;
      TextView workOrderTitle = rootView.findViewById(R.ViewIds.work_order_title);
      if (workOrderTitle == null) {
        break missingId;
      }

      id = R.ViewIds.work_order_type;
      TextView workOrderType = rootView.findViewById(R.ViewIds.work_order_type);
      if (workOrderType == null) {
        break missingId;
      }

      // The arguments are positional, and four of them are TextViews. Swapping two of those still
      // compiles but binds the wrong views, so this order must match the constructor. The root
      // must be a CardView or the cast throws.
      return new HomeItemTypeSectionOrderBinding((CardView) rootView, createTime, itemNotifyContent,
          itemNotifyDetail, workOrderStatus, workOrderTitle, workOrderType);
    }
    // id still holds the ID whose lookup returned null, and getResourceName turns it into the name
    // placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
