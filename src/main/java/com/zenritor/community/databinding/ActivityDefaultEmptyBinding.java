/*
 * Typed handle for the default empty layout, whose only referenced view is the TopBar. The inflate
 * overloads pass R.layout.activity_default_empty to ViewDataBinding.inflateInternal, and the short
 * forms fill in the default binding component. The bind overloads attach to a view tree already
 * inflated from that layout. No view model or other variable is declared, so the handle only
 * exposes the view.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

public abstract class ActivityDefaultEmptyBinding extends ViewDataBinding {
  @NonNull
  public final TopBar topBar;

  /**
   * _localFieldCount comes from the subclass; the single view is stored as passed.
   */
  public ActivityDefaultEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
  }

  @NonNull
  public static ActivityDefaultEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDefaultEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDefaultEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, using the caller's binding component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_default_empty, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDefaultEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_default_empty, root, attachToRoot, component);
  }

  public static ActivityDefaultEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDefaultEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result to this layout's binding type.
    return (ActivityDefaultEmptyBinding)bind(component, view, R.layout.activity_default_empty);
  }
}
