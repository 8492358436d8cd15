/*
 * Declares the typed view handles and two bindable view models for the frag_new_work_main layout,
 * plus the static entry points that create a binding for it. The public fields are set once in the
 * constructor from views a concrete subclass has already located. setToolbarVM and setViewModel
 * are left to that subclass, while the getters return the stored fields. Each non-deprecated
 * inflate or bind overload forwards to its deprecated counterpart with DataBindingUtil's default
 * component, and that overload inflates or binds against the layout resource.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.viewmodel.HomeViewModel;

import com.gcssloop.widget.RCRelativeLayout;
import com.zenritor.community.R;
import com.zenritor.community.feature.property.work.WorkMainVM;
import com.youth.banner.Banner;

public abstract class FragNewWorkMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBanner;

  @NonNull
  public final LayoutWorkMainToolbarBinding layoutWorkMainToolbar;

  @NonNull
  public final RCRelativeLayout rclBanner;

  @NonNull
  public final SwipeRefreshLayout srlWorkMain;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView workItemBulletin1;

  @NonNull
  public final Banner workMainBanner;

  @NonNull
  public final View workMainBulletinDivider;

  @NonNull
  public final TextView workMainBulletinLogo;

  @Bindable
  public HomeViewModel mToolbarVM;

  @Bindable
  public WorkMainVM mViewModel;

  public FragNewWorkMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBanner, LayoutWorkMainToolbarBinding layoutWorkMainToolbar,
      RCRelativeLayout rclBanner, SwipeRefreshLayout srlWorkMain, View statusBar,
      TextView workItemBulletin1, Banner workMainBanner, View workMainBulletinDivider,
      TextView workMainBulletinLogo) {
    // _localFieldCount tells the base class how many observable slots to reserve for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.clBanner = clBanner;
    this.layoutWorkMainToolbar = layoutWorkMainToolbar;
    this.rclBanner = rclBanner;
    this.srlWorkMain = srlWorkMain;
    this.statusBar = statusBar;
    this.workItemBulletin1 = workItemBulletin1;
    this.workMainBanner = workMainBanner;
    this.workMainBulletinDivider = workMainBulletinDivider;
    this.workMainBulletinLogo = workMainBulletinLogo;
  }

  public abstract void setToolbarVM(@Nullable HomeViewModel ToolbarVM);

  @Nullable
  public HomeViewModel getToolbarVM() {
    return mToolbarVM;
  }

  public abstract void setViewModel(@Nullable WorkMainVM ViewModel);

  @Nullable
  public WorkMainVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragNewWorkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload, which passes frag_new_work_main to inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragNewWorkMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragNewWorkMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragNewWorkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragNewWorkMainBinding>inflateInternal(inflater, R.layout.frag_new_work_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragNewWorkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root view is not attached to
    // any parent.
    return ViewDataBinding.<FragNewWorkMainBinding>inflateInternal(inflater, R.layout.frag_new_work_main, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragNewWorkMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for the view belongs to frag_new_work_main.
    return (FragNewWorkMainBinding)bind(component, view, R.layout.frag_new_work_main);
  }
}
