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

import d.b.i0;
import d.b.j0;
import d.o.c_2;
import d.o.k_2;

/**
 * Base binding for the isolation device item: six views plus two variables, device and viewModel,
 * whose setters are implemented by the subclass.
 */
public abstract class ItemIsolationDeviceBinding extends ViewDataBinding {
  @i0
  public final ConstraintLayout clDevice;

  @i0
  public final Guideline guideline;

  @i0
  public final ImageView ivDevice;

  /**
   * This is a plain View, so its state is shown through its background rather than an image.
   */
  @i0
  public final View ivDeviceState;

  @i0
  public final TextView tvDeviceName;

  @i0
  public final TextView tvDeviceState;

  /**
   * Write this through setDevice; assigning the field directly marks nothing dirty and starts no
   * rebind.
   */
  @c_2
  public IsolationDeviceRsp mDevice;

  @c_2
  public IsolationDeviceViewModel mViewModel;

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

  @i0
  public static ItemIsolationDeviceBinding inflate(@i0 LayoutInflater inflater) {
    // Passes the default component from k_2.i(); the overloads that take a component are
    // deprecated.
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static ItemIsolationDeviceBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    return ViewDataBinding.<ItemIsolationDeviceBinding>inflateInternal(inflater, R.layout.item_isolation_device, null, false, component);
  }

  @i0
  public static ItemIsolationDeviceBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    // Same default component as the single-argument inflate.
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ItemIsolationDeviceBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return ViewDataBinding.<ItemIsolationDeviceBinding>inflateInternal(inflater, R.layout.item_isolation_device, root, attachToRoot, component);
  }

  public static ItemIsolationDeviceBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @Deprecated
  public static ItemIsolationDeviceBinding bind(@i0 View view, @j0 Object component) {
    // The layout id selects the binding, so the cast holds only for views inflated from
    // item_isolation_device.
    return (ItemIsolationDeviceBinding)bind(component, view, R.layout.item_isolation_device);
  }

  public abstract void setDevice(@j0 IsolationDeviceRsp Device);

  @j0
  public IsolationDeviceRsp getDevice() {
    return mDevice;
  }

  public abstract void setViewModel(@j0 IsolationDeviceViewModel ViewModel);

  @j0
  public IsolationDeviceViewModel getViewModel() {
    return mViewModel;
  }
}
