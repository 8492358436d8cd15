/*
 * Declares the binding for the activity_visitor layout: public fields for the login text, image,
 * second text view and top bar, a bindable view model slot, and static factories that inflate or
 * bind that layout. A subclass supplies setViewModel and the logic that pushes values into the
 * views.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.visitor.VisitorViewModel;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityVisitorBinding extends ViewDataBinding {
  @NonNull
  public final TextView btLogin;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TopBar topBar;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it unchanged and gives null until
   * a model is set.
   */
  @Bindable
  public VisitorViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   */
  public ActivityVisitorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btLogin, ImageView imageView, TextView textView2, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLogin = btLogin;
    this.imageView = imageView;
    this.textView2 = textView2;
    this.topBar = topBar;
  }

  public abstract void setViewModel(@Nullable VisitorViewModel viewModel);

  @Nullable
  public VisitorViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Overloads without a component delegate to the deprecated ones with
   * DataBindingUtil.getDefaultComponent(); every path uses R.layout.activity_visitor.
   */
  @NonNull
  public static ActivityVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVisitorBinding>inflateInternal(inflater, R.layout.activity_visitor, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated detached, so its root gets no layout params from a
    // parent.
    return ViewDataBinding.<ActivityVisitorBinding>inflateInternal(inflater, R.layout.activity_visitor, null, false, component);
  }

  /**
   * Binds a view tree already inflated from activity_visitor rather than inflating a new one.
   */
  public static ActivityVisitorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVisitorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVisitorBinding)bind(component, view, R.layout.activity_visitor);
  }
}
