/*
 * Holds typed references to the views of the activity_door_manager layout and a bindable
 * DoorManagerViewModel, and offers static factories that inflate or bind that layout. Every
 * inflate and bind overload ends in the library's inflateInternal or bind, called with
 * R.layout.activity_door_manager, and the library hands back the concrete subclass that implements
 * setViewModel. Callers reach views through the final fields and push the view model through
 * setViewModel. getViewModel only returns the last value stored.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.find.DoorManagerViewModel;
import com.zenritor.widget.TopBar;

public abstract class ActivityDoorManagerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clFace;

  @NonNull
  public final ConstraintLayout clNb;

  @NonNull
  public final ConstraintLayout clQrCode;

  /**
   * A binding for the included empty-state layout rather than a raw view, so its own view model
   * and rebinds are handled through that object.
   */
  @NonNull
  public final LayoutEmptyDoorBinding emptyDoor;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final ImageView ivNb;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvFace;

  @NonNull
  public final TextView tvNb;

  @NonNull
  public final TextView tvQrCode;

  /**
   * Written only by the subclass's setViewModel, so it stays null until that call, which is why
   * getViewModel is nullable.
   */
  @Bindable
  public DoorManagerViewModel mViewModel;

  /**
   * Only stores the views the subclass has already located, in this parameter order.
   * _localFieldCount tells the base class how many observable slots to track.
   */
  public ActivityDoorManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clFace, ConstraintLayout clNb, ConstraintLayout clQrCode,
      LayoutEmptyDoorBinding emptyDoor, ImageView ivFace, ImageView ivNb, ImageView ivQrCode,
      RecyclerView recycler, TopBar topBar, TextView tvFace, TextView tvNb, TextView tvQrCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFace = clFace;
    this.clNb = clNb;
    this.clQrCode = clQrCode;
    this.emptyDoor = emptyDoor;
    this.ivFace = ivFace;
    this.ivNb = ivNb;
    this.ivQrCode = ivQrCode;
    this.recycler = recycler;
    this.topBar = topBar;
    this.tvFace = tvFace;
    this.tvNb = tvNb;
    this.tvQrCode = tvQrCode;
  }

  /**
   * The implementation records the change and schedules a rebind instead of updating views at
   * once.
   */
  public abstract void setViewModel(@Nullable DoorManagerViewModel viewModel);

  @Nullable
  public DoorManagerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the parent only supplies layout
   * params.
   */
  @NonNull
  public static ActivityDoorManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned root is detached until it is added somewhere.
   */
  @NonNull
  public static ActivityDoorManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the next overload, each passing this layout's id to
   * inflateInternal.
   */
  @Deprecated
  @NonNull
  public static ActivityDoorManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityDoorManagerBinding>inflateInternal(inflater, R.layout.activity_door_manager, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityDoorManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityDoorManagerBinding>inflateInternal(inflater, R.layout.activity_door_manager, null, false, bindingComponent);
  }

  /**
   * Wraps an already inflated view of this layout, using the default binding component.
   */
  public static ActivityDoorManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the library's result to this binding type.
   */
  @Deprecated
  public static ActivityDoorManagerBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityDoorManagerBinding)bind(bindingComponent, view, R.layout.activity_door_manager);
  }
}
