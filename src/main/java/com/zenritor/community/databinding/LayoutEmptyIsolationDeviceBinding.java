/*
 * Declares the button, container, image and text views of layout_empty_isolation_device along with
 * an IsolationDeviceViewModel variable. Static helpers inflate that layout or attach to an
 * existing view. Overloads without a component pass DataBindingUtil's default component to the
 * overload that gives the layout id to inflateInternal or bind and casts the result. The subclass
 * fills the view fields through the constructor and implements setViewModel, which stores the
 * model in mViewModel for click handling.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.epidemic.IsolationDeviceViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class LayoutEmptyIsolationDeviceBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  /**
   * Bound to slot 0 of the mapped views, which is the layout's root.
   */
  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The subclass reads this only when button is clicked; if it is null, the click does nothing.
   */
  @Bindable
  public IsolationDeviceViewModel mViewModel;

  public LayoutEmptyIsolationDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button button, ConstraintLayout clEmpty, ImageView ivEmpty,
      TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.clEmpty = clEmpty;
    this.ivEmpty = ivEmpty;
    this.tvEmpty = tvEmpty;
  }

  /**
   * Implementations store the model; no view takes a value from it during binding.
   */
  public abstract void setViewModel(@Nullable IsolationDeviceViewModel viewModel);

  @Nullable
  public IsolationDeviceViewModel getViewModel() {
    return mViewModel;
  }

  public static LayoutEmptyIsolationDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmptyIsolationDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view inflated from layout_empty_isolation_device.
    return (LayoutEmptyIsolationDeviceBinding)bind(component, view, R.layout.layout_empty_isolation_device);
  }

  @NonNull
  public static LayoutEmptyIsolationDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutEmptyIsolationDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutEmptyIsolationDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root with attachToRoot true still returns an unattached view, because there is no
    // parent to add it to.
    return (LayoutEmptyIsolationDeviceBinding)inflateInternal(inflater, R.layout.layout_empty_isolation_device, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutEmptyIsolationDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutEmptyIsolationDeviceBinding)inflateInternal(inflater, R.layout.layout_empty_isolation_device, null, false, component);
  }
}
