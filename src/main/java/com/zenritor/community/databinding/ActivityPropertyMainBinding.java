/*
 * Declares the data-binding contract for activity_property_main: a NoScrollViewPager, a TabLayout
 * and a bottom View. No bindable variables are declared. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and every bind overload ends in
 * ViewDataBinding.bind. The library returns the concrete subclass, which is cast back to this
 * type.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.zenritor.community.R;
import com.zenritor.widget.NoScrollViewPager;

public abstract class ActivityPropertyMainBinding extends ViewDataBinding {
  @NonNull
  public final NoScrollViewPager mViewPager;

  @NonNull
  public final TabLayout propertyTab;

  @NonNull
  public final View viewBottom;

  /**
   * The subclass supplies the pager, the tab layout and the bottom view in this order.
   * _localFieldCount is the number of observable fields tracked.
   */
  public ActivityPropertyMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoScrollViewPager mViewPager, TabLayout propertyTab, View viewBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mViewPager = mViewPager;
    this.propertyTab = propertyTab;
    this.viewBottom = viewBottom;
  }

  @NonNull
  public static ActivityPropertyMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component for the inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPropertyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the returned root is detached and the caller must attach it.
    return ViewDataBinding.<ActivityPropertyMainBinding>inflateInternal(inflater, R.layout.activity_property_main, null, false, component);
  }

  @NonNull
  public static ActivityPropertyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards the parent and attach flag unchanged and adds the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPropertyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate path ends here with the activity_property_main layout id.
    return ViewDataBinding.<ActivityPropertyMainBinding>inflateInternal(inflater, R.layout.activity_property_main, parent, attachToParent, component);
  }

  public static ActivityPropertyMainBinding bind(@NonNull View view) {
    // Binds a view that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPropertyMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic binding returned for this layout id is cast to this binding type.
    return (ActivityPropertyMainBinding)bind(component, view, R.layout.activity_property_main);
  }
}
