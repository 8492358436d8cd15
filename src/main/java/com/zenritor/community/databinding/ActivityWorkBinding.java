/*
 * Declares the binding for the activity_work layout: a top bar, a ViewPager for the content and a
 * TabLayout, plus a bindable WorkViewModel slot. Static factories inflate the layout or bind an
 * existing view tree to it, and a subclass supplies setViewModel and the update logic.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenritor.community.R;
import com.zenritor.community.feature.property.work.WorkViewModel;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityWorkBinding extends ViewDataBinding {
  @NonNull
  public final TopBar topBar;

  @NonNull
  public final ViewPager vpContent;

  @NonNull
  public final TabLayout workOrderTab;

  /**
   * Set through the subclass's setViewModel; getViewModel returns it and gives null before any
   * model is set.
   */
  @Bindable
  public WorkViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers, passed straight to
   * the base class.
   */
  public ActivityWorkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TopBar topBar, ViewPager vpContent, TabLayout workOrderTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
    this.vpContent = vpContent;
    this.workOrderTab = workOrderTab;
  }

  /**
   * Left to the subclass, which decides how a new model leads to a rebind.
   */
  public abstract void setViewModel(@Nullable WorkViewModel viewModel);

  @Nullable
  public WorkViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Overloads without a component pass DataBindingUtil.getDefaultComponent(). The overloads taking a component are deprecated,
   * and all of them use the activity_work layout.
   */
  @NonNull
  public static ActivityWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the deprecated overload with the default component, so every inflate path
    // ends in inflateInternal with R.layout.activity_work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWorkBinding>inflateInternal(inflater, R.layout.activity_work, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree that the caller attaches.
    return ViewDataBinding.<ActivityWorkBinding>inflateInternal(inflater, R.layout.activity_work, null, false, component);
  }

  /**
   * Binds a view tree already inflated from activity_work rather than inflating a new one.
   */
  public static ActivityWorkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWorkBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWorkBinding)bind(component, view, R.layout.activity_work);
  }
}
