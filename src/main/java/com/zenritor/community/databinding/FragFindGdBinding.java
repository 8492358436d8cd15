/*
 * Declares the binding type for the frag_find_gd layout, holding its banner, three arrow item
 * views, pull-to-refresh container, banner wrapper layout, list and top bar, plus a bindable
 * FindViewModel slot. The inflate overloads go through ViewDataBinding.inflateInternal with this
 * layout id, and the bind overloads go through ViewDataBinding.bind. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). A subclass implements setViewModel and the
 * binding logic.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gcssloop.widget.RCRelativeLayout;
import com.zenritor.community.R;
import com.zenritor.community.feature.property.find.FindViewModel;
import com.zenritor.widget.TopBar;
import com.zenritor.widget.TxtArrowItemView;
import com.youth.banner.Banner;

/**
 * Callers work with this abstract type. The concrete class is chosen from the layout id.
 */
public abstract class FragFindGdBinding extends ViewDataBinding {
  /**
   * All eight view fields are final and marked non-null; they are set once in the constructor.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final TxtArrowItemView itemDeviceMall;

  @NonNull
  public final TxtArrowItemView itemDeviceManage;

  @NonNull
  public final TxtArrowItemView itemScan;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RCRelativeLayout rlBanner;

  @NonNull
  public final RecyclerView ryDoorType;

  @NonNull
  public final TopBar topBar;

  /**
   * Holds the view model set through setViewModel and returned by getViewModel.
   */
  @Bindable
  public FindViewModel mViewModel;

  /**
   * Receives the eight mapped views from a subclass and passes the observable field count to the
   * superclass.
   */
  public FragFindGdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, TxtArrowItemView itemDeviceMall, TxtArrowItemView itemDeviceManage,
      TxtArrowItemView itemScan, SwipeRefreshLayout refresh, RCRelativeLayout rlBanner,
      RecyclerView ryDoorType, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.itemDeviceMall = itemDeviceMall;
    this.itemDeviceManage = itemDeviceManage;
    this.itemScan = itemScan;
    this.refresh = refresh;
    this.rlBanner = rlBanner;
    this.ryDoorType = ryDoorType;
    this.topBar = topBar;
  }

  /**
   * Uses the default component; root may be null when attachToRoot is false.
   */
  @NonNull
  public static FragFindGdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant that takes an explicit binding component.
   */
  @Deprecated
  @NonNull
  public static FragFindGdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragFindGdBinding>inflateInternal(inflater, R.layout.frag_find_gd, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is not attached to any view.
   */
  @NonNull
  public static FragFindGdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and attachToRoot false, with the given component.
   */
  @Deprecated
  @NonNull
  public static FragFindGdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragFindGdBinding>inflateInternal(inflater, R.layout.frag_find_gd, null, false, component);
  }

  /**
   * Binds an existing view of this layout using the default component.
   */
  public static FragFindGdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind for this layout id.
   */
  @Deprecated
  public static FragFindGdBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragFindGdBinding)bind(component, view, R.layout.frag_find_gd);
  }

  /**
   * The subclass decides how a new model affects the views.
   */
  public abstract void setViewModel(@Nullable FindViewModel viewModel);

  /**
   * Returns the stored model, or null if none has been set.
   */
  @Nullable
  public FindViewModel getViewModel() {
    return mViewModel;
  }
}
