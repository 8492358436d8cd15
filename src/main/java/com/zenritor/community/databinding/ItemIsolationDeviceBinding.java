/*
 * Abstract data-binding holder for the isolation device item, with six view fields and two
 * bindable variables: a device record and a view model. The factories route to ViewDataBinding
 * with the item_isolation_device layout. The abstract setters are left to
 * ItemIsolationDeviceBindingImpl, which decides whether a change marks the views for rebinding.
 * The getters return the public mDevice and mViewModel fields that those setters write.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.IsolationDeviceRsp;
import com.zenritor.community.feature.property.epidemic.IsolationDeviceViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class ItemIsolationDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDevice;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivDevice;

  /**
   * A plain View whose background, not an image, shows the device state.
   */
  @NonNull
  public final View ivDeviceState;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceState;

  /**
   * Written by setDevice and read when rebinding; it is null until a device is set.
   */
  @Bindable
  public IsolationDeviceRsp mDevice;

  /**
   * Written by setViewModel; it is null until set.
   */
  @Bindable
  public IsolationDeviceViewModel mViewModel;

  /**
   * The views arrive already resolved, while the two bindable fields keep their null defaults
   * until their setters run.
   */
  public ItemIsolationDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDevice, Guideline guideline, ImageView ivDevice, View ivDeviceState,
      TextView tvDeviceName, TextView tvDeviceState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDevice = clDevice;
    this.guideline = guideline;
    this.ivDevice = ivDevice;
    this.ivDeviceState = ivDeviceState;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceState = tvDeviceState;
  }

  @NonNull
  public static ItemIsolationDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component from DataBindingUtil.getDefaultComponent(); the overloads that take a component are
    // deprecated.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIsolationDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflate, with no parent and no attach.
    return ViewDataBinding.<ItemIsolationDeviceBinding>inflateInternal(inflater, R.layout.item_isolation_device, null, false, component);
  }

  @NonNull
  public static ItemIsolationDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIsolationDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIsolationDeviceBinding>inflateInternal(inflater, R.layout.item_isolation_device, root, attachToRoot, component);
  }

  public static ItemIsolationDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIsolationDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemIsolationDeviceBinding)bind(component, view, R.layout.item_isolation_device);
  }

  /**
   * Accepts null; ItemIsolationDeviceBindingImpl stores the value and schedules a rebind.
   */
  public abstract void setDevice(@Nullable IsolationDeviceRsp Device);

  @Nullable
  public IsolationDeviceRsp getDevice() {
    return mDevice;
  }

  /**
   * Accepts null; the subclass decides whether a change triggers any rebind.
   */
  public abstract void setViewModel(@Nullable IsolationDeviceViewModel ViewModel);

  @Nullable
  public IsolationDeviceViewModel getViewModel() {
    return mViewModel;
  }
}
