/*
 * Abstract binding type for the activity_pay_detail layout. It exposes the address and month rows,
 * the RecyclerView list and the top bar as final fields. Every inflate and bind factory ends in a
 * ViewDataBinding call for that one layout id. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads, which do the work.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;
import com.zenritor.widget.TxtArrowItemView;

public abstract class ActivityPayDetailBinding extends ViewDataBinding {
  @NonNull
  public final TxtArrowItemView address;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TxtArrowItemView month;

  @NonNull
  public final TopBar topBar;

  /**
   * _localFieldCount goes to the base class as the number of observable slots the subclass will
   * register; ActivityPayDetailBindingImpl passes 0.
   */
  public ActivityPayDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TxtArrowItemView address, RecyclerView list, TxtArrowItemView month, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.list = list;
    this.month = month;
    this.topBar = topBar;
  }

  @NonNull
  public static ActivityPayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed through to inflateInternal unchanged, along with the
    // default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPayDetailBinding>inflateInternal(inflater, R.layout.activity_pay_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated views are not attached anywhere.
    return ViewDataBinding.<ActivityPayDetailBinding>inflateInternal(inflater, R.layout.activity_pay_detail, null, false, component);
  }

  public static ActivityPayDetailBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPayDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind works from the activity_pay_detail layout id; its result is cast to this type.
    return (ActivityPayDetailBinding)bind(component, view, R.layout.activity_pay_detail);
  }
}
