/*
 * Declares the view references and the view-model slot for the frag_my_home_smart layout, along
 * with static factories that create a binding for it. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. Each bind overload ends in
 * ViewDataBinding.bind on an existing view, and both use DataBindingUtil's default component when
 * none is passed. The constructor assigns each view field once, from views a concrete subclass has
 * located in the inflated tree. mViewModel starts empty and is filled by the subclass's
 * setViewModel.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public abstract class FragMyHomeSmartBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final com.gcssloop.widget.RCRelativeLayout RCRelativeLayout;

  @androidx.annotation.NonNull
  public final com.youth.banner2.BannerNew bannerNew;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBanner;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clTop;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivAddSceneGuide;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivSmartButler;

  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @androidx.annotation.NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeLayout;

  @Bindable
  public com.zenritor.community.feature.my_home.view_model.MyHomeSmartViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass will register; it goes
   * straight to ViewDataBinding's constructor.
   */
  public FragMyHomeSmartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.gcssloop.widget.RCRelativeLayout RCRelativeLayout, com.youth.banner2.BannerNew bannerNew,
      androidx.constraintlayout.widget.ConstraintLayout clBanner,
      androidx.constraintlayout.widget.ConstraintLayout clTop, android.widget.ImageView ivAddSceneGuide,
      android.widget.ImageView ivSmartButler, androidx.recyclerview.widget.RecyclerView recycler,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.RCRelativeLayout = RCRelativeLayout;
    this.bannerNew = bannerNew;
    this.clBanner = clBanner;
    this.clTop = clTop;
    this.ivAddSceneGuide = ivAddSceneGuide;
    this.ivSmartButler = ivSmartButler;
    this.recycler = recycler;
    this.swipeLayout = swipeLayout;
  }

  /**
   * Implementations store the view model and schedule a rebind; null is allowed.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable com.zenritor.community.feature.my_home.view_model.MyHomeSmartViewModel viewModel);

  @androidx.annotation.Nullable
  public com.zenritor.community.feature.my_home.view_model.MyHomeSmartViewModel getViewModel() {
    return mViewModel;
  }

  @androidx.annotation.NonNull
  public static FragMyHomeSmartBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null, LayoutInflater has no parent to attach to, so attachToRoot has no effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static FragMyHomeSmartBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<FragMyHomeSmartBinding>inflateInternal(inflater, R.layout.frag_my_home_smart, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragMyHomeSmartBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static FragMyHomeSmartBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and never attaches, so the returned root view has no container yet.
    return ViewDataBinding.<FragMyHomeSmartBinding>inflateInternal(inflater, R.layout.frag_my_home_smart, null, false, component);
  }

  @androidx.annotation.NonNull
  public static FragMyHomeSmartBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static FragMyHomeSmartBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The view must come from frag_my_home_smart; the cast assumes the lookup returns a binding of
    // this type.
    return (FragMyHomeSmartBinding)bind(component, view, R.layout.frag_my_home_smart);
  }
}
