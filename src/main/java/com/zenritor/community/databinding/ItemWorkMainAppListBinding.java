package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;

import d.b.i0;
import d.b.j0;
import d.o.k_2;

/**
 * Abstract binding for item_work_main_app_list, whose only named view is the RecyclerView
 * ryAppList.
 */
public abstract class ItemWorkMainAppListBinding extends ViewDataBinding {
  @i0
  public final RecyclerView ryAppList;

  public ItemWorkMainAppListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView ryAppList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ryAppList = ryAppList;
  }

  @i0
  public static ItemWorkMainAppListBinding inflate(@i0 LayoutInflater inflater) {
    // Uses k_2.i() as the component, so every inflate overload ends in inflateInternal.
    return inflate(inflater, d.o.k_2.i());
  }

  @i0
  public static ItemWorkMainAppListBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ItemWorkMainAppListBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate; the layout id fixes which layout
    // is inflated.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_app_list, root, attachToRoot, component);
  }

  @Deprecated
  @i0
  public static ItemWorkMainAppListBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_app_list, null, false, component);
  }

  @Deprecated
  public static ItemWorkMainAppListBinding bind(@i0 View view, @j0 Object component) {
    // The view should be the root of item_work_main_app_list; the result is cast to this type.
    return (ItemWorkMainAppListBinding)bind(component, view, R.layout.item_work_main_app_list);
  }

  public static ItemWorkMainAppListBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }
}
