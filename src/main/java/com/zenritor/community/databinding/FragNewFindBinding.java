/*
 * Gives typed access to the views of the frag_new_find layout and holds two bindable view models,
 * a toolbar model and an open-door model. The static inflate and bind methods hand the layout id
 * to ViewDataBinding, which builds the concrete subclass; that subclass passes each resolved view
 * to this constructor. The view fields are final and set once there, so they can be read right
 * after inflation. The setters are abstract, so what a new model triggers is up to the subclass,
 * while the getters just return the stored field.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.viewmodel.HomeViewModel;

import com.gcssloop.widget.RCRelativeLayout;
import com.zenritor.community.R;
import com.zenritor.community.feature.lock.door.OpenDoorVM;
import com.zenritor.widget.NoScrollViewPager;
import com.youth.banner.Banner;

/**
 * Find首页, 开门、门禁页
 */
public abstract class FragNewFindBinding extends ViewDataBinding {
  /**
   * Each view field is final and set only in the constructor, so it always points at the same view
   * for the life of the binding.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout clBanner;

  @NonNull
  public final ConstraintLayout clDeviceMall;

  @NonNull
  public final ConstraintLayout clDeviceManage;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clToolbar;

  /**
   * Unlike the other fields this is a nested binding for an included layout, not a View; reach its
   * views and variables through it.
   */
  @NonNull
  public final LayoutEmptyDoorBinding emptyDoor;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final View line;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RCRelativeLayout rlBanner;

  @NonNull
  public final RecyclerView ryDoorType;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvDeviceMall;

  @NonNull
  public final TextView tvDeviceManage;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Public and null until a setter stores a value; the getter returns this same reference.
   */
  @Bindable
  public HomeViewModel mToolbarVM;

  @Bindable
  public OpenDoorVM mViewModel;

  /**
   * The count passed to the superclass is the number of child objects this binding observes; the
   * concrete subclass passes 1.
   */
  public FragNewFindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, ConstraintLayout clBanner, ConstraintLayout clDeviceMall,
      ConstraintLayout clDeviceManage, ConstraintLayout clTitle, ConstraintLayout clToolbar,
      LayoutEmptyDoorBinding emptyDoor, ImageView ivSort, View line, SwipeRefreshLayout refresh,
      RCRelativeLayout rlBanner, RecyclerView ryDoorType, View statusBar, TextView tvDeviceMall,
      TextView tvDeviceManage, TextView tvLocation, NoScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.clBanner = clBanner;
    this.clDeviceMall = clDeviceMall;
    this.clDeviceManage = clDeviceManage;
    this.clTitle = clTitle;
    this.clToolbar = clToolbar;
    this.emptyDoor = emptyDoor;
    this.ivSort = ivSort;
    this.line = line;
    this.refresh = refresh;
    this.rlBanner = rlBanner;
    this.ryDoorType = ryDoorType;
    this.statusBar = statusBar;
    this.tvDeviceMall = tvDeviceMall;
    this.tvDeviceManage = tvDeviceManage;
    this.tvLocation = tvLocation;
    this.viewPager = viewPager;
  }

  /**
   * Abstract, so whether setting the toolbar model causes a rebind depends on the subclass.
   */
  public abstract void setToolbarVM(@Nullable HomeViewModel toolbarVM);

  @Nullable
  public HomeViewModel getToolbarVM() {
    return mToolbarVM;
  }

  public abstract void setViewModel(@Nullable OpenDoorVM viewModel);

  @Nullable
  public OpenDoorVM getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates frag_new_find with the default binding component and no parent, so the root comes
   * back detached.
   */
  @NonNull
  public static FragNewFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Parent is null and attachToParent is false, so the caller must add the returned root view to a
   * container.
   */
  @Deprecated
  @NonNull
  public static FragNewFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragNewFindBinding>inflateInternal(inflater, R.layout.frag_new_find, null, false, component);
  }

  /**
   * When attachToParent is true and parent is non-null, the inflated root is added to parent.
   */
  @NonNull
  public static FragNewFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragNewFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragNewFindBinding>inflateInternal(inflater, R.layout.frag_new_find, parent, attachToParent, component);
  }

  /**
   * The view should be the root of an inflated frag_new_find layout, because that layout id is
   * what selects this binding.
   */
  public static FragNewFindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragNewFindBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns the general ViewDataBinding type.
    return (FragNewFindBinding)bind(component, view, R.layout.frag_new_find);
  }
}
