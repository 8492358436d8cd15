package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public abstract class ActivityIsolationDeviceBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView devices;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;

  @NonNull
  public final com.zenritor.widget.TopBar topBar;

  @Bindable
  protected com.zenritor.community.feature.property.epidemic.IsolationDeviceViewModel mViewModel;

  protected ActivityIsolationDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView devices, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh, com.zenritor.widget.TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devices = devices;
    this.refresh = refresh;
    this.topBar = topBar;
  }

  public abstract void setViewModel(@Nullable com.zenritor.community.feature.property.epidemic.IsolationDeviceViewModel viewModel);

  @Nullable
  public com.zenritor.community.feature.property.epidemic.IsolationDeviceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityIsolationDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIsolationDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityIsolationDeviceBinding>inflateInternal(inflater, R.layout.activity_isolation_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIsolationDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIsolationDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityIsolationDeviceBinding>inflateInternal(inflater, R.layout.activity_isolation_device, null, false, component);
  }

  public static ActivityIsolationDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIsolationDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityIsolationDeviceBinding)bind(component, view, R.layout.activity_isolation_device);
  }
}
