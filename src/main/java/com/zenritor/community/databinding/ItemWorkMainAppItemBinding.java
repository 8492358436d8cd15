package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import d.b.i0;
import d.b.j0;
import d.o.k_2;

/**
 * Abstract binding for item_work_main_app_item exposing its icon, count and name views;
 * ItemWorkMainAppItemBindingImpl supplies the binding logic.
 */
public abstract class ItemWorkMainAppItemBinding extends ViewDataBinding {
  @i0
  public final ImageView ivIcon;

  @i0
  public final TextView tvCount;

  @i0
  public final TextView tvName;

  public ItemWorkMainAppItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvCount, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @i0
  public static ItemWorkMainAppItemBinding inflate(@i0 LayoutInflater inflater) {
    // Delegates with k_2.i() as the component, so every inflate overload ends in inflateInternal.
    return inflate(inflater, d.o.k_2.i());
  }

  @i0
  public static ItemWorkMainAppItemBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ItemWorkMainAppItemBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate; the result is typed to this
    // binding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_app_item, root, attachToRoot, component);
  }

  @Deprecated
  @i0
  public static ItemWorkMainAppItemBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_app_item, null, false, component);
  }

  @Deprecated
  public static ItemWorkMainAppItemBinding bind(@i0 View view, @j0 Object component) {
    // The view should be the root of item_work_main_app_item; the result is cast to this type.
    return (ItemWorkMainAppItemBinding)bind(component, view, R.layout.item_work_main_app_item);
  }

  public static ItemWorkMainAppItemBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }
}
