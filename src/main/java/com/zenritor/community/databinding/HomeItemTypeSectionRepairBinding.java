/*
 * Binds the home_item_type_section_repair layout, a CardView root with thirteen required children.
 * inflate builds the tree, optionally adds it to a parent, and passes the root to bind. bind looks
 * each child up by ID in a fixed order, and the first lookup that returns null ends the search
 * with a NullPointerException naming that ID. If every lookup succeeds, all thirteen views plus
 * the root go into a holder with final fields. The constructor is private, so within this class
 * instances come only from bind, either directly or through inflate.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
public final class HomeItemTypeSectionRepairBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout itemNotifyContent;

  /**
   * line1 is held as a plain View, so a caller needs a cast for anything more specific.
   */
  @NonNull
  public final View line1;

  /**
   * 标题
   */
  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView workOrderAmount;

  @NonNull
  public final TextView workOrderDetail;

  @NonNull
  public final TextView workOrderEvaluate;

  @NonNull
  public final TextView workOrderPay;

  @NonNull
  public final TextView workOrderStatus;

  @NonNull
  public final TextView workOrderTimeStart;

  @NonNull
  public final TextView workOrderTitle;

  @NonNull
  public final TextView workOrderType;

  /**
   * Parameter order here must match the argument order in bind. Nine parameters are TextViews, so
   * a swapped pair would compile and quietly bind the wrong views.
   */
  private HomeItemTypeSectionRepairBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout content, @NonNull ImageView image,
      @NonNull RelativeLayout itemNotifyContent, @NonNull View line1,
      @NonNull RelativeLayout title, @NonNull TextView workOrderAmount,
      @NonNull TextView workOrderDetail, @NonNull TextView workOrderEvaluate,
      @NonNull TextView workOrderPay, @NonNull TextView workOrderStatus,
      @NonNull TextView workOrderTimeStart, @NonNull TextView workOrderTitle,
      @NonNull TextView workOrderType) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.itemNotifyContent = itemNotifyContent;
    this.line1 = line1;
    this.title = title;
    this.workOrderAmount = workOrderAmount;
    this.workOrderDetail = workOrderDetail;
    this.workOrderEvaluate = workOrderEvaluate;
    this.workOrderPay = workOrderPay;
    this.workOrderStatus = workOrderStatus;
    this.workOrderTimeStart = workOrderTimeStart;
    this.workOrderTitle = workOrderTitle;
    this.workOrderType = workOrderType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemTypeSectionRepairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemTypeSectionRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, addView is called on
    // it, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.home_item_type_section_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemTypeSectionRepairBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The thirteen lookups run top to bottom, and each sets id first so a break leaves it naming
      // the failed view. For example, if image and work_order_pay are both missing, the search
      // stops at image. That view is the one reported, and the remaining eleven lookups never run.
      id = R.ViewIds.content;
      RelativeLayout content = rootView.findViewById(R.ViewIds.content);
      if (content == null) {
        break missingId;
      }

      id = R.ViewIds.image;
      ImageView image = rootView.findViewById(R.ViewIds.image);
      if (image == null) {
        break missingId;
      }

      id = R.ViewIds.item_notify_content;
      RelativeLayout itemNotifyContent = rootView.findViewById(R.ViewIds.item_notify_content);
      if (itemNotifyContent == null) {
        break missingId;
      }

      id = R.ViewIds.line_1;
      View line1 = rootView.findViewById(R.ViewIds.line_1);
      if (line1 == null) {
        break missingId;
      }

      // The title lookup expects a RelativeLayout. A view of another type under this ID makes the
      // assignment throw ClassCastException rather than break.
      id = R.ViewIds.title;
      RelativeLayout title = rootView.findViewById(R.ViewIds.title);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.work_order_amount;
      TextView workOrderAmount = rootView.findViewById(R.ViewIds.work_order_amount);
      if (workOrderAmount == null) {
        break missingId;
      }

      id = R.ViewIds.work_order_detail;
      TextView workOrderDetail = rootView.findViewById(R.ViewIds.work_order_detail);
      if (workOrderDetail == null) {
        break missingId;
      }

      id = R.ViewIds.work_order_evaluate;
      TextView workOrderEvaluate = rootView.findViewById(R.ViewIds.work_order_evaluate);
      if (workOrderEvaluate == null) {
        break missingId;
      }

      id = R.ViewIds.work_order_pay;
      TextView workOrderPay = rootView.findViewById(R.ViewIds.work_order_pay);
      if (workOrderPay == null) {
        break missingId;
      }

      id = R.ViewIds.work_order_status;
      TextView workOrderStatus = rootView.findViewById(R.ViewIds.work_order_status);
      if (workOrderStatus == null) {
        break missingId;
      }

      id = R.ViewIds.work_order_time_start;
      TextView workOrderTimeStart = rootView.findViewById(R.ViewIds.work_order_time_start);
      if (workOrderTimeStart == null) {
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

      // The root must be a CardView for this cast to succeed. The view arguments follow the
      // constructor's parameter order exactly.
      return new HomeItemTypeSectionRepairBinding((CardView) rootView, content, image,
          itemNotifyContent, line1, title, workOrderAmount, workOrderDetail, workOrderEvaluate,
          workOrderPay, workOrderStatus, workOrderTimeStart, workOrderTitle, workOrderType);
    }
    // getResourceName converts the failed numeric ID into its resource name, which the message
    // appends after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
