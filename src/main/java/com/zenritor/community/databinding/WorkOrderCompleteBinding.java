/*
 * Binds the completed work order card: a CardView root with ten children, including create time,
 * image, notify content area, information layout, name, deal time, a plain view, address, title
 * and type. Either inflate method passes the created root to bind. bind searches for the ten ids
 * in field order and returns the binding only if all are present. Otherwise it throws
 * NullPointerException naming the first absent id.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 工单已完成
 */
public final class WorkOrderCompleteBinding implements ViewBinding {
  /**
   * bind casts the view it receives to CardView, so this layout's root must be a CardView or a
   * subclass.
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
  public final TextView name;

  @NonNull
  public final TextView tvDealtime;

  /**
   * Typed as plain View, so bind accepts any view with this id without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TextView workOrderAddress;

  /**
   * bind casts the view with id work_order_title to TxtArrowItemView, so a view of another class
   * with that id causes ClassCastException.
   */
  @NonNull
  public final TxtArrowItemView workOrderTitle;

  @NonNull
  public final TextView workOrderType;

  private WorkOrderCompleteBinding(@NonNull CardView rootView, @NonNull TextView createTime,
      @NonNull ImageView image, @NonNull RelativeLayout itemNotifyContent,
      @NonNull LinearLayout lyInformation, @NonNull TextView name,
      @NonNull TextView tvDealtime, @NonNull View view, @NonNull TextView workOrderAddress,
      @NonNull TxtArrowItemView workOrderTitle, @NonNull TextView workOrderType) {
    this.rootView = rootView;
    this.createTime = createTime;
    this.image = image;
    this.itemNotifyContent = itemNotifyContent;
    this.lyInformation = lyInformation;
    this.name = name;
    this.tvDealtime = tvDealtime;
    this.view = view;
    this.workOrderAddress = workOrderAddress;
    this.workOrderTitle = workOrderTitle;
    this.workOrderType = workOrderType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkOrderCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkOrderCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the parent, if any, only gives layout params. Attaching is done by
    // the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.work_order_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkOrderCompleteBinding bind(@NonNull View rootView) {
    // id of the view being looked up; reported by name if it is missing
    int id;
    // Ten lookups run in field order, and the first null stops the search. For example, if
    // tv_dealtime is missing, the five lookups before it pass, id becomes R.id.tv_dealtime, and
    // the later ids are never checked.
    missingId: {
      id = R.id.create_time;
      TextView createTime = (TextView) rootView.findViewById(id);
      if (createTime == null) {
        break missingId;
      }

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

      // The id named name is searched only inside rootView's tree, so the same id used in other
      // layouts does not clash.
      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_dealtime;
      TextView tvDealtime = (TextView) rootView.findViewById(id);
      if (tvDealtime == null) {
        break missingId;
      }

      id = R.id.view;
      // No cast here, unlike the other lookups, so only a missing view can fail this step.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.work_order_address;
      TextView workOrderAddress = (TextView) rootView.findViewById(id);
      if (workOrderAddress == null) {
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

      // All ten children are non-null at this point; the remaining possible failure is the root
      // not being a CardView.
      return new WorkOrderCompleteBinding((CardView) rootView, createTime, image, itemNotifyContent,
          lyInformation, name, tvDealtime, view, workOrderAddress, workOrderTitle, workOrderType);
    }
    // id still holds the lookup that failed, which getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
