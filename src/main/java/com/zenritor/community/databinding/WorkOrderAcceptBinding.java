/*
 * Binds the accepted work order card: a CardView root with eight children, covering create time,
 * image, notify content area, information layout, receive button, detail, title and type. inflate
 * creates the layout and passes its root to bind, which can also take a view inflated elsewhere.
 * bind looks the children up in field order and builds the binding only when every lookup
 * succeeds. The first missing id is named in a NullPointerException.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TxtArrowItemView;

/**
 * 工单已受理
 */
public final class WorkOrderAcceptBinding implements ViewBinding {
  /**
   * The root must be a CardView, because bind casts the given view to that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout itemNotifyContent;

  @NonNull
  public final LinearLayout lyInformation;

  @NonNull
  public final Button receive;

  @NonNull
  public final TextView workOrderDetail;

  /**
   * bind casts the found view to TxtArrowItemView, so the layout's work_order_title view must be
   * that class or a subclass.
   */
  @NonNull
  public final TxtArrowItemView workOrderTitle;

  @NonNull
  public final TextView workOrderType;

  private WorkOrderAcceptBinding(@NonNull CardView rootView, @NonNull TextView createTime,
      @NonNull ImageView image, @NonNull RelativeLayout itemNotifyContent,
      @NonNull LinearLayout lyInformation, @NonNull Button receive,
      @NonNull TextView workOrderDetail, @NonNull TxtArrowItemView workOrderTitle,
      @NonNull TextView workOrderType) {
    this.rootView = rootView;
    this.createTime = createTime;
    this.image = image;
    this.itemNotifyContent = itemNotifyContent;
    this.lyInformation = lyInformation;
    this.receive = receive;
    this.workOrderDetail = workOrderDetail;
    this.workOrderTitle = workOrderTitle;
    this.workOrderType = workOrderType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkOrderAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkOrderAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so a given parent only supplies layout params. The addView below
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.work_order_accept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkOrderAcceptBinding bind(@NonNull View rootView) {
    // id of the view being looked up; reported by name if it is missing
    int id;
    // Order matters for the message. If receive is missing, create_time, image,
    // item_notify_content and ly_information pass first, id is set to R.id.receive, and the break
    // reports that id.
    missingId: {
      id = R.id.create_time;
      TextView createTime = (TextView) rootView.findViewById(id);
      if (createTime == null) {
        break missingId;
      }

      // The search is limited to rootView's own tree, so other layouts using an id named image do
      // not affect this lookup.
      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_notify_content;
      RelativeLayout itemNotifyContent = (RelativeLayout) rootView.findViewById(id);
      if (itemNotifyContent == null) {
        break missingId;
      }

      id = R.id.ly_information;
      LinearLayout lyInformation = (LinearLayout) rootView.findViewById(id);
      if (lyInformation == null) {
        break missingId;
      }

      id = R.id.receive;
      Button receive = (Button) rootView.findViewById(id);
      if (receive == null) {
        break missingId;
      }

      id = R.id.work_order_detail;
      TextView workOrderDetail = (TextView) rootView.findViewById(id);
      if (workOrderDetail == null) {
        break missingId;
      }

      id = R.id.work_order_title;
      TxtArrowItemView workOrderTitle = (TxtArrowItemView) rootView.findViewById(id);
      if (workOrderTitle == null) {
        break missingId;
      }

      id = R.id.work_order_type;
      TextView workOrderType = (TextView) rootView.findViewById(id);
      if (workOrderType == null) {
        break missingId;
      }

      // Every child is non-null here; only the cast of the root to CardView can still fail.
      return new WorkOrderAcceptBinding((CardView) rootView, createTime, image, itemNotifyContent,
          lyInformation, receive, workOrderDetail, workOrderTitle, workOrderType);
    }
    // Converts the id that broke the block into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
