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

import d.b.i0;
import d.b.j0;
import d.o.c_2;
import d.o.k_2;

/**
 * Binding for activity_work with a TopBar, a ViewPager and a TabLayout, plus a WorkViewModel
 * variable. The view references are fixed in the constructor.
 */
public abstract class ActivityWorkBinding extends ViewDataBinding {
  @i0
  public final TopBar topBar;

  @i0
  public final ViewPager vpContent;

  @i0
  public final TabLayout workOrderTab;

  @c_2
  public WorkViewModel mViewModel;

  public ActivityWorkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TopBar topBar, ViewPager vpContent, TabLayout workOrderTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
    this.vpContent = vpContent;
    this.workOrderTab = workOrderTab;
  }

  public abstract void setViewModel(@j0 WorkViewModel viewModel);

  /**
   * Returns mViewModel as it stands, so the result is null until a model has been assigned.
   */
  @j0
  public WorkViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Overloads without a component pass k_2.i(). The overloads taking a component are deprecated,
   * and all of them use the activity_work layout.
   */
  @i0
  public static ActivityWorkBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityWorkBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return ViewDataBinding.<ActivityWorkBinding>inflateInternal(inflater, R.layout.activity_work, root, attachToRoot, component);
  }

  @i0
  public static ActivityWorkBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityWorkBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    return ViewDataBinding.<ActivityWorkBinding>inflateInternal(inflater, R.layout.activity_work, null, false, component);
  }

  public static ActivityWorkBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @Deprecated
  public static ActivityWorkBinding bind(@i0 View view, @j0 Object component) {
    return (ActivityWorkBinding)bind(component, view, R.layout.activity_work);
  }
}
