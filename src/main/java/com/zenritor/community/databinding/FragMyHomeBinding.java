/*
 * Declares the typed view fields and the view-model slot for the frag_my_home layout, plus static
 * ways to get a binding by inflating the layout or by binding a view already inflated from it.
 * Each factory without a component argument passes DataBindingUtil's default component to the
 * matching deprecated overload. That overload hands the layout id to ViewDataBinding, which builds
 * the binding. The concrete subclass supplies setViewModel and all binding logic, so callers
 * should set the view model through that method rather than through the field.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenritor.community.R;
import com.zenritor.community.feature.my_home.view_model.MyHomeViewModel;

public abstract class FragMyHomeBinding extends ViewDataBinding {

  @NonNull public final ConstraintLayout clRecommend;

  @NonNull public final ImageView ivAdd;

  @NonNull public final ImageView ivGuide;

  @NonNull public final ImageView ivSceneLog;

  @NonNull public final RecyclerView recycler;

  @NonNull public final View statusBar;

  @NonNull public final ViewPager2 viewPager;

  /**
   * The subclass reads this field when it binds and when a click arrives. Setting it through
   * setViewModel schedules a rebind, while writing the field directly schedules none.
   */
  @Bindable
  public MyHomeViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
   * The views are stored once here and, being final, never change.
   */
  public FragMyHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRecommend, ImageView ivAdd, ImageView ivGuide, ImageView ivSceneLog,
      RecyclerView recycler, View statusBar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRecommend = clRecommend;
    this.ivAdd = ivAdd;
    this.ivGuide = ivGuide;
    this.ivSceneLog = ivSceneLog;
    this.recycler = recycler;
    this.statusBar = statusBar;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable MyHomeViewModel viewModel);

  @Nullable
  public MyHomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static FragMyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragMyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragMyHomeBinding>inflateInternal(inflater, R.layout.frag_my_home, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until it
   * is added to one.
   */
  @NonNull
  public static FragMyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragMyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragMyHomeBinding>inflateInternal(inflater, R.layout.frag_my_home, null, false, component);
  }

  /**
   * Expects a view already inflated from frag_my_home, and uses the default component.
   */
  public static FragMyHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragMyHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragMyHomeBinding)bind(component, view, R.layout.frag_my_home);
  }
}
