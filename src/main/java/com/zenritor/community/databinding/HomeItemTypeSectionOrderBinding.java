package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import d.b.i0;
import d.b.j0;

/**
 * 工单
 *
 */
public final class HomeItemTypeSectionOrderBinding implements ViewBinding {
  @i0
  private final CardView rootView;

  /**
   * 创建时间
   */
  @i0
  public final TextView createTime;

  @i0
  public final RelativeLayout itemNotifyContent;

  @i0
  public final TextView itemNotifyDetail;

  @i0
  public final TextView workOrderStatus;

  /**
   * 标题
   */
  @i0
  public final TextView workOrderTitle;

  @i0
  public final TextView workOrderType;

  private HomeItemTypeSectionOrderBinding(@i0 CardView rootView,
      @i0 TextView createTime, @i0 RelativeLayout itemNotifyContent,
      @i0 TextView itemNotifyDetail, @i0 TextView workOrderStatus,
      @i0 TextView workOrderTitle, @i0 TextView workOrderType) {
    this.rootView = rootView;
    this.createTime = createTime;
    this.itemNotifyContent = itemNotifyContent;
    this.itemNotifyDetail = itemNotifyDetail;
    this.workOrderStatus = workOrderStatus;
    this.workOrderTitle = workOrderTitle;
    this.workOrderType = workOrderType;
  }

  @Override
  @i0
  public CardView getRoot() {
    return rootView;
  }

  @i0
  public static HomeItemTypeSectionOrderBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @i0
  public static HomeItemTypeSectionOrderBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup parent, boolean attachToParent) {
    // Inflated detached first; addView runs only when attachToParent is true, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.home_item_type_section_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @i0
  public static HomeItemTypeSectionOrderBinding bind(@i0 View rootView) {
    int id;
    missingId: {
      // Six required views are checked in field order; the message names only the first one
      // missing.
      id = R.ViewIds.create_time;
      TextView createTime = rootView.findViewById(R.ViewIds.create_time);
      if (createTime == null) {
        break missingId;
      }

      id = R.ViewIds.item_notify_content;
      // This id is a RelativeLayout here and in the repair layout; a different type in either XML
      // throws on this assignment.
      RelativeLayout itemNotifyContent = rootView.findViewById(R.ViewIds.item_notify_content);
      if (itemNotifyContent == null) {
        break missingId;
      }

      id = R.ViewIds.item_notify_detail;
      TextView itemNotifyDetail = rootView.findViewById(R.ViewIds.item_notify_detail);
      if (itemNotifyDetail == null) {
        break missingId;
      }

      // The status, title and type ids are shared with the repair binding, which also looks them
      // up as TextViews.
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

      // The root must be a CardView; this cast is not covered by the missing-view check.
      return new HomeItemTypeSectionOrderBinding((CardView) rootView, createTime, itemNotifyContent,
          itemNotifyDetail, workOrderStatus, workOrderTitle, workOrderType);
    }
    // Every break lands here with id holding the last value set, which is the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
