/*
 * Declares the typed view handles and the bindable OpenDoorRecordViewModel slot for the
 * activity_open_door_record layout, plus static factories that inflate that layout or attach to an
 * existing view. Each factory ends in inflateInternal or bind for the same layout id, and the
 * concrete subclass fills the view fields and implements setViewModel.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.lock.door.OpenDoorRecordViewModel;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

/**
 * The view fields are final and set once from the constructor, so they point at the same views for
 * the binding's whole life.
 */
public abstract class ActivityOpenDoorRecordBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ImageView ivDateTag;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvDate;

  /**
   * Written only by the subclass's setViewModel, which also marks the binding dirty; setting the
   * field directly skips that step.
   */
  @Bindable
  public OpenDoorRecordViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   */
  public ActivityOpenDoorRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDate, TextView empty, ImageView ivDateTag, RecyclerView list, TopBar topBar,
      TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDate = clDate;
    this.empty = empty;
    this.ivDateTag = ivDateTag;
    this.list = list;
    this.topBar = topBar;
    this.tvDate = tvDate;
  }

  /**
   * Implementations store the model and schedule a rebind, so callers should go through this
   * method rather than writing mViewModel.
   */
  public abstract void setViewModel(@Nullable OpenDoorRecordViewModel viewModel);

  @Nullable
  public OpenDoorRecordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityOpenDoorRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component pass DataBindingUtil.getDefaultComponent() in its place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOpenDoorRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so the matching subclass is created; with attachToRoot true the new
    // view is added to root.
    return ViewDataBinding.<ActivityOpenDoorRecordBinding>inflateInternal(inflater, R.layout.activity_open_door_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOpenDoorRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOpenDoorRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a detached view whose layout params are not taken
    // from any parent.
    return ViewDataBinding.<ActivityOpenDoorRecordBinding>inflateInternal(inflater, R.layout.activity_open_door_record, null, false, component);
  }

  public static ActivityOpenDoorRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOpenDoorRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind works from the view and layout id, and the cast holds only if the view was
    // inflated from activity_open_door_record.
    return (ActivityOpenDoorRecordBinding)bind(component, view, R.layout.activity_open_door_record);
  }
}
