package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import d.b.i0;
import d.b.j0;
import d.o.k_2;

/**
 * Binding for activity_web with a single FrameLayout and no variables, so there is no
 * setViewModel.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
  @i0
  public final FrameLayout container;

  public ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  /**
   * Overloads without a component pass k_2.i(). The overloads taking a component are deprecated,
   * and all of them resolve to the activity_web layout.
   */
  @i0
  public static ActivityWebBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityWebBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, root, attachToRoot, component);
  }

  @i0
  public static ActivityWebBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityWebBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, null, false, component);
  }

  public static ActivityWebBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @Deprecated
  public static ActivityWebBinding bind(@i0 View view, @j0 Object component) {
    return (ActivityWebBinding)bind(component, view, R.layout.activity_web);
  }
}
