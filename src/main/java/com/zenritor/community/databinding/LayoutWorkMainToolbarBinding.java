/*
 * Abstract data-binding class for layout_work_main_toolbar. It exposes the toolbar container, two
 * icons and the title text, plus the bindable HomeViewModel variable. Every static inflate and
 * bind overload ends in a ViewDataBinding helper, given either a supplied binding component or the
 * default one from DataBindingUtil. That helper creates the concrete binding for this layout, and
 * that binding implements setViewModel and the view updates.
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

import app.base.viewmodel.HomeViewModel;

import com.zenritor.community.R;

public abstract class LayoutWorkMainToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final TextView tvTitle;

  /**
   * getViewModel returns this field. In the code shown, only the subclass's setViewModel assigns
   * it, and that method also marks the binding dirty and schedules a rebind.
   */
  @Bindable
  public HomeViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields may be registered for change
   * tracking. The concrete class passes 2, one each for the switch flag and the community name.
   */
  public LayoutWorkMainToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clToolbar, ImageView ivMessage, ImageView ivScan, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clToolbar = clToolbar;
    this.ivMessage = ivMessage;
    this.ivScan = ivScan;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutWorkMainToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutWorkMainToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument overload forwards to the deprecated four-argument one with the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWorkMainToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout ID under root, attaching it when attachToRoot is true,
    // and returns the binding created for it.
    return ViewDataBinding.<LayoutWorkMainToolbarBinding>inflateInternal(inflater, R.layout.layout_work_main_toolbar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutWorkMainToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent and no attachment.
    return ViewDataBinding.<LayoutWorkMainToolbarBinding>inflateInternal(inflater, R.layout.layout_work_main_toolbar, null, false, component);
  }

  public static LayoutWorkMainToolbarBinding bind(@NonNull View view) {
    // Binds an already inflated toolbar view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWorkMainToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutWorkMainToolbarBinding)bind(component, view, R.layout.layout_work_main_toolbar);
  }
}
