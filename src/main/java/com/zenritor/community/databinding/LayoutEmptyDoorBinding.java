/*
 * Declares the view references and the BaseDoorViewModel variable for the layout_empty_door
 * layout. Static helpers inflate that layout or attach to an existing view and return the matching
 * binding. The model is kept in the @Bindable field mViewModel, and setViewModel is left to the
 * subclass, which also schedules a rebind. Overloads without a component pass DataBindingUtil's
 * default component to the overload that calls inflateInternal or bind with the layout id.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.lock.BaseDoorViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class LayoutEmptyDoorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTip;

  /**
   * Read by the subclass in executeBindings and at click time; when it is null, the bound views
   * get zero values and clicks do nothing.
   */
  @Bindable
  public BaseDoorViewModel mViewModel;

  public LayoutEmptyDoorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPic, TextView tvDesc, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPic = ivPic;
    this.tvDesc = tvDesc;
    this.tvTip = tvTip;
  }

  /**
   * Implementations must store the model and mark it dirty so that executeBindings re-reads its
   * fields.
   */
  public abstract void setViewModel(@Nullable BaseDoorViewModel viewModel);

  @Nullable
  public BaseDoorViewModel getViewModel() {
    // Returns the stored model without triggering any binding.
    return mViewModel;
  }

  public static LayoutEmptyDoorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmptyDoorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from layout_empty_door.
    return (LayoutEmptyDoorBinding)bind(component, view, R.layout.layout_empty_door);
  }

  @NonNull
  public static LayoutEmptyDoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutEmptyDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutEmptyDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the view is returned unattached.
    return (LayoutEmptyDoorBinding)inflateInternal(inflater, R.layout.layout_empty_door, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutEmptyDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutEmptyDoorBinding)inflateInternal(inflater, R.layout.layout_empty_door, null, false, component);
  }
}
