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

import d.b.i0;
import d.b.j0;
import d.o.c_2;
import d.o.k_2;

/**
 * Binding for activity_visitor with four views and a VisitorViewModel variable. The view fields
 * are set once in the constructor.
 */
public abstract class ActivityVisitorBinding extends ViewDataBinding {
  @i0
  public final TextView btLogin;

  @i0
  public final ImageView imageView;

  @i0
  public final TextView textView2;

  @i0
  public final TopBar topBar;

  @c_2
  public VisitorViewModel mViewModel;

  public ActivityVisitorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btLogin, ImageView imageView, TextView textView2, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLogin = btLogin;
    this.imageView = imageView;
    this.textView2 = textView2;
    this.topBar = topBar;
  }

  /**
   * The implementation both stores the model and schedules a rebind. Assigning mViewModel directly
   * would not refresh the views.
   */
  public abstract void setViewModel(@j0 VisitorViewModel viewModel);

  @j0
  public VisitorViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  /**
   * All inflate and bind overloads resolve to the activity_visitor layout. The overloads taking a
   * component are deprecated.
   */
  @i0
  public static ActivityVisitorBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityVisitorBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return ViewDataBinding.<ActivityVisitorBinding>inflateInternal(inflater, R.layout.activity_visitor, root, attachToRoot, component);
  }

  @i0
  public static ActivityVisitorBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityVisitorBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    return ViewDataBinding.<ActivityVisitorBinding>inflateInternal(inflater, R.layout.activity_visitor, null, false, component);
  }

  public static ActivityVisitorBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @Deprecated
  public static ActivityVisitorBinding bind(@i0 View view, @j0 Object component) {
    return (ActivityVisitorBinding)bind(component, view, R.layout.activity_visitor);
  }
}
