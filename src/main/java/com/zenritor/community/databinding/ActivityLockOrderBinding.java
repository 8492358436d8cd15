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

public abstract class ActivityLockOrderBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final com.zenritor.widget.TopBar topBar;

  protected ActivityLockOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView list, com.zenritor.widget.TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.topBar = topBar;
  }

  @NonNull
  public static ActivityLockOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLockOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLockOrderBinding>inflateInternal(inflater, R.layout.activity_lock_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLockOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLockOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLockOrderBinding>inflateInternal(inflater, R.layout.activity_lock_order, null, false, component);
  }

  public static ActivityLockOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLockOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLockOrderBinding)bind(component, view, R.layout.activity_lock_order);
  }
}
